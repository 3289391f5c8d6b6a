/*
 * Sort condition rendered as an HQL fragment; only the asc and desc factories build it, so
 * direction is always one of those two, and field is concatenated unchanged.
 */
package cn.com.rentetra.sdk.framework.search;

/**
 * 排序条件，生成 order by 之后的片段，如：user.name asc
 */
public class Order implements Search {

	private String field;

	private String direction;

	private Order(String field, String direction) {
		this.field = field;
		this.direction = direction;
	}

	public static Order asc(String field) {
		return new Order(field, "asc");
	}

	public static Order desc(String field) {
		return new Order(field, "desc");
	}

	@Override
	public String toHql() {
		return field + " " + direction;
	}
}
