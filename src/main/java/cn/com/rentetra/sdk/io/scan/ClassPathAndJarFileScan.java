/*
 * Scans the classes folder and then the jars on the classpath, returning one list of both kinds of
 * DiskFileStream. The same file filter applies to both scans, while the jar name filter only
 * decides which jars are opened.
 */
package cn.com.rentetra.sdk.io.scan;

import cn.com.rentetra.sdk.io.DiskFileStream;
import cn.com.rentetra.sdk.io.ResourceNameFilter;

import java.util.ArrayList;
import java.util.List;

public class ClassPathAndJarFileScan implements ResourceScan {
	
	ResourceScan classPathFileScan = new ClassPathFileScan();
	
	ResourceScan jarPathFileScan;
	
	public ClassPathAndJarFileScan(ResourceNameFilter jarNameFilter) {
		jarPathFileScan = new JarPathFileScan(jarNameFilter);
	}

	@SuppressWarnings("unchecked")
	public List<DiskFileStream> scanResource(ResourceNameFilter filter) {
		List<DiskFileStream> result = new ArrayList<DiskFileStream>();
		// Disk files come first in the result, followed by jar entries.
		result.addAll((List) classPathFileScan.scanResource(filter));
		result.addAll((List) jarPathFileScan.scanResource(filter));
		return result;
	}
}
