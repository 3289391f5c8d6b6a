/*
 * Servlet context listener that runs at web application start-up. It stores the ServletContext in
 * StrutsContextUtil, then builds an AnnotationListenerBuilder with two resource-name filters and
 * asks it to inject listeners. Both filters read comma-separated name lists from a lazily created
 * XMLFilePropertyManagerImpl and match them through contains. Shutdown does nothing.
 */
package cn.com.rentetra.sdk.web;

import cn.com.rentetra.sdk.framework.container.StrutsContextUtil;
import cn.com.rentetra.sdk.framework.log.Logger;
import cn.com.rentetra.sdk.io.ResourceNameFilter;
import cn.com.rentetra.sdk.listener.builder.AnnotationListenerBuilder;
import cn.com.rentetra.sdk.listener.builder.BuildListener;
import cn.com.rentetra.sdk.prop.PropertyManager;
import cn.com.rentetra.sdk.prop.XMLFilePropertyManagerImpl;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class InitContextListener implements ServletContextListener {

	/**
	 * log
	 */
	private static final Logger log = Logger.getLog(InitContextListener.class);

	public static final String INTE_JAR_NAMES_KEY = "inte.jarNames";

	public static final String LISTENER_JAR_NAMES_KEY = "listener.jarNames";

	public static final String LISTENER_CLASS_NAMES_KEY = "listener.classNames";

	/**
	 * Created on the first call to getPropertyManager and reused afterwards. A subclass may assign
	 * it beforehand to supply another property source.
	 */
	protected PropertyManager pm;

	public static final String G_SERVLET_CONTEXT_DEFAULT_TAG = "gServletContextMap";

	/**
	 * Not final, so it starts as the default tag but can be reassigned at run time.
	 */
	public static String G_SERVLET_CONTEXT_TAG = G_SERVLET_CONTEXT_DEFAULT_TAG;

	public InitContextListener() {
		super();
	}

	/**
	 * @see javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
	 */
	public void contextDestroyed(ServletContextEvent event) {
	}

	/**
	 * @see javax.servlet.ServletContextListener#contextInitialized(javax.servlet.ServletContextEvent)
	 */
	public void contextInitialized(ServletContextEvent event) {
		log.info("初始化ServletContext开始");

		// Runs before initBuildListener, so the context is already stored in StrutsContextUtil by
		// the time listeners are injected.
		initServletContext(event);
		initBuildListener(event);
	}

	protected void initServletContext(ServletContextEvent event) {
		StrutsContextUtil.setServletContext(event.getServletContext());
	}
	
	/**
	 * 获取系统参数服务接口
	 * 
	 * @return
	 */
	protected PropertyManager getPropertyManager() {
		// Created on the first call; later calls, including those from both filters, return the
		// same instance.
		if(pm == null) pm = new XMLFilePropertyManagerImpl();
		
		return pm;
	}

	/**
	 * 动态注入BUILD EVENT LISTENER
	 * 
	 * @param event
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	protected boolean initBuildListener(ServletContextEvent event) {

		// 初始化BUILD EVENT LISTENER列表
		BuildListener listener = new AnnotationListenerBuilder(new ResourceNameFilter() {

			public boolean accept(String resourceName) {

				if (resourceName.endsWith(".class")) {

					// The property is read again for every class resource name offered. When it is
					// null or empty, every .class resource is accepted; otherwise only names
					// containing one of the listed entries are accepted.
					String listenerClassNames = getPropertyManager().getValue(
							LISTENER_CLASS_NAMES_KEY);

					return listenerClassNames == null
							|| listenerClassNames.equals("") ? true
							: contains(resourceName, listenerClassNames);
				}

				return false;
			}
		}, new ResourceNameFilter() {

			public boolean accept(String resourceName) {

				if (resourceName.endsWith(".jar")) {

					// Unlike the class filter, an unset or empty jar list makes contains return
					// false, so no jar is accepted.
					String listenerJarNames = getPropertyManager().getValue(
							LISTENER_JAR_NAMES_KEY);

					return contains(resourceName, listenerJarNames);
				}

				return false;
			}
		});

		// 创建LISTENER实例
		listener.injectListeners();

		return true;
	}

	/**
	 * Splits sources on commas and reports whether target contains any piece as a substring. For
	 * example, sources "core,web" and target "lib/sdk-web.jar" give true at the second piece. Null
	 * or empty sources give false. Pieces are not trimmed, so "a, b" looks for " b".
	 */
	protected boolean contains(String target, String sources) {

		if (sources == null || sources.equals(""))
			return false;

		String[] jarNamesArr = sources.split(",");

		boolean isContained = false;

		for (String jarName : jarNamesArr) {
			if (target.indexOf(jarName) >= 0) {
				isContained = true;
				break;
			}
		}

		return isContained;
	}
}
