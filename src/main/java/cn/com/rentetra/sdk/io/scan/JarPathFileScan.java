/*
 * Finds jars through each META-INF/MANIFEST.MF the context class loader can see, opens those whose
 * file name passes the jar filter, and returns every entry whose simple name passes the file
 * filter. Jars that yield at least one entry stay open because each JarPathFile reads through
 * them, so the caller must close them. Jars that yield none are closed here.
 */
package cn.com.rentetra.sdk.io.scan;

import cn.com.rentetra.sdk.framework.log.Logger;
import cn.com.rentetra.sdk.io.JarPathFile;
import cn.com.rentetra.sdk.io.ResourceNameFilter;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.springframework.util.ResourceUtils;

public class JarPathFileScan implements ResourceScan {

	private final static Logger log = Logger.getLog(JarPathFileScan.class);
	
	private ResourceNameFilter jarNameFilter;
	
	public JarPathFileScan() {
		this.jarNameFilter = null;
	}
	
	public JarPathFileScan(ResourceNameFilter jarNameFilter) {
		this.jarNameFilter = jarNameFilter;
	}
	
	@SuppressWarnings("unchecked")
	public List<JarPathFile> scanResource(ResourceNameFilter filter) {
		List<JarPathFile> result = new ArrayList<JarPathFile>();
		final List<JarFile> jarFiles = new ArrayList<JarFile>();

		ArrayList<URL> urls = null;
		try {
			// Only jars that contain a manifest are found; if listing fails, an empty list is
			// returned.
			urls = Collections.list(Thread.currentThread().getContextClassLoader().getResources(
					"META-INF/MANIFEST.MF"));
		} catch (IOException e) {
			if (log.isDebugEnabled()) {
				log.debug("扫描JAR包中的文件时发生错误");
				e.printStackTrace();
			}
			return new ArrayList<JarPathFile>();
		}

		for (URL url : urls) {
			if (ResourceUtils.isJarURL(url)) {
				try {
					// "file:/lib/my%20x.jar!/META-INF/MANIFEST.MF" becomes "/lib/my%20x.jar", and
					// toURI(...).getPath() decodes it to "/lib/my x.jar"; the jar filter then sees
					// "my x.jar".
					String classPath = url.getPath().replace("file:", "").replace("!/META-INF/MANIFEST.MF", "");
					classPath = ResourceUtils.toURI(classPath).getPath();
					String fileName = classPath.substring(classPath.lastIndexOf("/") + "/".length());
					if (this.jarNameFilter != null && !this.jarNameFilter.accept(fileName)) {
						continue;
					}
					jarFiles.add(new JarFile(classPath));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		for (JarFile jarFile : jarFiles) {
			// The result size before this jar shows whether the jar added any entries.
			int found = result.size();
			Enumeration<JarEntry> enu = jarFile.entries();
			while (enu.hasMoreElements()) {
				JarEntry entry = enu.nextElement();
				JarPathFile jarPathFile = new JarPathFile(jarFile, entry);
				// Folder entries have an empty simple name and still pass when the filter is null.
				if (filter != null && !filter.accept(jarPathFile.getSimpleName())) {
					continue;
				}
				result.add(jarPathFile);
			}
			// 没有找到文件的JAR包不再使用，关闭
			if (result.size() == found) {
				try {
					jarFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
}
