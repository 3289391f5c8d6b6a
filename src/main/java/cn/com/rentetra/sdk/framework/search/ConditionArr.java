/*
 * Concatenates the child conditions' HQL in insertion order with no separator, and flattens their
 * values into one array in the same order.
 */
package cn.com.rentetra.sdk.framework.search;

import java.util.ArrayList;
import java.util.List;

public class ConditionArr implements ConditionSearch
{
	private List<ConditionSearch> conditions = new ArrayList<ConditionSearch>();

	/**
	 * The running total of child values. It is summed as each child is added, and values()
	 * allocates exactly this many slots.
	 */
	private int size = 0;

	public void addCondition(ConditionSearch c)
	{
		conditions.add(c);
		// A child's value count is read once, here. The child must return non-null values.
		size = size + c.values().length;
	}

	@Override
	public Object[] values()
	{
		Object[] result = new Object[size];
		int dest = 0;
		for (ConditionSearch c : conditions)
		{
			Object[] values1 = c.values();
			// Each child's values are copied right after the previous child's, so they follow the
			// order of the HQL.
			System.arraycopy(values1, 0, result, dest, values1.length);
			dest = dest + values1.length;
		}
		return result;
	}

	@Override
	public String toHql()
	{
		StringBuilder sb = new StringBuilder();
		for (ConditionSearch c : conditions)
		{
			sb.append(c.toHql());
		}
		return sb.toString();
	}
}
