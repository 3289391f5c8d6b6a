/*
 * Compares a field with a subquery: the HQL of a SubCondition built with no values is followed by
 * the Finder's HQL in parentheses.
 */
package cn.com.rentetra.sdk.framework.search;

public class ConditionSubSelect implements ConditionSearch{
	
	SubCondition condition;
	Finder finder;
	
	ConditionSubSelect(String field, String match, Finder finder)
	{
		this.condition = new SubCondition(field, match, new Object[]{});
		this.finder = finder;
	}
	
	ConditionSubSelect(String alias,String field, String match, Finder finder)
	{
		this.condition = new SubCondition(alias, field, match, new Object[]{});
		this.finder = finder;
	}

	@Override
	public Object[] values() {
		// The SubCondition holds an empty value array, so only the finder's values are bound.
		return finder.getValues();
	}

	@Override
	public String toHql() {
		return new StringBuilder(this.condition.toHql()).append(" (").append(finder.getHql()).append(") ").toString();
	}
}
