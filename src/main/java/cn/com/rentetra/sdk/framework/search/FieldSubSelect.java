/*
 * A select-list subquery: the Finder's HQL in parentheses, optionally aliased, as in " (hql)   as
 * cnt ". The finder's values are its parameters.
 */
package cn.com.rentetra.sdk.framework.search;

public class FieldSubSelect implements ConditionSearch {

	Finder finder = null;

	String alias = null;

	FieldSubSelect(Finder finder, String alias) {
		this.finder = finder;
		this.alias = alias;
	}

	@Override
	public String toHql() {

		return new StringBuilder(" (").append(finder.getHql()).append(") ")
				.append(
						alias == null ? "" : new StringBuilder("  as  ")
								.append(alias).toString()).append(" ")
				.toString();
	}

	@Override
	public Object[] values() {
		return finder.getValues();
	}

}
