/*
 * A File on disk under the classes directory, the folder that holds
 * classpath:applicationContext.xml, able to report its path relative to that folder and the class
 * name that path stands for. Every relative path and class name is worked out by cutting the
 * classes folder prefix off the absolute path. That folder is found again on each call, so
 * applicationContext.xml must exist as a real file.
 */
package cn.com.rentetra.sdk.io;

import cn.com.rentetra.sdk.framework.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.util.ClassUtils;

public class ClassPathFile extends File implements DiskFileStream {

	private final static Logger log = Logger.getLog(ClassPathFile.class);
	
	private static final long serialVersionUID = 9074699085725514701L;

	/**
	 * One shared resolver, used only to find applicationContext.xml.
	 */
	private static ResourcePatternResolver resourcePatternResolver = new PathMatchingResourcePatternResolver();
	
	public ClassPathFile(File parent, String child) {
		super(parent, child);
	}

	public ClassPathFile(String parent, String child) {
		super(parent, child);
	}

	public ClassPathFile(String pathname) {
		super(pathname);
	}

	public ClassPathFile(URI uri) {
		super(uri);
	}

	/**
	 * Copies only the path, so the new object answers to the same location as the given file.
	 */
	public ClassPathFile(File file) {
		super(file.getPath());
	}
	
	/**
	 * Strips the classes folder plus one separator, e.g. "/app/classes/com/x/A.class" becomes
	 * "com/x/A.class"; the file must lie under that folder or substring fails.
	 */
	public String getClassPath() {
		String finalClassPath = new StringBuilder(this.getWebRootClassPath()).append(File.separator).toString();
		return this.getPath().substring(finalClassPath.length());
	}
	
	public String getSimpleName() {
		return super.getName();
	}
	
	/**
	 * Separators become '/', convertResourcePathToClassName turns them into dots, then ".class" is
	 * cut: "com/x/A.class" to "com.x.A.class" to "com.x.A".
	 */
	public String getClassName() {
		String entityClassFullName = ClassUtils
				.convertResourcePathToClassName(this.getClassPath().replace(File.separator.charAt(0), '/'));
		String entityClassName = entityClassFullName.substring(0, entityClassFullName.length()
				- ClassUtils.CLASS_FILE_SUFFIX.length());
		return entityClassName;
	}
	
	/**
	 * The folder is the path of applicationContext.xml with separator and file name removed, e.g.
	 * "/app/classes/applicationContext.xml" becomes "/app/classes"; "%20" is then turned back into
	 * spaces.
	 */
	public static String getWebRootClassPath() {
		String classPath = null;
		try {
			classPath = resourcePatternResolver.getResource("classpath:applicationContext.xml").getFile().getPath();
			classPath = classPath.replace(new StringBuilder(File.separator).append("applicationContext.xml").toString(), "");
		} catch (IOException e) {
			throw new IllegalStateException("classpath:applicationContext.xml 不是磁盘上的文件，无法确定classes目录", e);
		}
		classPath = classPath.replaceAll("%20", " ");
		return classPath;
	}
	
	public static void main(String[] args) {
		// Prints the sample string with each "%20" swapped for a space; "% 20" is left as it is.
		System.out.println("c:\\\\aa%20cc% 20c/eo%20vc".replaceAll("%20", " "));
	}

	public InputStream getInputStream() throws IOException {
		return new FileInputStream(this);
	}
}
