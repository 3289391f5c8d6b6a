/*
 * Finds .class entries inside JARs through JarPathFileScan and loads each one by class name,
 * returning Class objects. The no-argument constructor builds the JAR scanner without a name
 * filter, while the other constructor passes its filter to JarPathFileScan. Load failures are
 * caught per entry and reported only in debug mode, so the remaining classes still load.
 */
package cn.com.rentetra.sdk.io.scan.clazz;

import cn.com.rentetra.sdk.framework.log.Logger;
import cn.com.rentetra.sdk.io.JarPathFile;
import cn.com.rentetra.sdk.io.ResourceNameFilter;
import cn.com.rentetra.sdk.io.scan.JarPathFileScan;
import cn.com.rentetra.sdk.io.scan.ResourceScan;
import cn.com.rentetra.sdk.util.ClassUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 在JAR包中Classes的扫描
 * 
 * 挑出JAR包中的所有CLASS文件，并加载相应的类
 * 
 * 扫描过程中产生及搜索到的类实施了-异常隔离-策略，只在debug模式下打印
 * 
 */
public class ClassesInJarScan implements ResourceScan {

	private static final Logger log = Logger.getLog(ClassesInJarScan.class);

	private JarPathFileScan jarPathFileScan = null;

	public ClassesInJarScan() {
		jarPathFileScan = new JarPathFileScan();
	}

	public ClassesInJarScan(ResourceNameFilter jarNameFilter) {
		jarPathFileScan = new JarPathFileScan(jarNameFilter);
	}

	/**
	 * Wraps the caller's filter so the .class suffix is checked first: Foo.class is passed on to
	 * the caller's filter, while META-INF/MANIFEST.MF is refused without consulting it. A null
	 * filter accepts every .class name.
	 */
	private ResourceNameFilter initFilter(final ResourceNameFilter filter) {
		if (filter == null) {
			return new ResourceNameFilter() {
				@Override
				public boolean accept(String resourceName) {
					if (resourceName.endsWith(".class")) {
						return true;
					} else {
						return false;
					}
				}
			};
		} else {
			return new ResourceNameFilter() {
				@Override
				public boolean accept(String resourceName) {
					if (resourceName.endsWith(".class")) {
						return filter.accept(resourceName);
					} else {
						return false;
					}
				}
			};
		}
	}

	@Override
	public List<Class> scanResource(ResourceNameFilter filter) {
		List<Class> result = new ArrayList<Class>();
		List<JarPathFile> files = jarPathFileScan.scanResource(initFilter(filter));
		for (JarPathFile file : files) {
			try {
				Class entityClass = ClassUtil.loadClass(file.getClassName());
				result.add(entityClass);
			} catch (ClassNotFoundException e) {
				if (log.isDebugEnabled()) {
					log.debug("扫描JAR包中的class类时发生错误");
					e.printStackTrace();
				}
			} catch (LinkageError e) {
				if (log.isDebugEnabled()) {
					log.debug("扫描JAR包中的class类时发生错误");
					e.printStackTrace();
				}
			} catch (Exception e) {
				if (log.isDebugEnabled()) {
					log.debug("扫描JAR包中的class类时发生错误");
					e.printStackTrace();
				}
			}
		}
		return result;
	}

}
