package cn.com.rentetra.sdk.prop;

import java.util.List;

public interface PropertyManager {

	/**
	 * 获取相应的属性信息
	 * 
	 * @param key
	 *            key
	 * @return value
	 */
	String getValue(String key);
	
	/**
	 * Returns all values for key as a list. Not every implementation supports it.
	 */
	List<String> getValueListByKey(String key);

}
