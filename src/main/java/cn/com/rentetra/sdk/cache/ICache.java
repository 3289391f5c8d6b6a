package cn.com.rentetra.sdk.cache;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A cache handle that CacheManager registers under getName().
 */
public interface ICache
{
	public String getName();
	
	/**
	 * 新加入一个对象
	 * @param key
	 * @param value
	 */
	public void put(Object key, Object value);

	/**
	 * 加入多个对象
	 * 
	 * @param elements
	 *            泛型需为 {@link Map.Entry}
	 */
	public void putAll(Map elements);
	

	
	/**
	 * 移除指定键的缓存对象
	 * @param key
	 * @return
	 */
	public boolean remove(Object key);
	

	/**
	 * 清空所有元素
	 */
	public void clear();
	
	/**
	 * 更新指定键的缓存对象
	 * 
	 * @param key
	 * @param value
	 */
	public void update(Object key,Object value);
	
	/**
	 * 返回指定键的缓存对象,如果没有则返回null
	 * @param key
	 * @return
	 */
	public Object get(Object key);
	
	
	/**
	 * 根据所有key返回对应的所有value
	 * 
	 * @param keys
	 * @return
	 */
	public Map getAll(Collection keys);
	
	/**
	 * 获取所有的缓存对象的键
	 * @return
	 */
	public List getAllKeys();
	

	/**
	 * 获取所有的缓存对象
	 * @return
	 */
	public List getAllValues();
	
	
	public boolean containsKey(Object key);
	
	
	public boolean containsValue(Object value);
	
	
	/**
	 * In the shown implementations, only unexpired keys are counted.
	 */
	public int size();
	
	/**
	 * 是否EMPTY,即size=0;
	 * 
	 * @return
	 */
	public boolean isEmpty();
	
	/**
	 * 销毁缓存
	 */
	public void close();
	
	/**
	 * Must be called before any other method. The shown implementations cast the argument to
	 * net.sf.ehcache.Cache.
	 */
	public void setCache(Object cache);
}
