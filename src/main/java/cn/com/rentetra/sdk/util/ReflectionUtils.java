/*
 * Calls getters and setters by property name: the name is capitalized, prefixed with get or set,
 * and resolved by reflection among the object's public methods, e.g. "name" calls getName().
 */
package cn.com.rentetra.sdk.util;

import java.lang.reflect.Method;

/**
 * 反射调用getter/setter的实用方法类
 */
public class ReflectionUtils {

	/**
	 * 调用属性的getter方法
	 */
	public static Object invokeGetterMethod(Object obj, String propertyName) {
		return invokeMethod(obj, "get" + StringUtils.upperCaseFirstLetter(propertyName));
	}

	/**
	 * 调用属性的setter方法，args为setter的参数，new Object[]{null}即置为null
	 */
	public static void invokeSetterMethod(Object obj, String propertyName, Object... args) {
		invokeMethod(obj, "set" + StringUtils.upperCaseFirstLetter(propertyName), args);
	}

	/**
	 * Takes the first public method, inherited ones included, whose name and parameter count
	 * match; overloads with the same count are not told apart by type, and any failure of the call
	 * is rethrown as IllegalArgumentException.
	 */
	private static Object invokeMethod(Object obj, String methodName, Object... args) {
		for (Method m : obj.getClass().getMethods()) {
			if (m.getName().equals(methodName) && m.getParameterTypes().length == args.length) {
				try {
					return m.invoke(obj, args);
				} catch (Exception e) {
					throw new IllegalArgumentException("调用" + methodName + "出错", e);
				}
			}
		}
		throw new IllegalArgumentException(obj.getClass().getName() + "中没有方法" + methodName);
	}
}
