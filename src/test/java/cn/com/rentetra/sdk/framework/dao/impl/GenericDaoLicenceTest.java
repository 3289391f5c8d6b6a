/*
 * Starts a second JVM on this class's main method. That method registers a lazily created
 * HibernateGenericDAO as genericDAO in a bare Spring context and then asks Finder for a Customer
 * finder. The test reads the child's combined output and requires that the first marker is printed
 * and the second is not. The child must also exit with status 0 within sixty seconds.
 */
package cn.com.rentetra.sdk.framework.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.support.GenericApplicationContext;

import cn.com.rentetra.example.Customer;
import cn.com.rentetra.sdk.framework.container.SpringContextUtil;
import cn.com.rentetra.sdk.framework.search.Finder;

/**
 * Without a licence, the first use of genericDAO ends the JVM: checked in a child JVM.
 */
public class GenericDaoLicenceTest {

	/** The child JVM: reaches genericDAO the way the SDK does, through Finder. */
	public static void main(String[] args) {
		GenericApplicationContext context = new GenericApplicationContext();
		RootBeanDefinition dao = new RootBeanDefinition(HibernateGenericDAO.class);
		// Lazy init delays creating the DAO until it is first requested, so the context can
		// refresh and the first marker is printed before that happens.
		dao.setLazyInit(true);
		context.registerBeanDefinition("genericDAO", dao);
		context.refresh();
		// The context is installed before Finder.getInstance is called, since that call is the one
		// expected to reach genericDAO.
		SpringContextUtil.setApplicationContext(context);
		System.out.println("reaching genericDAO");
		Finder.getInstance(Customer.class, "c");
		System.out.println("still running");
	}

	@Test
	public void finderWithoutLicenceEndsTheJvm() throws Exception {
		Process child = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), GenericDaoLicenceTest.class.getName())
				.redirectErrorStream(true).start();
		// The \A delimiter makes next() return the whole stream at once, and reading to the end of
		// the stream waits until the child has closed its output.
		String output = new Scanner(child.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(child.waitFor(60, TimeUnit.SECONDS));
		assertTrue(output, output.contains("reaching genericDAO"));
		assertFalse(output, output.contains("still running"));
		// Status 0 shows that the JVM ended through a normal exit; an uncaught exception would
		// have given a non-zero status.
		assertEquals(0, child.exitValue());
	}
}
