/*
 * Checks that the Spring-built session factory maps Customer, and that findHBM collects mapping
 * files from the classes directory and from named jars. The keys that drive the search are written
 * into systemConfig.xml, so the test rewrites that file and restores it after each call.
 */
package org.springframework.orm.hibernate3.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import cn.com.rentetra.example.Customer;
import cn.com.rentetra.sdk.io.ClassPathFile;
import cn.com.rentetra.sdk.io.DiskFileStream;
import cn.com.rentetra.test.TestJars;

public class HibernateAnnotationSessionFactoryBeanTest {

	@Test
	public void registersMappingsOfClassesDirectory() {
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("dao-test.xml");
		try {
			assertNotNull(((SessionFactory) context.getBean("sessionFactory")).getClassMetadata(Customer.class));
		} finally {
			context.close();
		}
	}

	/** Runs findHBM with the classes directory's systemConfig.xml holding the given keys, then puts the file back. */
	private static List<String> findHBM(String hbmKey, String jarNames) throws Exception {
		// findHBM reads its file pattern and jar names from this file, so the original bytes are
		// saved and always written back, even when findHBM throws.
		File config = new File(ClassPathFile.getWebRootClassPath(), "systemConfig.xml");
		byte[] original = Files.readAllBytes(config.toPath());
		Files.write(config.toPath(), ("<config><property key=\"auto.load.hbm.key\" value=\"" + hbmKey + "\"/>"
				+ "<property key=\"auto.load.hbm.jarNames.key\" value=\"" + jarNames + "\"/></config>").getBytes("UTF-8"));
		try {
			List<String> names = new ArrayList<String>();
			for (DiskFileStream f : new HibernateAnnotationSessionFactoryBean().findHBM()) {
				names.add(f.getSimpleName());
			}
			// Sorting keeps the assertions independent of scan order.
			Collections.sort(names);
			return names;
		} finally {
			Files.write(config.toPath(), original);
		}
	}

	@Test
	public void findsMappingsInNamedJarsAndNoneWithoutKey() throws Exception {
		ClassLoader original = Thread.currentThread().getContextClassLoader();
		// The jar is put on the context class loader so the jar scan can see it; the original
		// loader is restored afterwards.
		Thread.currentThread().setContextClassLoader(TestJars.write("hbm-extra.jar",
				Collections.singletonMap("extra/Extra.hbm.xml", "<hibernate-mapping/>".getBytes("UTF-8"))));
		try {
			// "hbm-extra" names the jar without its extension and adds Extra.hbm.xml; empty jar
			// names leave only the classes directory, and an empty pattern finds nothing.
			assertEquals("[Customer.hbm.xml, Extra.hbm.xml]", findHBM(".*\\.hbm\\.xml", "hbm-extra").toString());
			assertEquals("[Customer.hbm.xml]", findHBM(".*\\.hbm\\.xml", "").toString());
			assertTrue(findHBM("", "hbm-extra").isEmpty());
		} finally {
			Thread.currentThread().setContextClassLoader(original);
		}
	}
}
