/*
 * Key strings for cache settings, with a default value for the maximum element count, the element
 * live time in seconds and the eviction policy, plus the name of the default configuration file.
 */
package cn.com.rentetra.sdk.cache.config;

public class CacheConfig {
	

	/**
	 * 缓存名称变量名
	 */
	public static final String CAHCE_NAME = "name";
	
	/**
	 * 最大缓存数变量名
	 */
	public static final String MAX_ELEMENT_COUNT = "maxElementCount";
	/**
	 * 默认最大缓存数为0
	 */
	public static final Integer DEFAULT_MAX_ELEMENT_COUNT = 0;
	
	/**
	 * 元素活动时间,单位为秒
	 */
	public static final String ELEMENT_LIVE_SECONDS = "elementLiveSeconds";
	/**
	 * 元素活动默认时间为0秒
	 */
	public static final Long DEFAULT_ELEMENT_LIVE_SECONDS = 0l;
	
	/**
	 * 当缓存中数据总数达到“最大缓存数”时，需删除的缓存对象所遵从的规则
	 */
	public static final String ELEMENT_EVICTION_POLICY = "elementEvictionPolicy";
	/**
	 * 默认缓存对象删除规则为LRU
	 */
	public static final String DEFAULT_ELEMENT_EVICTION_POLICY = "LRU";
	
	/**
	 * Key for the name of a cache listener class; no default value is defined for it here.
	 */
	public static final String CACHE_LISTENER_CLASS_NAME = "cacheListenerClassName";
	/**
	 * 默认的缓存配置文件
	 */
	public static final String DEFAULT_CONFIGURATION_FILE = "cache-default.xml";

}
