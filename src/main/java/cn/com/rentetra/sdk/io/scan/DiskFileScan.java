/*
 * Walks a folder tree from the root that a subclass supplies and collects matching files as
 * ClassPathFile objects. scanResource builds a file-only filter that also applies the name filter
 * to each simple name, and load recurses through every subfolder with it. Results from subfolders
 * are added before the files of the current folder.
 */
package cn.com.rentetra.sdk.io.scan;

import cn.com.rentetra.sdk.io.ClassPathFile;
import cn.com.rentetra.sdk.io.ResourceNameFilter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public abstract class DiskFileScan implements ResourceScan {

	public abstract File getRootDictionary();

	@SuppressWarnings("unchecked")
	public List<ClassPathFile> scanResource(final ResourceNameFilter filter) {
		List<ClassPathFile> files = this.load(new ClassPathFile(this.getRootDictionary()), new FileFilter() {
			// Folders are always rejected here, since load finds them with its own listing; a null
			// name filter lets every file through.
			public boolean accept(File file) {
				ClassPathFile classPathFile = new ClassPathFile(file);
				if (classPathFile.isDirectory()) {
					return false;
				} else if (filter != null && !filter.accept(classPathFile.getSimpleName())) {
					return false;
				} else {
					return true;
				}
			}
		});
		return files;
	}

	@SuppressWarnings("unchecked")
	protected List<ClassPathFile> load(ClassPathFile file, FileFilter filter) {
		List<ClassPathFile> result = new ArrayList<ClassPathFile>();
		if (file.isDirectory()) {
			File[] directories = file.listFiles(new FileFilter() {
				public boolean accept(File pathname) {
					if (pathname.isDirectory()) {
						return true;
					}
					return false;
				}
			});
			if (directories != null && directories.length > 0) {
				for (int i = 0; i < directories.length; i++) {
					result.addAll(this.load(new ClassPathFile(directories[i]), filter));
				}
			}

			File[] files = file.listFiles(filter);
			if (files != null) {
				for (File f : files) {
					result.add(new ClassPathFile(f));
				}
			}

			return result;
		}
		return new ArrayList<ClassPathFile>();
	}

}
