/*
 * Joins two conditions with a connective inside parentheses, or wraps a single one, so the
 * combined HQL keeps its precedence. values returns the first condition's values and then the
 * second's, matching placeholder order.
 */
package cn.com.rentetra.sdk.framework.search;

public class ConditionGroup implements ConditionSearch
{
	String joint;

	ConditionSearch search1;

	ConditionSearch search2;

	ConditionGroup(ConditionSearch s1, ConditionSearch s2, String joint)
	{
		this.search1 = s1;
		this.search2 = s2;
		this.joint = joint;
	}
	
	ConditionGroup(ConditionSearch s1)
	{
		this.search1 = s1;
	}

	@Override
	public String toHql()
	{
		// Cases: a non-empty search2 gives " (a joint b) "; otherwise a non-empty search1 gives "
		// (a) "; a null search1 gives the empty condition's HQL; otherwise search1's own empty HQL
		// is returned without parentheses.
		if (!SearchBuilder.isEmpty(search2))
		{
			return new StringBuilder(" (").append(search1.toHql()).append(" ")
					.append(joint).append(" ").append(search2.toHql()).append(
							")").append(" ").toString();
		} else if (!SearchBuilder.isEmpty(search1))
		{
			return new StringBuilder(" (").append(search1.toHql()).append(")")
					.append(" ").toString();
		} else if (search1 == null)
		{
			return SearchBuilder.emptyConditionSearch().toHql();
		} else
		{
			return search1.toHql();
		}
	}

	public String toString()
	{
		return "";
	}

	@Override
	public Object[] values()
	{
		// This branches on null rather than on emptiness as toHql does, so an empty but non-null
		// search2 still has its values merged.
		if (search2 != null)
		{
			Object[] values1 = search1.values();
			Object[] values2 = search2.values();
			Object[] result = new Object[values1.length + values2.length];
			System.arraycopy(values1, 0, result, 0, values1.length);
			System.arraycopy(values2, 0, result, values1.length,
					values2.length);
			return result;
		} else
		{
			return search1 == null ? SearchBuilder.emptyConditionSearch().values() : search1.values();
		}
	}
}
