/*
 * Finds .class resources on the class path through ClassPathFileScan and loads each one by its
 * class name, returning Class objects rather than instances. Only names ending in .class reach the
 * caller's filter, and a null filter accepts every class file. A class that fails to load is
 * skipped, so the rest still load.
 */
package cn.com.rentetra.sdk.io.scan.clazz;

import cn.com.rentetra.sdk.framework.log.Logger;
import cn.com.rentetra.sdk.io.ClassPathFile;
import cn.com.rentetra.sdk.io.ResourceNameFilter;
import cn.com.rentetra.sdk.io.scan.ClassPathFileScan;
import cn.com.rentetra.sdk.io.scan.ResourceScan;
import cn.com.rentetra.sdk.util.ClassUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 在ClassPath中的类的扫描
 * 
 * 挑出Classpath中的所有CLASS文件，而并不返回类的实例。
 * 
 * 扫描过程中产生及搜索到的类实施了-异常隔离-策略，只在debug模式下打印
 * 
 * 
 * 
 */
public class ClassInClassPathScan implements ResourceScan {

	private static final Logger log = Logger.getLog(ClassInClassPathScan.class);

	private ClassPathFileScan classPathFileScan = new ClassPathFileScan();

	@Override
	public List<Class> scanResource(final ResourceNameFilter filter) {
		List<Class> result = new ArrayList<Class>();

		List<ClassPathFile> files = classPathFileScan.scanResource(new ResourceNameFilter() {
			@Override
			public boolean accept(String resourceName) {
				if (!resourceName.endsWith(".class")) {
					return false;
				}
				if (filter == null) {
					return true;
				} else if (filter.accept(resourceName)) {
					return true;
				} else {
					return false;
				}
			}
		});

		for (File file : files) {
			ClassPathFile cpFile = new ClassPathFile(file);
			String entityClassName = cpFile.getClassName();
			try {
				// Each file has its own try, so a failure drops only that class. LinkageError
				// needs its own catch because it is an Error, which catch Exception would miss; a
				// missing dependency or a failing static initializer surfaces there.
				Class entityClass = ClassUtil.loadClass(entityClassName);
				result.add(entityClass);
			} catch (ClassNotFoundException e) {

				if (log.isDebugEnabled()) {
					log.debug("扫描class类时发生错误");
					e.printStackTrace();
				}

			} catch (LinkageError e) {
				if (log.isDebugEnabled()) {
					log.debug("扫描class类时发生错误");
					e.printStackTrace();
				}
			} catch (Exception e) {
				if (log.isDebugEnabled()) {
					log.debug("扫描class类时发生错误");
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * 
	 * 执行文件扫描
	 * 
	 * @param file
	 *            待扫描的根文件路径
	 * @param filter
	 *            文件名过滤规则
	 * @return 发现的所有满足规则的文件
	 * 
	 */
	protected List<File> load(File file, FileFilter filter) {

		List<File> result = new ArrayList<File>();

		// A plain file or a missing path yields an empty list, not the path itself.
		if (!file.isDirectory()) {
			return new ArrayList<File>();
		} else {

			FileFilter directoryFilter = new FileFilter() {

				@Override
				public boolean accept(File pathname) {
					if (pathname.isDirectory()) {
						return true;
					} else {
						return false;
					}
				}

			};

			// Subdirectories are walked depth first before this directory's own matches are added,
			// so root/a/X.class and root/Y.class come back as [X.class, Y.class].
			File[] directories = file.listFiles(directoryFilter);
			if (directories != null && directories.length > 0) {
				for (int i = 0; i < directories.length; i++) {
					result.addAll(load(directories[i], filter));
				}
			}
			File[] matched = file.listFiles(filter);
			if (matched != null) {
				result.addAll(Arrays.asList(matched));
			}
			return result;
		}
	}
}
