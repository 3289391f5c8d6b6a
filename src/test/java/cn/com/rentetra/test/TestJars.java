package cn.com.rentetra.test;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.tools.ToolProvider;

/**
 * Test helper: writes a jar (with a manifest, as the SDK's jar scan looks for one) and compiles classes for it.
 */
public class TestJars {

	/** Writes a jar named fileName holding the given entries; returns a class loader over it. */
	public static URLClassLoader write(String fileName, Map<String, byte[]> entries) throws Exception {
		File jar = new File(Files.createTempDirectory("jar").toFile(), fileName);
		Manifest manifest = new Manifest();
		// The manifest gets an explicit version header so the jar carries a well-formed manifest
		// for the scan to find.
		manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest);
		for (Map.Entry<String, byte[]> e : entries.entrySet()) {
			out.putNextEntry(new JarEntry(e.getKey()));
			out.write(e.getValue());
		}
		// Closing writes the zip directory, so it must happen before the loader reads the jar.
		out.close();
		// The test loader is the parent, so jar contents can resolve SDK and test classes.
		return new URLClassLoader(new URL[] { jar.toURI().toURL() }, TestJars.class.getClassLoader());
	}

	/** Compiles one class against the test class path; returns its class file bytes. */
	public static byte[] compile(String className, String source) throws Exception {
		File dir = Files.createTempDirectory("src").toFile();
		// The source file takes the simple class name, as javac requires for a public class.
		File src = new File(dir, className.substring(className.lastIndexOf('.') + 1) + ".java");
		Files.write(src.toPath(), source.getBytes("UTF-8"));
		// This needs a JDK. The exit code is not checked, so a failed compile surfaces as a
		// missing class file below.
		ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-cp", System.getProperty("java.class.path"), "-d", dir.getPath(), src.getPath());
		// With -d, javac writes package directories, e.g. a.b.C becomes dir/a/b/C.class.
		return Files.readAllBytes(new File(dir, className.replace('.', '/') + ".class").toPath());
	}
}
