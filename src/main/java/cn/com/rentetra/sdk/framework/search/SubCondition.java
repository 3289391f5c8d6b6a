/*
 * Condition variant built with the same arguments whose getValues override always returns an empty
 * string.
 */
package cn.com.rentetra.sdk.framework.search;

class SubCondition extends Condition {
	SubCondition(String field, String match, Object[] fieldValue) {
		super(field, match, fieldValue);
	}

	SubCondition(String alias, String field, String match, Object[] fieldValue) {
		super(alias, field, match, fieldValue);
	}
	
	@Override
	protected String getValues() {
		return "";
	}


}
