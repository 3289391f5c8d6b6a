/*
 * Describes a cache removal: the key plus a deleted flag, which stays false until setDeleted(true)
 * is called, on top of the inherited cache.
 */
package cn.com.rentetra.sdk.cache.event;

import cn.com.rentetra.sdk.cache.listener.CacheEvent;

public class CacheRemoveEvent extends CacheEvent {

	private Object key;

	/**
	 * 是否确实删除了元素
	 */
	private boolean deleted;

	public Object getKey() {
		return key;
	}

	public void setKey(Object key) {
		this.key = key;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
