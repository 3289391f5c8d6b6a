/*
 * Renders an "is" or "is not" test with the value inlined into the HQL, such as " u.name is not
 * null ". It binds no parameters.
 */
package cn.com.rentetra.sdk.framework.search;

public class ConditionIs implements ConditionSearch
{
	protected String field;

	protected String fieldValue;

	protected String matcher;

	protected String alias;

	ConditionIs(String alias, String field, boolean matchIs, String fieldValue)
	{
		this.alias = alias;
		this.field = field;
		// A true matchIs selects "is" and a false one selects "is not".
		if (matchIs)
		{
			this.matcher = "is";
		} else
		{
			this.matcher = "is not";
		}
		this.fieldValue = fieldValue;
	}

	ConditionIs(String field, boolean matchIs, String fieldValue)
	{
		this.field = field;
		if (matchIs)
		{
			this.matcher = "is";
		} else
		{
			this.matcher = "is not";
		}
		this.fieldValue = fieldValue;
	}

	@Override
	public Object[] values()
	{
		// Empty because nothing is a placeholder, so this condition adds no slots to merged
		// parameter arrays.
		return new Object[] {};
	}
	
	private String getValues()
	{
		// Null, or any casing or padding of "null" such as " NULL ", renders " null ". Any other
		// text is inlined verbatim between spaces.
		if(fieldValue == null || fieldValue.trim().toLowerCase().equals("null"))
			return " null ";
		
		return new StringBuilder(" ").append(fieldValue).append(" ").toString();
	}
	
	@Override
	public String toHql()
	{
		if(alias != null)
		{
			return new StringBuilder(" ").append(alias).append(".").append(field)
					.append(" ").append(matcher).append(getValues()).toString();
		}else
		{
			return new StringBuilder(" ").append(field).append(" ").append(matcher)
					.append(getValues()).toString();
		}
	}
}
