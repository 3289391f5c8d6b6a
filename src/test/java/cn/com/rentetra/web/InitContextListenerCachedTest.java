/*
 * Checks that starting InitContextListenerCached keeps the servlet context, adopts the root Spring
 * web context stored in it, and finds listener classes. It also checks the static helpers that
 * store a value in the "gServletContextMap" cache, in the servlet context, or in both, and that
 * read it back by key or by CachedType.
 */
package cn.com.rentetra.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;

import javax.servlet.ServletContextEvent;

import org.junit.Test;
import org.springframework.context.support.StaticApplicationContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

import cn.com.rentetra.example.ExampleListener;
import cn.com.rentetra.sdk.cache.CacheManager;
import cn.com.rentetra.sdk.framework.container.SpringContextUtil;
import cn.com.rentetra.sdk.framework.container.StrutsContextUtil;
import cn.com.rentetra.sdk.listener.BasicListener;
import cn.com.rentetra.sdk.listener.container.CachedListenerContainer;

public class InitContextListenerCachedTest {

	@Test
	public void startKeepsServletContextFindsBeansAndListeners() {
		MockServletContext sc = new MockServletContext();
		StaticWebApplicationContext wac = new StaticWebApplicationContext();
		wac.getBeanFactory().registerSingleton("greeting", "hello");
		// The listener finds Spring through the root context attribute, so that attribute must be
		// present before contextInitialized runs.
		sc.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, wac);

		new InitContextListenerCached().contextInitialized(new ServletContextEvent(sc));

		assertSame(sc, StrutsContextUtil.getServletContext());
		assertTrue(SpringContextUtil.isContextInited());
		assertSame(wac, SpringContextUtil.getContext());
		assertEquals("hello", SpringContextUtil.getBean("greeting"));
		// Exactly one ExampleListener implementation is found, while at least one BasicListener is
		// found.
		assertEquals(1, new CachedListenerContainer().getListener(ExampleListener.class).size());
		assertFalse(new CachedListenerContainer().getListener(BasicListener.class).isEmpty());

		StaticApplicationContext given = new StaticApplicationContext();
		given.getBeanFactory().registerSingleton("greeting", "given");
		// A context set directly replaces the one taken from the servlet context, so "greeting"
		// now resolves to "given".
		SpringContextUtil.setApplicationContext(given);
		assertEquals("given", SpringContextUtil.getBean("greeting"));
	}

	@Test
	public void keepsValuesInCacheAndServletContext() {
		MockServletContext sc = new MockServletContext();
		// The put helper writes into the servlet context that StrutsContextUtil holds, so that
		// context is set first.
		StrutsContextUtil.setServletContext(sc);
		Map<String, String> regions = Collections.singletonMap("cn", "China");

		InitContextListenerCached.putIntoICacheAndServletContext("regions", regions);

		assertSame(regions, sc.getAttribute("regions"));
		assertSame(regions, CacheManager.getCache("gServletContextMap").get("regions"));
		assertSame(regions, InitContextListenerCached.getCachedData("regions"));

		// A CachedType key stores the value under the map named by that type, which
		// putIntoServletContext then exposes as the "gConfigMap" attribute.
		InitContextListenerCached.putIntoICache(CachedType.Config, regions);
		assertSame(regions, InitContextListenerCached.getCachedData(CachedType.Config));
		InitContextListenerCached.putIntoServletContext(InitContextListenerCached.getCachedMap(), CachedType.Config, sc);
		assertSame(regions, sc.getAttribute("gConfigMap"));
		assertEquals("config", InitContextListenerCached.getConfigCachedMap().getName());
	}
}
