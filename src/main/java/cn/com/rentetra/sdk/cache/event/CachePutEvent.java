/*
 * Describes a cache put by adding the stored key and value to the cache reference inherited from
 * CacheEvent, all filled in through setters.
 */
package cn.com.rentetra.sdk.cache.event;

import cn.com.rentetra.sdk.cache.listener.CacheEvent;

public class CachePutEvent extends CacheEvent {

	private Object key;

	private Object value;

	public Object getKey() {
		return key;
	}

	public void setKey(Object key) {
		this.key = key;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
