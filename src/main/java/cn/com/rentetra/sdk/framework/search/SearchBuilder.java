/*
 * Static factory methods that build HQL-style query conditions, field lists and entity references
 * from plain arguments. Comparison methods wrap one value in a one-element array for Condition,
 * the *Property methods compare two fields through Property, and and, or, group and conditions
 * combine existing conditions into ConditionGroup, ConditionJoint or ConditionArr nodes. in and
 * notIn switch to a subquery node when their only value is a Finder. fields and field parse select
 * text such as "u.name as n" into Field objects, logging an error and returning null on a
 * malformed alias; groupBy turns that null into an assertion failure.
 */
package cn.com.rentetra.sdk.framework.search;

import cn.com.rentetra.sdk.framework.log.Logger;

import org.springframework.util.Assert;

public class SearchBuilder {
	/**
	 * Each constant holds its join keyword with a space on both sides, e.g. LeftJoin.value() is "
	 * left join ".
	 */
	enum Join {
		InnerJoin(" join "), LeftJoin(" left join "), RightJoin(" right join "), FullJoin(" full join ");

		private String join;

		Join(String join) {
			this.join = join;
		}

		public String value() {
			return join;
		}

	}

	/**
	 * 日志
	 */
	private static final Logger log = Logger.getLog(SearchBuilder.class);

	/**
	 * 私有化构造函数
	 */
	private SearchBuilder() {

	}

	/**
	 * Both operands are required; Spring's Assert throws IllegalArgumentException on null before
	 * any node is built.
	 */
	public static ConditionSearch and(ConditionSearch s1, ConditionSearch s2) {
		Assert.notNull(s1, "参数不合法，s1不能为空");
		Assert.notNull(s2, "参数不合法，s2不能为空");

		return new ConditionGroup(s1, s2, "and");
	}

	public static ConditionSearch or(ConditionSearch s1, ConditionSearch s2) {
		Assert.notNull(s1, "参数不合法，s1不能为空");
		Assert.notNull(s2, "参数不合法，s2不能为空");

		return new ConditionGroup(s1, s2, "or");
	}

	/**
	 * The one-argument form wraps a single condition in a ConditionJoint tagged with the
	 * connective instead of pairing two conditions.
	 */
	public static ConditionSearch and(ConditionSearch s) {
		Assert.notNull(s, "参数不合法，s1不能为空");

		return new ConditionJoint(s, "and");
	}

	public static ConditionSearch or(ConditionSearch s) {
		Assert.notNull(s, "参数不合法，s1不能为空");

		return new ConditionJoint(s, "or");
	}

	/**
	 * Elements are added in argument order; a call with no arguments yields an empty ConditionArr,
	 * while a null array fails the assertion.
	 */
	public static ConditionSearch conditions(ConditionSearch... s) {
		Assert.notNull(s, "参数不合法，s不能为空");
		ConditionArr arr = new ConditionArr();
		for (int i = 0; i < s.length; i++) {
			arr.addCondition(s[i]);
		}
		return arr;
	}

	public static ConditionSearch group(ConditionSearch s) {
		Assert.notNull(s, "参数不合法，s不能为空");
		return new ConditionGroup(s);
	}

	/**
	 * in("id", finder) becomes a ConditionSubSelect, while in("id", 1, 2, 3) or even a single
	 * non-Finder value becomes a ConditionIn holding the values.
	 */
	public static ConditionSearch in(String field, Object... fieldValue) {
		Assert.notNull(field, "参数不合法，field不能为空");
		Assert.notNull(fieldValue, "参数不合法，fieldValue不能为空");

		// The cast below cannot fail because isSubSelect has already checked the element's type.
		if (isSubSelect(fieldValue)) {
			return new ConditionSubSelect(field, "in", (Finder) fieldValue[0]);
		}

		return new ConditionIn(field, "in", fieldValue);
	}

	public static ConditionSearch notIn(String field, Object... fieldValue) {
		Assert.notNull(field, "参数不合法，field不能为空");
		Assert.notNull(fieldValue, "参数不合法，fieldValue不能为空");

		if (isSubSelect(fieldValue)) {
			return new ConditionSubSelect(field, "not in", (Finder) fieldValue[0]);
		}

		return new ConditionIn(field, "not in", fieldValue);
	}

	/**
	 * The value goes into a one-element array because Condition takes an Object[]; null is
	 * rejected, so null tests go through isNull instead.
	 */
	public static ConditionSearch lt(String field, Object fieldValue) {
		Assert.notNull(field, "参数不合法，field不能为空");
		Assert.notNull(fieldValue, "参数不合法，fieldValue不能为空");

		return new Condition(field, "<", new Object[] { fieldValue });
	}

