/*
 * String helpers that delegate to json-lib, the JDK Base64 encoder and commons-lang.
 */
package cn.com.rentetra.sdk.util;

import java.nio.charset.Charset;
import java.util.Base64;

import net.sf.json.JSONArray;

import org.apache.commons.lang.RandomStringUtils;

/**
 * 字符串相关的实用方法类
 */
public class StringUtils {

	/**
	 * 字符串数组转换为JSON数组文本，如：["a","b"]
	 */
	public static String arrayToJson(String[] array) {
		return JSONArray.fromObject(array).toString();
	}

	/**
	 * 以UTF-8编码后做Base64编码
	 */
	public static String encodeBase64(String str) {
		// The fixed UTF-8 charset makes the result independent of the platform default; a null str
		// throws NullPointerException.
		return Base64.getEncoder().encodeToString(str.getBytes(Charset.forName("UTF-8")));
	}

	/**
	 * 首字母大写
	 */
	public static String upperCaseFirstLetter(String str) {
		// commons-lang capitalize returns null for null and leaves an empty string unchanged.
		return org.apache.commons.lang.StringUtils.capitalize(str);
	}

	/**
	 * 指定长度的随机字母串
	 */
	public static String randomStringOfStr(int length) {
		return RandomStringUtils.randomAlphabetic(length);
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
