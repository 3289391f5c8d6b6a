/*
 * Holds the sort directions and the sort fields that the page sends for a paged search.
 */
package cn.com.rentetra.sdk.framework.model;

/**
 * 分页查询的排序封装类
 * 
 * 说明：界面前台的排序方式放到<b>order</b>（asc/desc）、排序字段放到<b>value</b>数组中
 */
public class PageSearchOrder
{
	/** 排序方式 */
	private String[] order;

	/** 排序字段 */
	private String[] value;

	public String[] getOrder()
	{
		return order;
	}

	public void setOrder(String[] order)
	{
		this.order = order;
	}

	public String[] getValue()
	{
		return value;
	}

	public void setValue(String[] value)
	{
		this.value = value;
	}

	/**
	 * Only order is checked: a null or zero-length direction array counts as empty even when value
	 * holds fields.
	 */
	public boolean isEmpty()
	{
		if (this.order == null || this.order.length == 0)
		{
			return true;
		}

		return false;
	}
}
