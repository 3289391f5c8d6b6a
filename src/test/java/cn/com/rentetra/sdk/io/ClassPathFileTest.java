package cn.com.rentetra.sdk.io;

import static org.junit.Assert.fail;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class ClassPathFileTest {

	/** Runs in its own JVM (one per test class): ClassPathFile picks its class loader when first used. */
	@Test
	public void classesDirectoryWithoutApplicationContextIsAClearError() {
		// A loader with no URLs and no parent sees no application resources, so no classes
		// directory can be found.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[0], null));
		try {
			ClassPathFile.getWebRootClassPath();
			fail();
		} catch (IllegalStateException expected) {
		}
	}
}
