/*
 * Keeps listeners in a named cache, keyed by each listener's runtime class name, so two instances
 * of the same class share one entry. Every operation fetches that cache through
 * getCachedListeners, which builds the cache on first use. getListener scans all cached values and
 * keeps those matching the requested type, using ClassUtil's class-chain check or its interface
 * check.
 */
package cn.com.rentetra.sdk.listener.container;

import cn.com.rentetra.sdk.cache.CacheManager;
import cn.com.rentetra.sdk.cache.ICache;
import cn.com.rentetra.sdk.cache.config.CacheConfig;
import cn.com.rentetra.sdk.framework.log.Logger;
import cn.com.rentetra.sdk.listener.BasicListener;
import cn.com.rentetra.sdk.util.ClassUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 监听器容器的缓存实现
 */
public class CachedListenerContainer implements ContainerManager {

	private static final Logger log = Logger.getLog(CachedListenerContainer.class);

	private static final String LISTENER_CONTAINER = "CachedListener";

	/**
	 * Looks the cache up by name, and if it is absent builds it from properties holding only the
	 * cache name, then looks it up again.
	 */
	private ICache getCachedListeners() {
		ICache listeners = CacheManager.getCache(LISTENER_CONTAINER);
		if (listeners == null) {
			Properties cacheConfProp = new Properties();
			cacheConfProp.put(CacheConfig.CAHCE_NAME, LISTENER_CONTAINER);
			CacheManager.build(cacheConfProp);
			listeners = CacheManager.getCache(LISTENER_CONTAINER);
		}
		return listeners;
	}

	@Override
	public boolean addListener(BasicListener listener) {
		if (log.isDebugEnabled()) {
			log.warn("要放入内存的listener已经存在。");
			log.warn("listener类型为：" + listener.getClass().getName());
			log.warn("执行更新操作");
		}
		// The key is the class name, which lets removeListener find the entry from any instance of
		// the same class.
		getCachedListeners().put(listener.getClass().getName(), listener);
		return true;
	}

	@Override
	public <T extends BasicListener> List<T> getListener(Class<T> clazz) {
		// Raw list; it is returned as List<T> because every element passed the type check against
		// clazz.
		List result = new ArrayList();
		List<BasicListener> list = getCachedListeners().getAllValues();
		for (BasicListener basicListener : list) {
			// For a class, isSuperClass walks the listener's own class and its superclasses by
			// name. It stops before reaching a class with no superclass, so passing Object matches
			// nothing.
			if (!clazz.isInterface()) {
				if (ClassUtil.isSuperClass(clazz, basicListener.getClass())) {
					result.add(basicListener);
				}
			} else {
				if (ClassUtil.isSuperInterfaceOrSuperClass(clazz, basicListener.getClass())) {
					result.add(basicListener);
				}
			}
		}
		return result;
	}

	@Override
	public boolean reloadListener() {
		throw new RuntimeException("此方法目前还未实现-_-!");
	}

	@Override
	public boolean removeListener(BasicListener listener) {
		// Removes by the argument's class name, so the stored instance need not be the same
		// object.
		return getCachedListeners().remove(listener.getClass().getName());
	}

	@Override
	public boolean addListeners(List<BasicListener> listeners) {
		if (listeners == null) {
			log.error("传入的listeners为空，传入失败");
			return false;
		}
		// Each element goes through addListener, so the result is true for any non-null list.
		for (BasicListener basicListener : listeners) {
			this.addListener(basicListener);
		}
		return true;
	}

}
