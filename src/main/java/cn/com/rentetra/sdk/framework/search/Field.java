/*
 * A select-list item: an expression with an optional alias, rendered as "expr  as  alias ".
 * addAsAlias fills in a missing alias and removeAsAlias clears it. Each works either in place or
 * on a new copy.
 */
package cn.com.rentetra.sdk.framework.search;

import cn.com.rentetra.sdk.util.StringUtils;

public class Field implements Search {
	public static final String AS = " as ";

	String alias = null;

	String field = null;

	/**
	 * 传递2个参数field和alias<br>
	 * 
	 * @param field
	 * @param alias
	 */
	Field(String field, String alias) {
		this.alias = alias;
		this.field = field;
	}

	Field(String field) {
		this.field = field;
	}

	public Field addAsAlias() {
		// 含distinct时，不再加别名
		if (field.toLowerCase().indexOf("distinct") > -1) {
			return this;
		}

		// A non-blank alias is kept. Only a null or blank alias is replaced.
		if (alias == null || alias.trim().equals("")) {
			// 子查询使用随机别名
			if (field.toLowerCase().indexOf("select") >= 0) {
				// A subquery expression has no usable name, so it takes its alias from
				// StringUtils.randomStringOfStr(4).
				alias = StringUtils.randomStringOfStr(4);
			} else {
				// 使用最后一个点之后的部分作为别名
				alias = field.indexOf(".") > 0 ? field.substring(field
						.lastIndexOf(".")
						+ ".".length()) : field;
			}
		}
		return this;
	}

	public Field addAsAlias(boolean createNewField) {
		if (createNewField) {
			// Works on a copy carrying the same field and alias, so this instance is left
			// unchanged.
			return new Field(this.field, this.alias).addAsAlias();
		}
		return this.addAsAlias();
	}

	public Field removeAsAlias() {
		if (this.alias != null) {
			this.alias = null;
		}
		return this;
	}

	public Field removeAsAlias(boolean createNewField) {
		if (createNewField) {
			// Clears the alias on a copy, so this instance keeps its alias.
			return new Field(this.field, this.alias).removeAsAlias();
		}
		return this.removeAsAlias();
	}

	@Override
	public String toHql() {
		// For example, "dict.id.name" with alias "name" renders "dict.id.name  as  name ", and
		// with no alias it renders "dict.id.name ".
		return field
				+ (alias == null ? "" : new StringBuilder("  as  ").append(
						alias).toString()) + " ";
	}

	public static void main(String[] args) {
		Field f = new Field("dict.id.name");
		f.addAsAlias();
		System.out.println(f.toHql());
		f.removeAsAlias();
		System.out.println(f.toHql());

		f = new Field(" (select max(dict.count) from Dictionary where dict.use = 1) ",
						"ccc");
		f.addAsAlias();
		System.out.println(f.toHql());
		f.removeAsAlias();
		System.out.println(f.toHql());
		f.addAsAlias();
		System.out.println(f.toHql());
	}
}
