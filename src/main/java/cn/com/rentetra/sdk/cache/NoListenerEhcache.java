/*
 * Writes go straight to the wrapped Ehcache with no events. update is the same store as put and
 * replaces any value already under the key.
 */
package cn.com.rentetra.sdk.cache;

import net.sf.ehcache.Element;

public class NoListenerEhcache extends AbstractEhcache
{
	/**
	 * 清空所有元素
	 */
	public void clear()
	{
		this.ehcache.removeAll();
	}

	public void put(Object key, Object value)
	{
		this.ehcache.put(new Element(key, value));
	}

	public boolean remove(Object key)
	{
		return this.ehcache.remove(key);
	}

	public void update(Object key, Object value)
	{
		this.ehcache.put(new Element(key, value));
	}

}
