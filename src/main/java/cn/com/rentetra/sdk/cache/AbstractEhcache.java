/*
 * Adapts a net.sf.ehcache Cache to ICache. Reads, key listings, membership tests and size are done
 * here against the wrapped cache. Subclasses decide how put, remove, clear and update write to it.
 * setCache must supply the Cache before any other method runs, because every method goes through
 * the ehcache field. putAll calls the subclass put once per entry, so whatever that put does
 * happens for each entry.
 */
package cn.com.rentetra.sdk.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

public abstract class AbstractEhcache implements ICache
{
	protected Cache ehcache;
	protected CacheManager  cacheManager;

	public abstract void put(Object key, Object value);

	/**
	 * 加入多个对象
	 * 
	 * @param elements
	 *            泛型需为 {@link Map.Entry}
	 */
	public void putAll(Map elements)
	{
		Set<Map.Entry> entrySet = elements.entrySet();
		for (Map.Entry entry : entrySet)
		{
			this.put(entry.getKey(), entry.getValue());
		}
	}

	public abstract boolean remove(Object key);

	/**
	 * 清空所有元素
	 */
	public abstract void clear();

	public abstract void update(Object key, Object value);

	/**
	 * 返回指定键的缓存对象,如果没有则返回null
	 * 
	 * @param key
	 * @return
	 */
	public Object get(Object key)
	{
		Element element = this.ehcache.get(key);
		return element == null ? null : element.getObjectValue();
	}

	/**
	 * 根据所有key返回对应的所有value
	 * 
	 * @param keys
	 * @return
	 */
	public Map getAll(Collection keys)
	{
		// Any Element that comes back as null is skipped, so a requested key with no cached value
		// is left out of the result instead of being mapped to null.
		Map<Object, Element> getMap = this.ehcache.getAll(keys);
		Collection<Element> elements = getMap.values();
		Map returnResult = new HashMap();
		for (Element element : elements)
		{
			if (element != null) returnResult.put(element.getObjectKey(), element.getObjectValue());
		}
		return returnResult;
	}

	/**
	 * 获取所有的缓存对象的键
	 * 
	 * @return
	 */
	public List getAllKeys()
	{
		// Each element is checked for expiry, so keys whose time-to-live has passed are not
		// listed.
		return this.ehcache.getKeysWithExpiryCheck();

	}


	/**
	 * 获取所有的缓存对象
	 * 
	 * @return
	 */
	public List getAllValues()
	{
		// Live keys are looked up again through getAll; a key that expires between the two steps
		// gives a null Element there and is dropped.
		Map allKeyValue = this.getAll(this.getAllKeys());
		Collection values = allKeyValue.values();
		List returnResult = new ArrayList();
		for (Object object : values)
		{
			returnResult.add(object);
		}
		return returnResult;
	}


	public boolean containsKey(Object key)
	{
		return this.ehcache.isKeyInCache(key);
	}

	public boolean containsValue(Object value)
	{
		return this.ehcache.isValueInCache(value);
	}

	public boolean isEmpty()
	{
		// Emptiness and size both count only unexpired keys, the same set that getAllKeys returns.
		if(this.ehcache.getKeysWithExpiryCheck().size()>0)
		{
			return false;
		}
		return true;
	}

	public int size()
	{
		return this.ehcache.getKeysWithExpiryCheck().size();
	}
	
	public void close()
	{
		// The wrapped cache is disposed first and then unregistered by its name from the Ehcache
		// manager that holds it.
		this.ehcache.dispose();
		this.ehcache.getCacheManager().removeCache(this.ehcache.getName());
	}
	
	public void setCache(Object cache)
	{
		// Anything other than a net.sf.ehcache.Cache fails here with a ClassCastException.
		this.ehcache = (Cache)cache;
	}

	public String getName()
	{
		return this.ehcache.getName();
	}

	
	
}
