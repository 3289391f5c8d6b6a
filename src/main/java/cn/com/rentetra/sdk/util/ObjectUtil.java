/*
 * Unwraps Spring AOP proxies: getTarget checks the proxy kind and asks the proxy's TargetSource
 * for the object behind it.
 */
package cn.com.rentetra.sdk.util;

import org.springframework.aop.framework.Advised;
import org.springframework.aop.support.AopUtils;

/**
 * 与对象相关的实用方法类
 */
public class ObjectUtil {

	/**
	 * 获取Spring AOP代理指向的实际对象，不是代理时返回对象本身
	 */
	public static Object getTarget(Object proxy) throws Exception {
		// Both branches cast to Advised and read the same TargetSource; an object that is neither
		// kind of proxy is returned unchanged.
		if (AopUtils.isJdkDynamicProxy(proxy)) {
			return getJdkDynamicProxyTargetObject(proxy);
		}
		if (AopUtils.isCglibProxy(proxy)) {
			return getCglibProxyTargetObject(proxy);
		}
		return proxy;
	}

	public static Object getJdkDynamicProxyTargetObject(Object proxy) throws Exception {
		return ((Advised) proxy).getTargetSource().getTarget();
	}

	public static Object getCglibProxyTargetObject(Object proxy) throws Exception {
		return ((Advised) proxy).getTargetSource().getTarget();
	}
}
