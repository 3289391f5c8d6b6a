/*
 * Pins the exact HQL text and parameter order that SearchBuilder produces. It covers single
 * comparisons with one ? per value, property comparisons without parameters, and grouping with and
 * and or. It also covers field, group-by, entity and order fragments, and the rejection of null
 * arguments. The spacing inside the expected strings matters, because the results are compared as
 * whole strings.
 */
package cn.com.rentetra.sdk.framework.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SearchBuilderTest {

	/**
	 * Values are checked only for ConditionSearch, the type that carries parameters; other
	 * searches are compared by their HQL alone.
	 */
	private static void assertHql(String hql, Object[] values, Search s) {
		assertEquals(hql, s.toHql());
		if (s instanceof ConditionSearch) {
			assertArrayEquals(values, ((ConditionSearch) s).values());
		}
	}

	private static final Object[] NONE = {};

	@Test
	public void operatorsGiveHqlAndValues() {
		assertHql(" u.name = ? ", new Object[] { "a" }, SearchBuilder.eq("u.name", "a"));
		assertHql(" u.name != ? ", new Object[] { "a" }, SearchBuilder.ne("u.name", "a"));
		assertHql(" u.age < ? ", new Object[] { 1 }, SearchBuilder.lt("u.age", 1));
		assertHql(" u.age <= ? ", new Object[] { 1 }, SearchBuilder.le("u.age", 1));
		assertHql(" u.age > ? ", new Object[] { 1 }, SearchBuilder.gt("u.age", 1));
		assertHql(" u.age >= ? ", new Object[] { 1 }, SearchBuilder.ge("u.age", 1));
		assertHql(" u.name like ? ", new Object[] { "a%" }, SearchBuilder.like("u.name", "a%"));
		assertHql(" u.name not like ? ", new Object[] { "a%" }, SearchBuilder.notLike("u.name", "a%"));
		// in writes one ? per value, separated by commas, so three ids give ( ?, ?, ?) and three
		// values in the same order.
		assertHql(" u.id in ( ?, ?, ?) ", new Object[] { 1, 2, 3 }, SearchBuilder.in("u.id", 1, 2, 3));
		assertHql(" u.id not in ( ?) ", new Object[] { 4 }, SearchBuilder.notIn("u.id", 4));
		assertHql(" u.name is null ", NONE, SearchBuilder.isNull("u.name"));
		assertHql(" u.name is not null ", NONE, SearchBuilder.isNotNull("u.name"));
		// Property comparisons have no surrounding spaces and no parameters, unlike the value
		// forms above.
		assertHql("u.a = u.b", NONE, SearchBuilder.eqProperty("u.a", "u.b"));
		assertHql("u.a != u.b", NONE, SearchBuilder.neProperty("u.a", "u.b"));
		assertHql("u.a < u.b", NONE, SearchBuilder.ltProperty("u.a", "u.b"));
		assertHql("u.a <= u.b", NONE, SearchBuilder.leProperty("u.a", "u.b"));
		assertHql("u.a > u.b", NONE, SearchBuilder.gtProperty("u.a", "u.b"));
		assertHql("u.a >= u.b", NONE, SearchBuilder.geProperty("u.a", "u.b"));
		assertHql("", NONE, SearchBuilder.emptyConditionSearch());
	}

	@Test
	public void compositionKeepsValuesInOrder() {
		ConditionSearch a = SearchBuilder.eq("u.name", "a");
		ConditionSearch b = SearchBuilder.in("u.id", 1, 2);
		ConditionSearch c = SearchBuilder.isNull("u.age");
		// and and or wrap both sides in parentheses and concatenate their values from left to
		// right, so a followed by b gives "a", 1, 2.
		assertHql(" ( u.name = ?  and  u.id in ( ?, ?) ) ", new Object[] { "a", 1, 2 }, SearchBuilder.and(a, b));
		assertHql(" ( u.name = ?  or  u.age is null ) ", new Object[] { "a" }, SearchBuilder.or(a, c));
		assertHql(" ( u.id in ( ?, ?) ) ", new Object[] { 1, 2 }, SearchBuilder.group(b));
		// conditions concatenates its parts without parentheses. A one-argument and or or yields
		// just the joint word and its condition, which follows whatever came before it.
		assertHql(" u.name = ?  and  u.id in ( ?, ?)  or  u.age is null ", new Object[] { "a", 1, 2 },
				SearchBuilder.conditions(a, SearchBuilder.and(b), SearchBuilder.or(c)));
		// An empty search is dropped altogether, so a one-argument and over it leaves no bare
		// "and"; a group over null is empty in the same way.
		assertHql("", NONE, SearchBuilder.and(SearchBuilder.emptyConditionSearch()));
		assertHql("", NONE, new ConditionGroup(null));
	}

	@Test
	public void fieldsGroupByEntityAndOrder() {
		// fields splits on commas, puts spaces around each as and a space after each term, and
		// keeps count(*) whole.
		assertEquals("u.name  as  n ,u.age ,count(*)  as  c ", SearchBuilder.fields("u.name as n, u.age,count(*) as c").toHql());
		assertEquals("distinct u.name ", SearchBuilder.fields("distinct u.name").toHql());
		assertEquals("u.a.b  as  x ", SearchBuilder.field("u.a.b as x").toHql());
		// addAsAlias uses the last segment of the path, b, as the alias.
		assertEquals("u.a.b  as  b ", SearchBuilder.field("u.a.b").addAsAlias().toHql());
		// groupBy keeps only the expressions and drops any alias.
		assertEquals("u.name ,u.age ", SearchBuilder.groupBy("u.name as n,u.age").toHql());
		assertEquals(" java.lang.String as s ", SearchBuilder.entity(String.class, "s").toHql());
		assertEquals("u.name asc", Order.asc("u.name").toHql());
		assertEquals("u.age desc", Order.desc("u.age").toHql());
	}

	@Test
	public void nullArgumentsAreRefused() {
		try {
			SearchBuilder.eq("u.name", null);
			fail();
		} catch (IllegalArgumentException expected) {
			// The message names the parameter that was null.
			assertEquals("参数不合法，fieldValue不能为空", expected.getMessage());
		}
		try {
			SearchBuilder.and(null, SearchBuilder.isNull("x"));
			fail();
		} catch (IllegalArgumentException expected) {
			assertEquals("参数不合法，s1不能为空", expected.getMessage());
		}
	}
}
