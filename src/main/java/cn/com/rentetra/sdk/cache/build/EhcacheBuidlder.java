/*
 * Builds Ehcache-backed ICache instances. One static Ehcache CacheManager is created at class load
 * from a configuration file beside this class. build turns the name, element limit, time-to-live
 * and eviction-policy properties into a CacheConfiguration, using CacheConfig defaults for absent
 * ones. It wraps the Cache in Ehcache when a listener class name is given, or in NoListenerEhcache
 * otherwise, and registers it with that manager.
 */
package cn.com.rentetra.sdk.cache.build;

import cn.com.rentetra.sdk.cache.Ehcache;
import cn.com.rentetra.sdk.cache.ICache;
import cn.com.rentetra.sdk.cache.NoListenerEhcache;
import cn.com.rentetra.sdk.cache.config.CacheConfig;
import cn.com.rentetra.sdk.cache.listener.CacheListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.config.CacheConfiguration;

public class EhcacheBuidlder implements CacheBuilder
{
	private static String DEFAULT_CACHE_CONFIGURATION_FILE = "default-cache-config.xml";

	private static CacheManager ehcacheManager = null;

	static
	{
		try (InputStream configIS = EhcacheBuidlder.class
				.getResourceAsStream(DEFAULT_CACHE_CONFIGURATION_FILE))
		{
			// CacheManager.create returns Ehcache's singleton manager. The IOException below can
			// come only from closing the stream, after the manager has been assigned.
			ehcacheManager = CacheManager.create(configIS);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public ICache build(Properties properties)
	{
		CacheConfiguration ehcacheConfiguration = new CacheConfiguration();
		String cacheName = properties.getProperty(CacheConfig.CAHCE_NAME);
		ehcacheConfiguration.setName(cacheName);

		String maxElementCount = properties.getProperty(CacheConfig.MAX_ELEMENT_COUNT);
		if (maxElementCount != null)
		{
			// The text must parse as an int, or NumberFormatException escapes; "500", for example,
			// caps the in-memory store at 500 elements.
			ehcacheConfiguration.setMaxElementsInMemory(Integer
					.valueOf(maxElementCount));
		}
		else
		{
			ehcacheConfiguration.setMaxElementsInMemory(CacheConfig.DEFAULT_MAX_ELEMENT_COUNT);
		}
		String elementLiveSeconds = properties.getProperty(CacheConfig.ELEMENT_LIVE_SECONDS);
		if (elementLiveSeconds != null)
		{
			// Parsed as a whole number of seconds; "60" makes each element expire 60 seconds after
			// it is created.
			ehcacheConfiguration.setTimeToLiveSeconds(Long
					.valueOf(elementLiveSeconds));
		}
		else
		{
			ehcacheConfiguration.setTimeToLiveSeconds(CacheConfig.DEFAULT_ELEMENT_LIVE_SECONDS);
		}

		String elementEvictionPolicy = properties.getProperty(CacheConfig.ELEMENT_EVICTION_POLICY);
		if (elementEvictionPolicy != null)
		{
			ehcacheConfiguration.setMemoryStoreEvictionPolicy(elementEvictionPolicy);
		}
		else
		{
			ehcacheConfiguration.setMemoryStoreEvictionPolicy(CacheConfig.DEFAULT_ELEMENT_EVICTION_POLICY);
		}

		String cacheListenerName = properties.getProperty(CacheConfig.CACHE_LISTENER_CLASS_NAME);
		Cache newEhcache = new Cache(ehcacheConfiguration);
		ICache bdpCache;
		// An empty class name counts as no listener.
		if (cacheListenerName != null && !cacheListenerName.equals(""))
		{
			Object listener = null;
			try
			{
				// The listener class needs a public no-argument constructor. A class that is not a
				// CacheListener fails at the cast below with ClassCastException, outside this try.
				listener = Class.forName(cacheListenerName).getConstructor().newInstance();
			}
			catch (Exception e)
			{
				throw new IllegalArgumentException("无法创建缓存监听器：" + cacheListenerName, e);
			}
			bdpCache = new Ehcache((CacheListener) listener);
		}
		else
		{
			bdpCache = new NoListenerEhcache();
		}
		bdpCache.setCache(newEhcache);
		// addCache initialises the Cache, so the wrapper can be used only after this call. It
		// throws if the manager already holds a cache with the same name.
		ehcacheManager.addCache(newEhcache);
		return bdpCache;
	}
}
