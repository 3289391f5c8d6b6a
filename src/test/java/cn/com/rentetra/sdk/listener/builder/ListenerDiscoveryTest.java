/*
 * Tests listener discovery. AnnotationListenerBuilder finds @Listener types that implement
 * BasicListener, sorts them by order and injects them. A CachedListenerContainer created
 * separately then sees them by type, so the registry it reads is shared between container
 * instances. The second test drives web start-up with a configuration file that names listener
 * classes and jars, and loads one listener from a jar compiled at run time.
 */
package cn.com.rentetra.sdk.listener.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletContextEvent;

import org.junit.Test;
import org.springframework.mock.web.MockServletContext;

import cn.com.rentetra.sdk.io.ResourceNameFilter;
import cn.com.rentetra.sdk.listener.BasicListener;
import cn.com.rentetra.sdk.listener.annotation.Listener;
import cn.com.rentetra.sdk.listener.container.CachedListenerContainer;
import cn.com.rentetra.sdk.prop.XMLFilePropertyManagerImpl;
import cn.com.rentetra.sdk.web.InitContextListener;
import cn.com.rentetra.test.TestJars;

public class ListenerDiscoveryTest {

	/**
	 * A sub-interface of BasicListener, so the test can look listeners up by a narrower type.
	 */
	public interface Named extends BasicListener {
	}

	@Listener(order = 2)
	public static class Second implements Named {
	}

	@Listener(order = 1)
	public static class First implements BasicListener {
	}

	/**
	 * Annotated but not a BasicListener, so discovery must skip it.
	 */
	@Listener
	public static class NotAListener {
	}

	private final CachedListenerContainer container = new CachedListenerContainer();

	private static List<String> namesOf(List<? extends BasicListener> listeners) {
		List<String> names = new ArrayList<String>();
		for (BasicListener l : listeners) {
			names.add(l.getClass().getName());
		}
		return names;
	}

	@Test
	public void findsOrdersAndContainsListenersOfClassesDirectory() {
		// The filter rejects every resource name; the listeners checked below are all nested
		// classes of this test.
		AnnotationListenerBuilder builder = new AnnotationListenerBuilder(null, new ResourceNameFilter() {
			public boolean accept(String resourceName) {
				return false;
			}
		});
		List<String> found = namesOf(builder.orderListeners(builder.findListeners()));
		assertTrue(found.indexOf(First.class.getName()) >= 0);
		// A listener with order 1 must sort before one with order 2.
		assertTrue(found.indexOf(First.class.getName()) < found.indexOf(Second.class.getName()));
		assertFalse(found.contains(NotAListener.class.getName()));

		builder.injectListeners();
		// getListener matches by type: First is found once, and asking for Named returns only
		// Second.
		assertEquals(1, container.getListener(First.class).size());
		List<Named> named = container.getListener(Named.class);
		assertEquals(Collections.singletonList(Second.class.getName()), namesOf(named));
		// removeListener acts on the same registry, so Second can no longer be found.
		container.removeListener(named.get(0));
		assertTrue(container.getListener(Named.class).isEmpty());
	}

	@Test
	public void webStartHonoursListenerClassNamesAndJarNames() throws Exception {
		// Listeners injected earlier are removed first, because the registry outlives any
		// container instance.
		for (BasicListener l : container.getListener(BasicListener.class)) {
			container.removeListener(l);
		}
		// Compiles a listener in a package of its own and writes it into listeners-extra.jar,
		// whose class loader then serves as the context loader.
		byte[] jarListener = TestJars.compile("jarpkg.JarListener", "package jarpkg;"
				+ " @cn.com.rentetra.sdk.listener.annotation.Listener"
				+ " public class JarListener implements cn.com.rentetra.sdk.listener.BasicListener {}");
		URLClassLoader loader = TestJars.write("listeners-extra.jar",
				Collections.singletonMap("jarpkg/JarListener.class", jarListener));
		final File config = File.createTempFile("systemConfig", ".xml");
		// The class-name list admits only Second and the jar's listener, which is why First must
		// be absent afterwards; the jar is named without its suffix.
		Files.write(config.toPath(), ("<config><property key=\"listener.classNames\" value=\"$Second,JarListener\"/>"
				+ "<property key=\"listener.jarNames\" value=\"listeners-extra\"/></config>").getBytes("UTF-8"));

		ClassLoader original = Thread.currentThread().getContextClassLoader();
		// The jar's loader is the context loader only during start-up, and finally restores the
		// original loader so later tests are not affected.
		Thread.currentThread().setContextClassLoader(loader);
		try {
			new InitContextListener() {
				{
					// An instance initializer sets the inherited pm field before
					// contextInitialized runs, so start-up reads the temporary file.
					pm = new XMLFilePropertyManagerImpl(config);
				}
			}.contextInitialized(new ServletContextEvent(new MockServletContext()));
		} finally {
			Thread.currentThread().setContextClassLoader(original);
		}
		List<String> names = namesOf(container.getListener(BasicListener.class));
		assertTrue(names.contains("jarpkg.JarListener"));
		assertTrue(names.contains(Second.class.getName()));
		assertFalse(names.contains(First.class.getName()));
	}
}
