/*
 * Collects entities for a simulated delete, remembering the class of the most recently added one,
 * so callers can test candidates with isSameClass and read back every collected primary key.
 */
package cn.com.rentetra.sdk.framework.dao.impl;

import cn.com.rentetra.sdk.util.ReflectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模拟删除操作的对象
 *
 */
class FakeDeleteObjects {

	Class clazz;
	List<Object> objects = new ArrayList<Object>();

	void addObject(Object object) {
		setClazz(object.getClass());
		objects.add(object);
	}

	Class getClazz() {
		return this.clazz;
	}

	void setClazz(Class clazz) {
		this.clazz = clazz;
	}

	int getCount() {
		return objects.size();
	}

	/**
	 * 返回所有对象的主键，idPro为当前对象主键的属性名称
	 *
	 * @param idPro 主键属性名
	 * @return 所有对象的主键值
	 */
	Object[] getObjectIdValues(String idPro) {
		// Keys come back in insertion order, one per object, each read through the getter for the
		// property named by idPro.
		List<Object> result = new ArrayList<Object>();
		for (Object obj : this.objects)
			result.add(ReflectionUtils.invokeGetterMethod(obj, idPro));
		return result.toArray();
	}

	/**
	 * clazz is set only by addObject or setClazz, so one of them must run before this comparison
	 * by class name.
	 */
	boolean isSameClass(Object obj) {
		return obj.getClass().getName().equals(clazz.getName());
	}
}
