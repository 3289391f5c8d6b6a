/*
 * Disk scan whose root is the classes folder found through ClassPathFile.
 */
package cn.com.rentetra.sdk.io.scan;

import cn.com.rentetra.sdk.io.ClassPathFile;

import java.io.File;

public class ClassPathFileScan extends DiskFileScan implements ResourceScan {

	@Override
	public File getRootDictionary() {
		return new File(ClassPathFile.getWebRootClassPath());
	}

}
