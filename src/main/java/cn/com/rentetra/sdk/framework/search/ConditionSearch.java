/*
 * A Search that also supplies the positional parameter values for its HQL, in placeholder order.
 */
package cn.com.rentetra.sdk.framework.search;

public interface ConditionSearch extends Search {
	public Object[] values();
}
