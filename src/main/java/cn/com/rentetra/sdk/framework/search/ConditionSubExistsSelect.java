/*
 * Renders the matcher followed by a Finder's HQL in parentheses. Parameters come from the finder.
 */
package cn.com.rentetra.sdk.framework.search;

public class ConditionSubExistsSelect implements ConditionSearch{

	protected String matcher;

	Finder finder;
	
	ConditionSubExistsSelect(String match, Finder f)
	{
		this.matcher = match;
		this.finder = f;
	}
	
	@Override
	public String toHql()
	{
		// No space is added before the matcher, so the surrounding HQL must supply one.
		return matcher.concat("(").concat(finder.getHql()).concat(") ");
	}

	@Override
	public Object[] values() {
		return finder.getValues();
	}

}
