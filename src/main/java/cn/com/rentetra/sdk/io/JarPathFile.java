/*
 * Single entry of an open JarFile seen as a DiskFileStream, reading its bytes through that
 * JarFile. Because of this, the JarFile must stay open for as long as the stream is used.
 */
package cn.com.rentetra.sdk.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.springframework.util.ClassUtils;

public class JarPathFile implements DiskFileStream {

	private JarFile file;
	
	JarEntry entry;
	
	public JarPathFile(JarFile file, JarEntry entry) {
		this.file = file;
		this.entry = entry;
	}
	
	public InputStream getInputStream() throws IOException {
		return this.file.getInputStream(this.entry);
	}

	public String getName() {
		return this.entry.getName();
	}
	
	public String getSimpleName() {
		// Text after the last '/', e.g. "com/x/A.class" gives "A.class"; a name with no '/' is
		// returned whole, and a folder entry ending in '/' gives "".
		return getName().substring(getName().lastIndexOf("/") + 1);
	}
	
	public String getClassFileName() {
		return ClassUtils.convertResourcePathToClassName(getName());
	}
	
	public String getClassName() {
		// "com/x/A.class" becomes "com.x.A.class" and the ".class" length is cut, giving
		// "com.x.A".
		return ClassUtils.convertResourcePathToClassName(this.entry.getName()).substring(0,
				getClassFileName().length() - ClassUtils.CLASS_FILE_SUFFIX.length());
	}
}
