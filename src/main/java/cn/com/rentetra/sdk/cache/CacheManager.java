/*
 * Keeps a static registry of ICache instances keyed by cache name. On class load it creates
 * EhcacheBuidlder by reflection, reads the defaultCache element of the default configuration file,
 * and builds a cache named DEFAULT_CACHE_NAME, so that cache exists before any other call. A
 * failure in either step throws IllegalStateException out of class initialisation. build registers
 * every new cache, and removeCache and removeAllCache close caches before dropping them.
 */
package cn.com.rentetra.sdk.cache;

import cn.com.rentetra.sdk.cache.build.CacheBuilder;
import cn.com.rentetra.sdk.cache.config.CacheConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class CacheManager
{
	public static final String DEFAULT_CACHE_NAME ="_default-Cache_";
	
	private static CacheBuilder cacheBuilder;
	private static Map<String,ICache> bdpcaches = new HashMap<String, ICache>();
	
	static
	{
		try
		{
			cacheBuilder = (CacheBuilder)Class.forName("cn.com.rentetra.sdk.cache.build.EhcacheBuidlder").newInstance();
		}
		catch (Exception e)
		{
			throw new IllegalStateException("无法创建缓存构建器", e);
		}
		Properties defaultCacheProp = parseDefaultCacheConfig();
		build(defaultCacheProp);
	}

	private static Properties parseDefaultCacheConfig()
	{
		InputStream inputStream = null;
		try
		{
			// This lookup is relative to this class's package unless the configured path begins
			// with "/".
			inputStream = CacheManager.class.getResourceAsStream(CacheConfig.DEFAULT_CONFIGURATION_FILE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		SAXReader reader = new SAXReader();
		Properties defaultCacheProp = new Properties();
		try
		{
			Document doc = reader.read(inputStream);
			Element root = doc.getRootElement(); 
			// Only three attributes of defaultCache are copied, and an absent attribute is left
			// out so the builder's defaults apply. If the element itself is missing, the
			// NullPointerException is caught below and rethrown as IllegalStateException.
			Element cacheTag = root.element("defaultCache");
			// The name is always DEFAULT_CACHE_NAME, whatever the file says.
			defaultCacheProp.put(CacheConfig.CAHCE_NAME, DEFAULT_CACHE_NAME);
			String maxElementCount = cacheTag.attributeValue(CacheConfig.MAX_ELEMENT_COUNT);
			if(maxElementCount != null)
			{
				defaultCacheProp.put(CacheConfig.MAX_ELEMENT_COUNT, maxElementCount);
			}
			String elementLiveSeconds = cacheTag.attributeValue(CacheConfig.ELEMENT_LIVE_SECONDS);
			if(elementLiveSeconds != null)
			{
				defaultCacheProp.put(CacheConfig.ELEMENT_LIVE_SECONDS, elementLiveSeconds);
			}
			String elementEvictionPolicy = cacheTag.attributeValue(CacheConfig.ELEMENT_EVICTION_POLICY);
			if(elementEvictionPolicy != null)
			{
				defaultCacheProp.put(CacheConfig.ELEMENT_EVICTION_POLICY, elementEvictionPolicy);
			}
		}
		catch (Exception e)
		{
			throw new IllegalStateException("无法读取默认缓存配置cache-default.xml", e);
		}
		finally
		{
			if(inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return defaultCacheProp;
	}
	
	public static ICache build(Properties properties)
	{
		ICache newBdpCache = cacheBuilder.build(properties);
		// A later cache with the same name replaces the earlier registry entry.
		bdpcaches.put(newBdpCache.getName(), newBdpCache);
		return newBdpCache;
	}

	public static ICache getCache(String cacheName)
	{
		// Returns null for a name that was never built or has been removed.
		ICache cache = bdpcaches.get(cacheName);
		return cache;
	}

	public static Collection<ICache> getAllCache()
	{
		// HashMap.values is a live view, so later build or remove calls show up in the returned
		// collection.
		Collection<ICache> allCache = bdpcaches.values();
		return allCache;
	}

	
	public static void removeCache(String cacheName)
	{
		// cacheName must name a registered cache, since the value looked up is closed without a
		// null check.
		ICache bdpCache = bdpcaches.get(cacheName);
		bdpCache.close();
		bdpcaches.remove(cacheName);
	}

	public static void removeAllCache()
	{
		Collection<ICache> allCache = bdpcaches.values();
		// Every cache is closed first and the map is cleared once afterwards, so no entries are
		// removed during the iteration.
		for (ICache bdpcache : allCache)
		{
			bdpcache.close();
		}
		bdpcaches.clear();
	}

	public static void shutdown()
	{
		// The default cache is removed as well. The static initialiser does not run again, so
		// getCache(DEFAULT_CACHE_NAME) returns null afterwards.
		removeAllCache();
	}

}
