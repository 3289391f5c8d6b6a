package cn.com.rentetra.sdk.cache;

import cn.com.rentetra.sdk.cache.event.CachePutEvent;

/**
 * 更新事件，与放入事件一样持有键和值
 */
public class CacheUpdateEvent extends CachePutEvent {

}
