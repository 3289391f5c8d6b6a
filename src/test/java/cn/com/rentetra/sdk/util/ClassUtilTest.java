/*
 * Checks ClassUtil's type helpers. It covers supertype tests through superclasses and interfaces,
 * and loading classes and instances by name. It also covers finding the target class behind Spring
 * JDK and CGLIB proxies, and BaseModel.toString listing an object's fields.
 */
package cn.com.rentetra.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;
import java.util.Stack;

import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;

import cn.com.rentetra.sdk.framework.model.BaseModel;

public class ClassUtilTest {

	public static class Item extends BaseModel implements Runnable {
		private static final long serialVersionUID = 1L;
		/**
		 * These field values are what the toString test expects to see, as name=pen,count=2.
		 */
		String name = "pen";
		int count = 2;

		public String getSid() {
			return name;
		}

		public void run() {
		}
	}

	@Test
	public void superTypesAndLoading() throws Exception {
		assertTrue(ClassUtil.isSuperInterfaceOrSuperClass(List.class, ArrayList.class));
		// Iterable is reached through the interfaces of interfaces, and Stack reaches List through
		// its superclass Vector.
		assertTrue(ClassUtil.isSuperInterfaceOrSuperClass(Iterable.class, ArrayList.class));
		assertTrue(ClassUtil.isSuperInterfaceOrSuperClass(List.class, Stack.class));
		assertTrue(ClassUtil.isSuperInterfaceOrSuperClass(BaseModel.class, Item.class));
		// A type does not count as its own supertype.
		assertFalse(ClassUtil.isSuperInterfaceOrSuperClass(List.class, List.class));
		assertFalse(ClassUtil.isSuperInterfaceOrSuperClass(RandomAccess.class, Item.class));
		assertTrue(ClassUtil.isSameClass(Item.class, ClassUtil.loadClass(Item.class.getName())));
		assertFalse(ClassUtil.isSameClass(Item.class, Serializable.class));
		assertTrue(ClassUtil.loadObject(Item.class.getName()) instanceof Item);
	}

	@Test
	public void targetClassOfSpringProxies() throws Exception {
		ProxyFactory jdk = new ProxyFactory(new Item());
		// With an interface given and no target-class flag, Spring builds a JDK proxy;
		// setProxyTargetClass(true) makes it build a CGLIB subclass instead.
		jdk.addInterface(Runnable.class);
		ProxyFactory cglib = new ProxyFactory(new Item());
		cglib.setProxyTargetClass(true);
		Object jdkProxy = jdk.getProxy();
		Object cglibProxy = cglib.getProxy();
		// Neither proxy's class is Item itself, so the checks that follow really do have to unwrap
		// something.
		assertFalse(jdkProxy.getClass() == Item.class || cglibProxy.getClass() == Item.class);
		assertEquals(Item.class, ClassUtil.getTargetClass(jdkProxy));
		assertEquals(Item.class, ClassUtil.getTargetClass(cglibProxy));
		assertEquals(Item.class, ClassUtil.getTargetClass(new Item()));
	}

	@Test
	public void baseModelToStringShowsFields() {
		String s = new Item().toString();
		// The output starts with the class name and an @, and ends with the fields in brackets.
		assertTrue(s, s.startsWith(Item.class.getName() + "@"));
		assertTrue(s, s.endsWith("[name=pen,count=2]"));
	}
}
