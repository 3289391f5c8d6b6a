/*
 * Unannotated listener that prints as test1 in AbstractListenerBuilder.main's sort demo.
 */
package cn.com.rentetra.sdk.listener.builder;

import cn.com.rentetra.sdk.listener.BasicListener;

class test1 implements BasicListener {
	public String toString() {
		return "test1";
	}
}
