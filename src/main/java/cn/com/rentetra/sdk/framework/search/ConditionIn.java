/*
 * Condition variant for list operators. The placeholders are always parenthesised, so with alias
 * "u", field "id" and matcher "in", three values give " u.id in ( ?, ?, ?) " and one value gives "
 * ( ?) ".
 */
package cn.com.rentetra.sdk.framework.search;

public class ConditionIn extends Condition{
	
	ConditionIn(String alias, String field, String match, Object[] fieldValue)
	{
		super(alias, field, match, fieldValue);
	}
	
	ConditionIn(String field, String match, Object[] fieldValue)
	{
		super(field, match, fieldValue);
	}
	
	@Override
	protected String getValues()
	{
		// Requires a non-null fieldValue, because its length is read before any null check. An
		// empty array renders " () ".
		StringBuilder sb = new StringBuilder();
		sb.append(" (");
		for (int i = 0; i < fieldValue.length; i++) {
			sb.append(" ?,");
		}
		if (fieldValue != null && fieldValue.length > 0) {
			sb = sb.deleteCharAt(sb.length() - 1);
		}
		sb.append(") ");
		return sb.toString();
	}
	
	/**
	 * Same layout as Condition.toHql, and getValues resolves to the parenthesised version above.
	 */
	@Override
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
}
