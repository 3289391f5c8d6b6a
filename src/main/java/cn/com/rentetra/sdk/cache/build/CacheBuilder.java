/*
 * Turns configuration Properties into a ready ICache for CacheManager to register.
 */
package cn.com.rentetra.sdk.cache.build;

import cn.com.rentetra.sdk.cache.ICache;

import java.util.Properties;

public interface CacheBuilder
{
	public ICache build(Properties properties);
}
