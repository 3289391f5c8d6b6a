/*
 * Base of the cache events, holding only the cache on which the event happened, which is null
 * until setCache is called.
 */
package cn.com.rentetra.sdk.cache.listener;

import cn.com.rentetra.sdk.cache.ICache;

/**
 * 缓存事件，持有发生事件的缓存
 */
public class CacheEvent {

	private ICache cache;

	public ICache getCache() {
		return cache;
	}

	public void setCache(ICache cache) {
		this.cache = cache;
	}
}
