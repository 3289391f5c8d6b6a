/*
 * Writes to the wrapped Ehcache first, then reports each write to the CacheListener given at
 * construction. The event carries this cache and the key, value or deletion result. update stores
 * exactly as put does; it differs only in the event type and the listener method called.
 */
package cn.com.rentetra.sdk.cache;

import cn.com.rentetra.sdk.cache.event.CacheClearEvent;
import cn.com.rentetra.sdk.cache.event.CachePutEvent;
import cn.com.rentetra.sdk.cache.event.CacheRemoveEvent;
import cn.com.rentetra.sdk.cache.listener.CacheListener;

import net.sf.ehcache.Element;

public class Ehcache extends AbstractEhcache
{
	private CacheListener cacheListener;
	
	
	
	public Ehcache(CacheListener cacheListener)
	{
		super();
		// The listener must be non-null, because every write method calls it.
		this.cacheListener = cacheListener;
	}

	public void put(Object key,Object value)
	{
		this.ehcache.put(new Element(key, value));
		CachePutEvent putEvent = new CachePutEvent();
		putEvent.setCache(this);
		putEvent.setKey(key);
		putEvent.setValue(value);
		// The listener runs after the value is stored, so it sees the new entry. An exception it
		// throws reaches the caller with the value already cached.
		this.cacheListener.onPut(putEvent);
	}

	/**
	 * 清空所有元素
	 */
	public void clear()
	{
		this.ehcache.removeAll();
		CacheClearEvent clearEvent = new CacheClearEvent();
		clearEvent.setCache(this);
		this.cacheListener.onClear(clearEvent);
	}
	public boolean remove(Object key)
	{
		boolean isDel = this.ehcache.remove(key);
		CacheRemoveEvent removeEvent = new CacheRemoveEvent();
		removeEvent.setCache(this);
		removeEvent.setKey(key);
		// isDel is false when the key was absent, and the listener is notified in that case too.
		removeEvent.setDeleted(isDel);
		this.cacheListener.onRemove(removeEvent);
		return isDel;
	}
	
	public void update(Object key, Object value)
	{
		this.ehcache.put(new Element(key, value));
		CacheUpdateEvent updateEvent = new CacheUpdateEvent();
		updateEvent.setCache(this);
		updateEvent.setKey(key);
		updateEvent.setValue(value);
		this.cacheListener.onUpate(updateEvent);
	}


}
