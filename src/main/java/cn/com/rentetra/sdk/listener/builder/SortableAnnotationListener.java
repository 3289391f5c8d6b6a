package cn.com.rentetra.sdk.listener.builder;

import cn.com.rentetra.sdk.listener.BasicListener;
import cn.com.rentetra.sdk.listener.annotation.Listener;

/**
 * BasicListener的封装类
 * 
 */
class SortableAnnotationListener implements Comparable<SortableAnnotationListener> {

	BasicListener ls;

	Listener l;

	/**
	 * 构造函数
	 * 
	 * @param ls
	 *            封装的Listener对象
	 */
	SortableAnnotationListener(BasicListener ls) {
		this.l = ls.getClass().getAnnotation(Listener.class);
		this.ls = ls;
	}

	/**
	 * 获取排序标记
	 * 
	 * @return 排序标记
	 */
	int getOrder() {
		return l != null ? l.order() : Integer.MAX_VALUE;
	}

	/**
	 * 获取原始的BasicListener
	 * 
	 * @return BasicListener
	 */
	BasicListener getBasicListener() {
		return ls;
	}

	@Override
	public int compareTo(SortableAnnotationListener o) {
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
				.append("SortableAnnotationListener : ").append(ls.toString()).toString();
	}

}
