/*
 * Unannotated listener that prints as test2 in AbstractListenerBuilder.main's sort demo.
 */
package cn.com.rentetra.sdk.listener.builder;

import cn.com.rentetra.sdk.listener.BasicListener;

class test2 implements BasicListener {
	public String toString() {
		return "test2";
	}
}
