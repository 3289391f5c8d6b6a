/*
 * A single comparison clause rendered as HQL with positional parameters. toHql writes a prefix
 * (the class name if clazz is set, otherwise the alias if present), then the field, the matcher
 * and one placeholder per value. values returns the values in the same order for binding.
 */
package cn.com.rentetra.sdk.framework.search;

public class Condition implements ConditionSearch
{
	protected String field;

	protected Object[] fieldValue;

	protected String matcher;
	
	protected String alias;
	
	protected Class clazz;

	Condition(String alias,String field, String match, Object[] fieldValue)
	{
		this.alias = alias;
		this.field = field;
		this.matcher = match;
		this.fieldValue = fieldValue;
	}
	
	Condition(String field, String match, Object[] fieldValue)
	{
		this.field = field;
		this.matcher = match;
		this.fieldValue = fieldValue;
	}

	/**
	 * Placeholder text by value count: none gives "", one gives " ? ", and three give " ?, ?, ?"
	 * after the trailing comma is removed.
	 */
	protected String getValues()
	{
		if (fieldValue == null || fieldValue.length == 0)
			return "";
		StringBuilder sb = new StringBuilder();
		if(fieldValue.length == 1)
		{
			return " ? ";
		}
		for (int i = 0; i < fieldValue.length; i++)
		{
			sb.append(" ?,");
		}
		if (fieldValue != null && fieldValue.length > 0)
		{
			sb = sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
	
	/**
	 * clazz takes precedence over alias. For example, alias "u", field "age", matcher ">" and one
	 * value render as " u.age > ? ".
	 */
	public String toHql()
	{
		if(clazz != null)
		{
			return new StringBuilder(" ").append(clazz.getName()).append(".")
				.append(field).append(" ").append(matcher)
				.append(getValues()).toString();
		}else
		{
			if (alias != null)
			{
				return new StringBuilder(" ").append(alias).append(".").append(
						field).append(" ").append(matcher).append(getValues())
						.toString();
			} else
			{
				return new StringBuilder(" ").append(field).append(" ").append(
						matcher).append(getValues()).toString();
			}
		}
	}
	
	public String toString()
	{
		return "";
	}

	@Override
	public Object[] values()
	{
		return this.fieldValue;
	}
}
