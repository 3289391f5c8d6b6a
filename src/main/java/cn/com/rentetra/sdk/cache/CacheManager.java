package cn.com.rentetra.sdk.cache;

import cn.com.rentetra.sdk.cache.build.CacheBuilder;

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
			inputStream = CacheManager.class.getResourceAsStream("cache-default.xml");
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
			Element cacheTag = root.element("defaultCache");
			defaultCacheProp.put("name", DEFAULT_CACHE_NAME);
			String maxElementCount = cacheTag.attributeValue("maxElementCount");
			if(maxElementCount != null)
			{
				defaultCacheProp.put("maxElementCount", maxElementCount);
			}
			String elementLiveSeconds = cacheTag.attributeValue("elementLiveSeconds");
			if(elementLiveSeconds != null)
			{
				defaultCacheProp.put("elementLiveSeconds", elementLiveSeconds);
			}
			String elementEvictionPolicy = cacheTag.attributeValue("elementEvictionPolicy");
			if(elementEvictionPolicy != null)
			{
				defaultCacheProp.put("elementEvictionPolicy", elementEvictionPolicy);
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
	
	public static ICache build(Properties proerties)
	{
		ICache newBdpCache = cacheBuilder.build(proerties);
		bdpcaches.put(newBdpCache.getName(), newBdpCache);
		return newBdpCache;
	}

	public static ICache getCache(String cacheName)
	{
		ICache cache = bdpcaches.get(cacheName);
		return cache;
	}

	public static Collection<ICache> getAllCache()
	{
		Collection<ICache> allCache = bdpcaches.values();
		return allCache;
	}

	
	public static void removeCache(String cacheName)
	{
		ICache bdpCache = bdpcaches.get(cacheName);
		bdpCache.close();
		bdpcaches.remove(cacheName);
	}

	public static void removeAllCache()
	{
		Collection<ICache> allCache = bdpcaches.values();
		for (ICache bdpcache : allCache)
		{
			bdpcache.close();
		}
		bdpcaches.clear();
	}

	public static void shutdown()
	{
		removeAllCache();
	}

}
