/*
 * Callback contract with one method per kind of cache change (put, remove, clear and update), each
 * receiving the matching event object and returning nothing.
 */
package cn.com.rentetra.sdk.cache.listener;

import cn.com.rentetra.sdk.cache.CacheUpdateEvent;
import cn.com.rentetra.sdk.cache.event.CacheClearEvent;
import cn.com.rentetra.sdk.cache.event.CachePutEvent;
import cn.com.rentetra.sdk.cache.event.CacheRemoveEvent;

public interface CacheListener {
	
	public void onPut(CachePutEvent cachePutEvent);
	public void onRemove(CacheRemoveEvent cacheRemoveEvent);
	public void onClear(CacheClearEvent cacheClearEvent);
	public void onUpate(CacheUpdateEvent cacheUpdateEvent);
}
