/*
 * Holds one constant, the name of the license properties file.
 */
package cn.com.rentetra.sdk.framework.dao.util;

/**
 * License帮助类
 * 
 */
public class LicenseUtil {
	
	public static final String license = "license.properties";

}
