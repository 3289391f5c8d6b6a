/*
 * json-lib value processor that turns array and collection values into JSON arrays, other non-null
 * values into JSON objects, and drops arrays whose first element is a List by returning null.
 */
package cn.com.rentetra.sdk.framework.json;

import java.util.Collection;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

/**
 * List到json转换
 *
 */
public class ListJsonValueProcessor implements JsonValueProcessor {

	/*
	 * (non-Javadoc)
	 * @see net.sf.json.processors.JsonValueProcessor#processArrayValue(java.lang.Object, net.sf.json.JsonConfig)
	 */
	@Override
	public Object processArrayValue(Object value, JsonConfig jsonConfig) {
		// Only the first element is checked: an array whose first element is an ArrayList yields
		// null, whatever the rest hold.
		if(value!=null&&value.getClass().isArray()){
			Object[] ts = (Object[])value;
			if(ts.length>0&&ts[0] instanceof List){
				return null;
			}
		}
		return value;
	}

	/*
	 * (non-Javadoc)
	 * @see net.sf.json.processors.JsonValueProcessor#processObjectValue(java.lang.String, java.lang.Object, net.sf.json.JsonConfig)
	 */
	@Override
	public Object processObjectValue(String key, Object value, JsonConfig jsonConfig) {
		if(value==null) return null;
		if(value.getClass().isArray()){
			return JSONArray.fromObject(value, jsonConfig);
		}
		// Collections become arrays first, so both this path and the array path build a JSONArray
		// with the same config.
		if(value instanceof Collection){
			return JSONArray.fromObject(((Collection<?>)value).toArray(), jsonConfig);
		}
		return JSONObject.fromObject(value, jsonConfig);
	}

}
