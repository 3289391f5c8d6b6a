/*
 * Checks that a cache built with cacheListenerClassName reports every change to that listener
 * class. A put, an update, two removes and a clear must arrive as five events, in that order, and
 * each event must name the cache that fired it.
 */
package cn.com.rentetra.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

import cn.com.rentetra.sdk.cache.event.CacheClearEvent;
import cn.com.rentetra.sdk.cache.event.CachePutEvent;
import cn.com.rentetra.sdk.cache.event.CacheRemoveEvent;
import cn.com.rentetra.sdk.cache.listener.CacheEvent;
import cn.com.rentetra.sdk.cache.listener.CacheListener;

public class CacheListenerTest {

	/**
	 * This list is static because the cache creates the listener itself from its class name, so
	 * the test has no handle on the instance and collects the events here instead.
	 */
	static List<CacheEvent> events = new ArrayList<CacheEvent>();

	/**
	 * The class is public and static with an implicit no-argument constructor, so it can be
	 * created from the class name given in the properties.
	 */
	public static class RecordingListener implements CacheListener {
		public void onPut(CachePutEvent e) { events.add(e); }
		public void onRemove(CacheRemoveEvent e) { events.add(e); }
		public void onClear(CacheClearEvent e) { events.add(e); }
		public void onUpate(CacheUpdateEvent e) { events.add(e); }
	}

	@Test
	public void listenerHearsEveryChange() {
		Properties p = new Properties();
		p.put("name", "heard");
		p.put("cacheListenerClassName", RecordingListener.class.getName());
		ICache cache = CacheManager.build(p);
		cache.put("k", "v");
		cache.update("k", "w");
		cache.remove("k");
		// The key is already gone, yet this remove still fires an event, and that event's
		// isDeleted is false.
		cache.remove("k");
		cache.clear();

		assertEquals(5, events.size());
		for (CacheEvent e : events) {
			assertSame(cache, e.getCache());
		}
		CachePutEvent put = (CachePutEvent) events.get(0);
		assertEquals("k", put.getKey());
		assertEquals("v", put.getValue());
		CacheUpdateEvent update = (CacheUpdateEvent) events.get(1);
		assertEquals("k", update.getKey());
		assertEquals("w", update.getValue());
		CacheRemoveEvent removed = (CacheRemoveEvent) events.get(2);
		assertEquals("k", removed.getKey());
		assertTrue(removed.isDeleted());
		assertFalse(((CacheRemoveEvent) events.get(3)).isDeleted());
		assertTrue(events.get(4) instanceof CacheClearEvent);
	}
}
