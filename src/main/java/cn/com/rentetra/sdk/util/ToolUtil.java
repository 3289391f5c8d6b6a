/*
 * Null-tolerant emptiness check for lists: null and an empty list both count as empty.
 */
package cn.com.rentetra.sdk.util;

import java.util.List;

/**
 * 常用的实用方法类
 */
public class ToolUtil {

	public static boolean isNullOrEmpty(List list) {
		return list == null || list.isEmpty();
	}
}
