package cn.com.rentetra.sdk.util;

import org.springframework.aop.support.AopUtils;

/**
 * 
 * 与类相关的实用方法类
 * 
 */
public class ClassUtil {

	/**
	 * 判断superType和subType之间是否满足超类（广义上超类包含超接口或者彻底超类）
	 * 
	 * @param superType
	 *            父类型
	 * @param subType
	 *            子类型
	 * @return true代表是超类或者超接口，false代表不是
	 */
	public static boolean isSuperInterfaceOrSuperClass(Class superType, Class subType) {

		// A type is not its own super type here, so X against X returns false.
		if (superType.getName().equals(subType.getName())) {
			return false;
		}
		boolean result = isSuperClass(superType, subType);
		if (result) {
			return true;
		}
		result = isSuperInterface(superType, subType);
		return result;
	}

	/**
	 * 
	 * 获取两个class是否相等，当且仅当两个class的类名一样时，才被认为是相等的
	 * 
	 * @param class1
	 *            节点1
	 * @param class2
	 *            节点2
	 * @return true代表相等，false代表不想等
	 */
	public static boolean isSameClass(Class class1, Class class2) {
		// Compares names only, so same-named classes from different class loaders count as equal.
		if (class1.getName().equals(class2.getName())) {
			return true;
		}
		return false;
	}

	/**
	 * 判断superType和subType之间是否满足主要的继承关联
	 * 
	 * @param superType
	 *            父类型
	 * @param subType
	 *            子类型
	 * @return true代表有父子关系，false代表没有父子关系
	 */
	public static boolean isSuperClass(Class superType, Class subType) {
		Class curr = subType;
		// Compares by name from subType upward, so subType itself matches. The loop stops at any
		// class without a superclass, so java.lang.Object never matches and an interface subType
		// always gives false.
		while (curr != null && curr.getSuperclass() != null) {
			if (curr.getName().equals(superType.getName())) {
				return true;
			}
			curr = curr.getSuperclass();
		}
		return false;
	}

	/**
	 * 判断superType和subType之间是否满足接口实现关系
	 * 
	 * @param superType
	 *            父类型
	 * @param subType
	 *            子类型
	 * @return true代表是超接口，false代表不是
	 */
	public static boolean isSuperInterface(Class superType, Class subType) {
		// Searches the directly implemented interfaces, their super-interfaces recursively, then
		// the interfaces of each superclass.
		Class curr = subType;
		Class[] interfaces = curr.getInterfaces();
		for (int i = 0; i < interfaces.length; i++) {
			if (interfaces[i].getName().equals(superType.getName())) {
				return true;
			} else {
				if (isSuperInterface(superType, interfaces[i])) {
					return true;
				}
			}
		}
		return curr.getSuperclass() != null && isSuperInterface(superType, curr.getSuperclass());
	}

	/**
	 * 
	 * 加载类
	 * 
	 * @param name
	 *            类名 带包路径
	 * @return 加载的类
	 * @throws ClassNotFoundException
	 *             找不到类
	 */
	public static Class loadClass(String name) throws ClassNotFoundException {

		try {
			// Uses the thread context class loader first. If it is null or the load throws, this
			// falls back to Class.forName with this class's own loader.
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			return loader.loadClass(name);
		} catch (Exception e) {
			return Class.forName(name);
		}
	}

	/**
	 * 
	 * 根据类名加载对象
	 * 
	 * @param className
	 *            类名，必须包括包路径名
	 * @return 一个新的对象实例
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public static Object loadObject(String className) throws ClassNotFoundException, InstantiationException,
			IllegalAccessException {

		Class c = loadClass(className);
		// Requires an accessible no-argument constructor.
		return c.newInstance();
	}

	/**
	 * 
	 * 获取proxy指向的实际对象
	 * 
	 * @param proxy
	 * @return proxy指向的实际对象
	 * @throws Exception
	 */
	public static Class<?> getTargetClass(Object proxy) throws Exception {

		// Unwraps one proxy level only. A proxy that is neither a JDK nor a CGLIB proxy falls
		// through to its own class.
		if (!AopUtils.isAopProxy(proxy)) {
			return proxy.getClass();
		}
		if (AopUtils.isJdkDynamicProxy(proxy)) {
			return ObjectUtil.getJdkDynamicProxyTargetObject(proxy).getClass();
		} else if (AopUtils.isCglibProxy(proxy)) {
			return ObjectUtil.getCglibProxyTargetObject(proxy).getClass();
		}
		return proxy.getClass();
	}
}