	/**
	 * Compares two fields rather than a field and a value, e.g. ltProperty("a.start", "a.end")
	 * gives a Property with operator "<".
	 */
	public static ConditionSearch ltProperty(String field1, String field2) {
		Assert.notNull(field1, "参数不合法，field1不能为空");
		Assert.notNull(field2, "参数不合法，field2不能为空");

		return new Property(field1, "<", field2);
	}

	public static ConditionSearch le(String field, Object fieldValue) {
		Assert.notNull(field, "参数不合法，field不能为空");
		Assert.notNull(fieldValue, "参数不合法，fieldValue不能为空");

		return new Condition(field, "<=", new Object[] { fieldValue });
	}

	public static ConditionSearch leProperty(String field1, String field2) {
		Assert.notNull(field1, "参数不合法，field1不能为空");
		Assert.notNull(field2, "参数不合法，field2不能为空");

		return new Property(field1, "<=", field2);
	}

	public static ConditionSearch gt(String field, Object fieldValue) {
		Assert.notNull(field, "参数不合法，field不能为空");
		Assert.notNull(fieldValue, "参数不合法，fieldValue不能为空");
		
		return new Condition(field, ">", new Object[] { fieldValue });
	}

	public static ConditionSearch gtProperty(String field1, String field2) {
		Assert.notNull(field1, "参数不合法，field1不能为空");
		Assert.notNull(field2, "参数不合法，field2不能为空");

		return new Property(field1, ">", field2);
	}

	public static ConditionSearch ge(String field, Object fieldValue) {
		Assert.notNull(field, "参数不合法，field不能为空");
		Assert.notNull(fieldValue, "参数不合法，fieldValue不能为空");

		return new Condition(field, ">=", new Object[] { fieldValue });
	}

	public static ConditionSearch geProperty(String field1, String field2) {
		Assert.notNull(field1, "参数不合法，field1不能为空");
		Assert.notNull(field2, "参数不合法，field2不能为空");

		return new Property(field1, ">=", field2);
	}

	public static ConditionSearch eq(String field, Object fieldValue) {
		Assert.notNull(field, "参数不合法，field不能为空");
		Assert.notNull(fieldValue, "参数不合法，fieldValue不能为空");

		return new Condition(field, "=", new Object[] { fieldValue });
	}
	
	public static ConditionSearch ne(String field, Object fieldValue) {
		Assert.notNull(field, "参数不合法，field不能为空");
		Assert.notNull(fieldValue, "参数不合法，fieldValue不能为空");

		return new Condition(field, "!=", new Object[] { fieldValue });
	}

	public static ConditionSearch eqProperty(String field1, String field2) {
		Assert.notNull(field1, "参数不合法，field1不能为空");
		Assert.notNull(field2, "参数不合法，field2不能为空");

		return new Property(field1, "=", field2);
	}
	
	public static ConditionSearch neProperty(String field1, String field2) {
		Assert.notNull(field1, "参数不合法，field1不能为空");
		Assert.notNull(field2, "参数不合法，field2不能为空");

		return new Property(field1, "!=", field2);
	}

	/**
	 * The value is passed through as given; this method adds no wildcard characters itself.
	 */
	public static ConditionSearch like(String field, Object fieldValue) {
		Assert.notNull(field, "参数不合法，field不能为空");
		Assert.notNull(fieldValue, "参数不合法，fieldValue不能为空");

		return new Condition(field, "like", new Object[] { fieldValue });
	}

	public static ConditionSearch notLike(String field, Object fieldValue) {
		Assert.notNull(field, "参数不合法，field不能为空");
		Assert.notNull(fieldValue, "参数不合法，fieldValue不能为空");

		return new Condition(field, "not like", new Object[] { fieldValue });
	}

	/**
	 * isNull and isNotNull differ only in the boolean passed to ConditionIs with the same "null"
	 * keyword.
	 */
	public static ConditionSearch isNull(String field) {
		Assert.notNull(field, "参数不合法，field不能为空");

		return new ConditionIs(field, true, "null");
	}

	public static ConditionSearch isNotNull(String field) {
		Assert.notNull(field, "参数不合法，field不能为空");

		return new ConditionIs(field, false, "null");
	}

	/**
	 * Each call builds a new anonymous condition with no values and empty HQL text, which isEmpty
	 * reports as empty.
	 */
	public static ConditionSearch emptyConditionSearch() {
		return new ConditionSearch() {

			@Override
			public Object[] values() {
				return new Object[] {};
			}

			@Override
			public String toHql() {
				return "";
			}
		};
	}

