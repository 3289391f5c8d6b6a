/*
 * Prefixes a condition with a connective string and renders nothing when the condition is empty.
 * Values pass through unchanged.
 */
package cn.com.rentetra.sdk.framework.search;

public class ConditionJoint implements ConditionSearch{

	private ConditionSearch c;

	private String joint;

	ConditionJoint(ConditionSearch c,String joint)
	{
		this.c = c;
		this.joint = joint;
	}
	
	@Override
	public String toHql()
	{
		// Skipping an empty condition avoids leaving a dangling connective.
		if(SearchBuilder.isEmpty(c))
		{
			return "";
		}
		return new StringBuilder(" ").append(joint).append(" ").append(c.toHql()).toString();
	}

	@Override
	public Object[] values() {
		return c.values();
	}
}
