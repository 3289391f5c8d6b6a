/*
 * Checks how PageSearchCondition parses request values using the class named beside each value.
 * Known value types are converted. An unknown class name, a failed conversion, a blank or null
 * class, and a class that is not a value type all leave the text as a String.
 */
package cn.com.rentetra.sdk.framework.model;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class PageSearchConditionTest {

	@Test
	public void valuesConvertToTheirClassOrStayStrings() throws Exception {
		PageSearchCondition ps = new PageSearchCondition();
		// One false property joint for each of the seven rows, so that every row carries a flag.
		ps.setPropertyJoint(new boolean[7]);
		ps.setSearchValueClass(new String[] { "java.lang.Integer", "java.util.Date", "no.such.Type", "java.lang.Integer", "", null, "java.util.ArrayList" });
		ps.setSearchValue(new String[] { "42", "2024-03-05", "x", "forty", "plain", "p", "a" });
		Object[] values = ps.getParsedSearchValue();
		assertEquals(Integer.valueOf(42), values[0]);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-05"), values[1]);
		assertEquals("x", values[2]);
		// "forty" cannot become an Integer, so the original text is kept as it was.
		assertEquals("forty", values[3]);
		assertEquals("plain", values[4]);
		assertEquals("p", values[5]);
		assertEquals(String.class, ps.getParsedSearchValueClass()[2]);
		// only value types may be named by the request
		assertEquals(String.class, ps.getParsedSearchValueClass()[6]);
		assertEquals("a", values[6]);
	}
}
