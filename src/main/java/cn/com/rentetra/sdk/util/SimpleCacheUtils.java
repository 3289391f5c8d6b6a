/*
 * Stores entries in the shared map returned by InitContextListenerCached.getCachedMap; only
 * writing is offered here.
 */
package cn.com.rentetra.sdk.util;

import cn.com.rentetra.web.InitContextListenerCached;

/**
 * 主缓存Map（InitContextListener.G_SERVLET_CONTEXT_TAG）的存取
 */
public class SimpleCacheUtils {

	public static void put(Object key, Object value) {
		InitContextListenerCached.getCachedMap().put(key, value);
	}
}
