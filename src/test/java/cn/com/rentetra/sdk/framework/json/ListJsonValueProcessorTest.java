/*
 * Checks ListJsonValueProcessor registered with json-lib. A bean property typed as List is written
 * as a JSON array. processArrayValue returns null for an array that holds a List and gives back
 * other arrays as they were passed in.
 */
package cn.com.rentetra.sdk.framework.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

import org.junit.Test;

public class ListJsonValueProcessorTest {

	public static class Holder {
		public List<String> getTags() {
			return Arrays.asList("a", "b");
		}
	}

	@Test
	public void listPropertyBecomesJsonArray() {
		JsonConfig config = new JsonConfig();
		config.registerJsonValueProcessor(List.class, new ListJsonValueProcessor());
		assertEquals("{\"tags\":[\"a\",\"b\"]}", JSONObject.fromObject(new Holder(), config).toString());
	}

	@Test
	public void arrayOfListsBecomesNull() {
		ListJsonValueProcessor p = new ListJsonValueProcessor();
		assertNull(p.processArrayValue(new Object[] { Arrays.asList("a") }, new JsonConfig()));
		Object[] plain = { "a" };
		assertEquals(plain, p.processArrayValue(plain, new JsonConfig()));
	}
}