	/**
	 * Counts a null condition, null HQL or whitespace-only HQL as empty, e.g. "  " gives true;
	 * toHql may be called up to three times.
	 */
	public static boolean isEmpty(ConditionSearch c) {

		if (c == null) {
			return true;
		} else if (c.toHql() == null) {
			return true;
		} else if (c.toHql().trim().equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * Each comma-separated piece goes through one of three branches: kept as is when distinct
	 * appears, split into prefix, name and optional alias when it has a dot, or split on " as "
	 * otherwise; any malformed piece discards the partial result and returns null.
	 */
	public static Fields fields(String s) {
		Fields fs = new Fields();
		String[] sArr = s.split(",");// 默认条件参数以逗号分隔并且不支持中间带有逗号函数的情况。
		for (int j = 0; j < sArr.length; j++) {// 对每个条件进行解析
			// This tests the whole input, not the piece, so "distinct u.id, u.name" keeps both
			// pieces verbatim, including the leading space of " u.name".
			if (s.toLowerCase().indexOf("distinct") > -1) {
				fs.append(new Field(sArr[j]));// 如果存在distinct字段则不进行处理
			} else if (sArr[j].indexOf(".") > 0) {// 如果包含点，默认为别名
				String[] arr = sArr[j].split("\\.");
				// With exactly one dot, "u.name AS n" splits into "u" and "name AS n".
				if (arr.length == 2) {
					if (arr[1].toLowerCase().indexOf(" as ") > 0) {
						String arr1 = arr[1];// 取出命名字符串
						// The " as " found case-insensitively is rewritten in lower case because
						// the split below is case-sensitive: "name AS n" becomes "name as n".
						arr1 = arr1.substring(0, arr[1].toLowerCase().indexOf(" as ")) + " as "
								+ arr1.substring(arr[1].toLowerCase().indexOf(" as ") + " as ".length());
						String[] asArr = arr1.split(" as ");
						// A second alias, as in "name as a as b", gives three parts and fails the
						// whole call.
						if (asArr.length == 2) {
							fs.append(new Field(arr[0].trim() + "." + asArr[0].trim(), asArr[1].trim()));
						} else {
							log.error("拼查询字符串出现错误，传入格式不正确。传入值为：" + s + "。应为如下样式："
									+ "user.id as id,user.name as name,user.address as address");
							return null;
						}
					} else {
						fs.append(new Field(arr[0].trim() + "." + arr[1].trim()));
					}
				} else {
					// With two or more dots, "a.b.c as x" splits at the last dot into "a.b" and "c
					// as x"; prefix and name are not trimmed here, and parts beyond a second " as
					// " are dropped.
					Field f = null;
					String[] arrSimple = new String[2];
					arrSimple[0] = sArr[j].substring(0, sArr[j].lastIndexOf("."));// 取出点.之前的字符串
					arrSimple[1] = sArr[j].substring(sArr[j].lastIndexOf(".") + 1);// 取出点.之后的字符串
					if (arrSimple[1].toLowerCase().indexOf(" as ") > 0) {
						String arr1 = arrSimple[1];// 取出命名字符串
						arr1 = arr1.substring(0, arrSimple[1].toLowerCase().indexOf(" as ")) + " as "
								+ arr1.substring(arrSimple[1].toLowerCase().indexOf(" as ") + " as ".length());
						String[] asArr = arr1.split(" as ");
						f = new Field(arrSimple[0] + "." + asArr[0], asArr[1]);
					} else {
						f = new Field(sArr[j]);
					}
					fs.append(f);
				}
			} else {
				// The lower-cased split only counts parts; the stored text is cut from the
				// original, so "Name AS N" gives Field("Name", "N").
				if (sArr[j].toLowerCase().indexOf(" as ") >= 0) {// 如果包含命名
					String[] asArr = sArr[j].toLowerCase().split(" as ");
					if (asArr.length == 2) {
						asArr[0] = sArr[j].substring(0, sArr[j].toLowerCase().indexOf(" as "));// 取出as之前的字段
						asArr[1] = sArr[j].substring(sArr[j].toLowerCase().indexOf(" as ") + " as ".length());// 取出别名
						fs.append(new Field(asArr[0].trim(), asArr[1].trim()));
					} else {
						log.error("拼查询字符串出现错误，传入格式不正确。传入值为：" + s + "。应为如下样式："
								+ "id as id,name as name,address as address");
						return null;
					}
				} else {
					// A plain piece is trimmed, e.g. " id" becomes "id".
					fs.append(new Field(sArr[j].trim()));
				}
			}
		}
		return fs;
	}

	/**
	 * Parses one expression with the same branches as a single piece of fields, but a comma is not
	 * split, the dotted branches do not trim or check the alias format, and a null s throws
	 * NullPointerException.
	 */
	public static Field field(String s) {
		if (s.toLowerCase().indexOf("distinct") > -1) {
			return new Field(s);
		} else if (s.indexOf(".") > 0) {// 如果包含点，默认为别名
			String[] arr = s.split("\\.");
			if (arr.length == 2) {
				Field f = null;
				if (arr[1].toLowerCase().indexOf(" as ") > 0) {// 如果包含命名
					String arr1 = arr[1];// 取出命名字符串
					arr1 = arr1.substring(0, arr[1].toLowerCase().indexOf(" as ")) + " as "
							+ arr1.substring(arr[1].toLowerCase().indexOf(" as ") + " as ".length());
					String[] asArr = arr1.split(" as ");
					f = new Field(arr[0] + "." + asArr[0], asArr[1]);
				} else {
					f = new Field(s);
				}
				return f;
			} else {
				Field f = null;
				String[] arrSimple = new String[2];
				arrSimple[0] = s.substring(0, s.lastIndexOf("."));// 取出点.之前的字符串
				arrSimple[1] = s.substring(s.lastIndexOf(".") + 1);// 取出点.之后的字符串

				if (arrSimple[1].toLowerCase().indexOf(" as ") > 0) {
					String arr1 = arrSimple[1];// 取出命名字符串
					arr1 = arr1.substring(0, arrSimple[1].toLowerCase().indexOf(" as ")) + " as "
							+ arr1.substring(arrSimple[1].toLowerCase().indexOf(" as ") + " as ".length());
					String[] asArr = arr1.split(" as ");
					f = new Field(arrSimple[0] + "." + asArr[0], asArr[1]);
				} else {
					f = new Field(s);
				}
				return f;
			}
		} else if (s.toLowerCase().indexOf(" as ") >= 0) {// 如果包含命名
			String[] asArr = s.toLowerCase().split(" as ");
			if (asArr.length == 2) {
				asArr[0] = s.substring(0, s.toLowerCase().indexOf(" as ")); // 取出as之前的字段
				asArr[1] = s.substring(s.toLowerCase().indexOf(" as ") + " as ".length()); // 取出别名
				return new Field(asArr[0].trim(), asArr[1].trim());
			} else {
				log.error("拼查询字符串出现错误，传入格式不正确。传入值为：" + s + "。应为如下样式："
						+ "id as id,name as name,address as address");
				return null;
			}
		} else {
			return new Field(s);
		}
	}

	/**
	 * Wraps a Finder as a selected column under the given alias.
	 */
	public static FieldSubSelect field(Finder finder, String alias) {
		Assert.notNull(finder, "参数不合法，finder不能为空");
		Assert.notNull(alias, "参数不合法，alias不能为空");

		return new FieldSubSelect(finder, alias);
	}

	/**
	 * A malformed alias makes fields return null, which the second assertion turns into
	 * IllegalArgumentException.
	 */
	public static GroupBy groupBy(String s) {
		Assert.notNull(s, "参数不合法，s不能为空");
		Fields fs = fields(s);
		Assert.notNull(fs, "参数不合法，s的格式不正确");
		return new GroupBy(fs);
	}

	public static Entity entity(Class clazz, String alias) {
		Assert.notNull(clazz, "参数不合法，clazz不能为空");
		Assert.notNull(alias, "参数不合法，alias不能为空");

		return new Entity(clazz, alias);
	}

	public static Order[] emptyOrders() {
		return new Order[] {};
	}

	/**
	 * True only for exactly one argument that is a Finder; a null array or any other length gives
	 * false.
	 */
	private static boolean isSubSelect(Object... fieldValue) {

		if (fieldValue == null) {
			return false;
		}
		if (fieldValue.length != 1) {
			return false;
		}
		if (fieldValue[0] instanceof Finder) {
			return true;
		}
		return false;
	}

	/**
	 * exists and noExists differ only in the keyword passed to ConditionSubExistsSelect.
	 */
	public static ConditionSearch exists(Finder finder) {
		Assert.notNull(finder, "参数不合法，finder不能为空");

		return new ConditionSubExistsSelect("exists", finder);
	}

	public static ConditionSearch noExists(Finder finder) {
		Assert.notNull(finder, "参数不合法，finder不能为空");

		return new ConditionSubExistsSelect("not exists", finder);
	}
}
