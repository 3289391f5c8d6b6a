/*
 * Renders a wrapped Field's expression alone, ignoring its alias, such as "dict.id.name ".
 */
package cn.com.rentetra.sdk.framework.search;

class FieldWithoutAs implements Search {
	Field f;

	FieldWithoutAs(Field field) {
		this.f = field;
	}

	@Override
	public String toHql() {
		return this.f.field + " ";
	}
}
