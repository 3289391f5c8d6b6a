package cn.com.rentetra.example;

import cn.com.rentetra.sdk.listener.BasicListener;
import cn.com.rentetra.sdk.listener.annotation.Listener;

/**
 * The example's listener: found at start by InitContextListenerCached.
 */
@Listener(value = "example", order = 1)
public class ExampleListener implements BasicListener {

	/**
	 * Fixed text in place of the default class-and-hash form.
	 */
	public String toString() {
		return "ExampleListener";
	}
}
