/*
 * Pairs a listener with the Listener annotation on its class so listeners sort by ascending order
 * value, with a missing annotation counting as LOWEST_PRECEDENCE.
 */
package cn.com.rentetra.sdk.listener.builder;

import cn.com.rentetra.sdk.listener.BasicListener;
import cn.com.rentetra.sdk.listener.annotation.Listener;

/**
 * BasicListener的封装类
 * 
 */
class SortableAnnotationListener implements Comparable<SortableAnnotationListener> {

	BasicListener basicListener;

	Listener annotation;

	/**
	 * 构造函数
	 * 
	 * @param basicListener
	 *            封装的Listener对象
	 */
	SortableAnnotationListener(BasicListener basicListener) {
		// getAnnotation reads the runtime class, and Listener is not marked Inherited, so an
		// unannotated subclass gets null.
		this.annotation = basicListener.getClass().getAnnotation(Listener.class);
		this.basicListener = basicListener;
	}

	/**
	 * 获取排序标记
	 * 
	 * @return 排序标记
	 */
	int getOrder() {
		return annotation != null ? annotation.order() : Listener.LOWEST_PRECEDENCE;
	}

	/**
	 * 获取原始的BasicListener
	 * 
	 * @return BasicListener
	 */
	BasicListener getBasicListener() {
		return basicListener;
	}

	@Override
	public int compareTo(SortableAnnotationListener o) {
		// Compares instead of subtracting, because MIN_VALUE minus 1 would overflow to MAX_VALUE
		// and invert the order.
		if (getOrder() == o.getOrder()) {
			return 0;
		} else if (getOrder() > o.getOrder()) {
			return 1;
		}
		return -1;
	}

	@Override
	public String toString() {
		return new StringBuilder()
				.append("SortableAnnotationListener : ").append(basicListener.toString()).toString();
	}

}
