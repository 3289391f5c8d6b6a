/*
 * Keeps named key-value data in ICache caches obtained from CacheManager, and copies chosen
 * entries into the ServletContext as attributes under the same key. getCachedMap and
 * getConfigCachedMap look up a cache by name and build one from a Properties holding only that
 * name when the lookup finds none. Readers cast entries to Map and writers go through
 * SimpleCacheUtils. The ServletContext copy is made by reading the key back from the main cache.
 */
package cn.com.rentetra.web;

import cn.com.rentetra.sdk.cache.CacheManager;
import cn.com.rentetra.sdk.cache.ICache;
import cn.com.rentetra.sdk.cache.config.CacheConfig;
import cn.com.rentetra.sdk.framework.container.StrutsContextUtil;
import cn.com.rentetra.sdk.util.SimpleCacheUtils;
import cn.com.rentetra.sdk.web.InitContextListener;

import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * 系统初始化数据内容.
 *  将key-value数据作为缓存数据Map保存在ICache中，同时也保存到了ServletContext对象中
 *          <listener>
 *              <listener-class>cn.com.rentetra.web.InitContextListenerCached</listener-class>
 *          </listener>
 */
public class InitContextListenerCached extends InitContextListener implements ServletContextListener{
	/**
	 * Cache name for configuration data; getConfigCachedMap looks up and builds its cache under
	 * this name.
	 */
	public static final String G_SERVLET_CONTEXT_TAG_CONGIG="config";//存放系统配置相关信息
	public static final String CONFIG_INIT_DATA_CRON_TAG="init.data.cron";//初始化数据的cron配置键
	public static final String CONFIG_INIT_DATA_ENABLE_TAG="init.data.enable";//初始化数据是否启用的配置键
	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}
	/**
	 * 获取主缓存Map
	 * @return
	 */
	public static ICache getCachedMap(){
		ICache gMap=CacheManager.getCache(G_SERVLET_CONTEXT_TAG);
		// A null lookup means no cache of this name exists yet, so one is built with only its name
		// set in the Properties.
		if(gMap==null){
			 Properties mapCacheProp=new Properties();
			 mapCacheProp.put(CacheConfig.CAHCE_NAME, G_SERVLET_CONTEXT_TAG);
			 gMap=CacheManager.build(mapCacheProp);
		}
		return gMap;
	}
	/**
	 * 获取配置缓存Map
	 * @return
	 */
	public static ICache getConfigCachedMap(){
		ICache gMap=CacheManager.getCache(G_SERVLET_CONTEXT_TAG_CONGIG);
		if(gMap==null){
			 Properties mapCacheProp=new Properties();
			 mapCacheProp.put(CacheConfig.CAHCE_NAME, G_SERVLET_CONTEXT_TAG_CONGIG);
			 gMap=CacheManager.build(mapCacheProp);
		}
		return gMap;
	}
	/**
	 * 根据枚举值获取具体缓存对象
	 * @param cachedType
	 * @return
	 */
	public static Map<String,?> getCachedData(CachedType cachedType){
		// The entry is cast without a check, so a stored value that is not a Map throws
		// ClassCastException here.
		return (Map<String,?>)getCachedMap().get(cachedType.value());
	}
	/**
	 * 根据key获取具体缓存对象
	 * @param key
	 * @return
	 */
	public static Map<String,?> getCachedData(String key){
		return (Map<String,?>)getCachedMap().get(key);
	}
	public static void putIntoICache(CachedType cachedType,Object value){
		SimpleCacheUtils.put(cachedType.value(), value);
	}
	public static void putIntoICache(String key,Object value){
		SimpleCacheUtils.put(key, value);
	}
	/**
	 * 单一的cachedType缓存数据保存到ServletContext中
	 * @param cache
	 * @param cachedType
	 * @param servletContext
	 */
	public static void putIntoServletContext(ICache cache,CachedType cachedType, ServletContext servletContext){
		// Under the Servlet API, a null value from the cache removes the attribute instead of
		// setting it.
		servletContext.setAttribute(cachedType.value(), cache.get(cachedType.value()));
	}
	/**
	 * 单一的key缓存数据保存到ServletContext中
	 * @param cache
	 * @param key
	 * @param servletContext
	 */
	public static void putIntoServletContext(ICache cache,String key, ServletContext servletContext){
		servletContext.setAttribute(key, cache.get(key));
	}
	/**
	 * 单一的key缓存数据保存到ServletContext中
	 * @param key
	 */
	public static void putIntoServletContext(String key){
		// Reads from the main cache and writes to the ServletContext returned by
		// StrutsContextUtil, so that context must be available when this runs.
		putIntoServletContext(getCachedMap(), key, StrutsContextUtil.getServletContext());
	}
	
	/**
	 * 一次性同时保存Map和servletContext
	 * @param key
	 * @param value
	 */
	public static void putIntoICacheAndServletContext(String key,Object value){
		// The order matters: the value is written first and then read back from getCachedMap() for
		// the ServletContext copy.
		putIntoICache(key,value);
		//保存数据到servletContext中
		putIntoServletContext(key);
	}	

}
