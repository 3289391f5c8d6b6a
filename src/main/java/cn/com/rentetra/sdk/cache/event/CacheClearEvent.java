/*
 * A CacheEvent subtype for clearing a cache that adds no members, so it differs from other events
 * only by its class.
 */
package cn.com.rentetra.sdk.cache.event;

import cn.com.rentetra.sdk.cache.listener.CacheEvent;

public class CacheClearEvent extends CacheEvent{

}
