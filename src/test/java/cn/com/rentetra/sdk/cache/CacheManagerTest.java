/*
 * Exercises CacheManager's Ehcache-backed caches. It covers building a named cache from
 * Properties, the map-like operations of ICache, eviction by maxElementCount, and the settings of
 * the default cache. It also checks that removing a cache or shutting down clears it both from the
 * SDK's registry and from the net.sf.ehcache manager.
 */
package cn.com.rentetra.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;

import net.sf.ehcache.config.CacheConfiguration;

import org.junit.Test;

public class CacheManagerTest {

	/**
	 * Both settings go in as strings, because that is how Properties hold them; CacheManager.build
	 * reads the name and the element limit from them.
	 */
	private static ICache build(String name, String maxElementCount) {
		Properties p = new Properties();
		p.put("name", name);
		p.put("maxElementCount", maxElementCount);
		return CacheManager.build(p);
	}

	@Test
	public void cacheStoresUpdatesRemovesAndClears() {
		ICache cache = build("users", "100");
		assertTrue(cache.isEmpty());
		cache.put("a", "1");
		Map<String, String> more = new HashMap<String, String>();
		more.put("b", "2");
		more.put("c", "3");
		cache.putAll(more);
		// update replaces the value of a key that already exists, so the size stays at 3 and the
		// old value "1" is no longer found.
		cache.update("a", "11");
		assertEquals("11", cache.get("a"));
		assertNull(cache.get("x"));
		assertEquals(3, cache.size());
		assertTrue(cache.containsKey("b"));
		assertTrue(cache.containsValue("3"));
		assertFalse(cache.containsValue("1"));
		assertEquals(new HashSet<Object>(Arrays.asList("a", "b", "c")), new HashSet<Object>(cache.getAllKeys()));
		assertEquals(new HashSet<Object>(Arrays.asList("11", "2", "3")), new HashSet<Object>(cache.getAllValues()));
		assertEquals(2, cache.getAll(Arrays.asList("a", "b")).size());
		// getAll leaves out keys that are absent rather than mapping them to null, so asking for
		// "a" and "nobody" yields a single entry.
		assertEquals(Collections.singletonMap("a", "11"), cache.getAll(Arrays.asList("a", "nobody")));
		assertTrue(cache.remove("a"));
		assertFalse(cache.remove("a"));
		cache.clear();
		assertTrue(cache.isEmpty());
		// build also registers the cache under its name, so looking the name up returns an equal
		// cache.
		assertEquals(cache, CacheManager.getCache("users"));
	}

	@Test
	public void maxElementCountEvicts() {
		ICache cache = build("small", "2");
		cache.put("a", "1");
		cache.put("b", "2");
		// With a limit of 2, the third put evicts an older entry, and the newest key "c" is kept.
		cache.put("c", "3");
		assertEquals(2, cache.size());
		assertTrue(cache.containsKey("c"));
	}

	@Test
	public void defaultCacheComesFromCacheDefaultXml() {
		ICache cache = CacheManager.getCache(CacheManager.DEFAULT_CACHE_NAME);
		assertEquals(CacheManager.DEFAULT_CACHE_NAME, cache.getName());
		CacheConfiguration conf = net.sf.ehcache.CacheManager.getInstance()
				.getCache(CacheManager.DEFAULT_CACHE_NAME).getCacheConfiguration();
		assertEquals(10000, conf.getMaxElementsInMemory());
		// A time-to-live of 0 means that Ehcache never expires entries by age.
		assertEquals(0, conf.getTimeToLiveSeconds());
		assertEquals("LRU", conf.getMemoryStoreEvictionPolicy().toString());
	}

	@Test
	public void removeCacheAndShutdownCloseCaches() {
		build("one", "10");
		build("two", "10");
		CacheManager.removeCache("one");
		assertNull(CacheManager.getCache("one"));
		assertFalse(net.sf.ehcache.CacheManager.getInstance().cacheExists("one"));
		CacheManager.shutdown();
		assertTrue(CacheManager.getAllCache().isEmpty());
		assertFalse(net.sf.ehcache.CacheManager.getInstance().cacheExists("two"));
	}
}
