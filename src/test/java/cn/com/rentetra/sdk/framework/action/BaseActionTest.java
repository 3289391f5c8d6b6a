/*
 * Tests how BaseAction turns the search and order arrays bound from a request into HQL. prepare
 * echoes the raw arrays back as JSON request attributes. getPageConditions joins conditions within
 * and between groups and drops the ones it cannot use, and getPageOrders keeps only valid
 * orderings. Before each test a mock request is placed into a fresh Struts ActionContext, so the
 * attributes written by prepare land where the test can read them.
 */
package cn.com.rentetra.sdk.framework.action;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashMap;

import org.apache.struts2.ServletActionContext;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import cn.com.rentetra.sdk.framework.model.PageSearchCondition;
import cn.com.rentetra.sdk.framework.search.ConditionSearch;
import cn.com.rentetra.sdk.framework.search.Order;

import com.opensymphony.xwork2.ActionContext;

public class BaseActionTest {

	/**
	 * An empty concrete subclass that gives the tests an instance with BaseAction's behaviour.
	 */
	public static class ListAction extends BaseAction {
		private static final long serialVersionUID = 1L;
	}

	private final MockHttpServletRequest request = new MockHttpServletRequest();

	private final ListAction action = new ListAction();

	@Before
	public void putRequestIntoActionContext() {
		// A new ActionContext for each test keeps one test's attributes from reaching the next,
		// and ServletActionContext.setRequest stores the request in that context.
		ActionContext.setContext(new ActionContext(new HashMap<String, Object>()));
		ServletActionContext.setRequest(request);
	}

	/** rows: condition (field#operator#joint), value, value class, group, joint with previous group, property joint */
	private void search(String[]... rows) {
		// Turns the row-wise test data into the column arrays that PageSearchCondition takes,
		// where element i of every array describes condition i. A sixth cell, whatever its text,
		// only marks its row as comparing two properties, and every row is enabled.
		int n = rows.length;
		String[][] columns = new String[5][n];
		boolean[] propertyJoint = new boolean[n];
		for (int i = 0; i < n; i++) {
			for (int c = 0; c < 5; c++) {
				columns[c][i] = rows[i][c];
			}
			propertyJoint[i] = rows[i].length > 5;
		}
		boolean[] enable = new boolean[n];
		Arrays.fill(enable, true);
		PageSearchCondition ps = action.getPageSearch();
		ps.setSearchCondition(columns[0]);
		ps.setSearchValue(columns[1]);
		ps.setSearchValueClass(columns[2]);
		ps.setSearchGroup(columns[3]);
		ps.setGroupJointWithPrevious(columns[4]);
		ps.setPropertyJoint(propertyJoint);
		ps.setSearchEnable(enable);
	}

	private void order(String[] ways, String[] fields) {
		action.getPageOrder().setOrder(ways);
		action.getPageOrder().setValue(fields);
	}

	@Test
	public void prepareEchoesSearchAndOrderAsJson() throws Exception {
		search(new String[] { "u.name#like#and", "a%", "", "g1", "" });
		order(new String[] { "asc" }, new String[] { "u.name" });
		action.prepare();
		assertEquals("[\"u.name#like#and\"]", request.getAttribute("SEARCH_CONDITION"));
		assertEquals("[\"a%\"]", request.getAttribute("SEARCH_VALUE"));
		assertEquals("[\"\"]", request.getAttribute("SEARCH_VALUE_CLASS"));
		assertEquals("[\"g1\"]", request.getAttribute("SEARCH_GROUP"));
		assertEquals("[\"\"]", request.getAttribute("SEARCH_GROUP_JOINT_WITH_PREVIOUS"));
		// Booleans are echoed as strings, so the enable flag set by search shows as "true" and the
		// property joint, which was not requested, shows as "false".
		assertEquals("[\"true\"]", request.getAttribute("SEARCH_ENABLE"));
		assertEquals("[\"false\"]", request.getAttribute("SEARCH_PROPERTY_JOINT"));
		assertEquals("[\"a%\"]", request.getAttribute("searchConditionValues"));
		assertEquals("[\"asc\"]", request.getAttribute("SEARCH_ORDER_ORDER"));
		assertEquals("[\"u.name\"]", request.getAttribute("SEARCH_ORDER_VALUE"));
		assertEquals("[\"u.name\"]", request.getAttribute("searchOrderValues"));
	}

	@Test
	public void prepareWithoutSearchOrOrderSetsNothing() throws Exception {
		// With no arrays set, prepare writes none of the search or order attributes.
		action.prepare();
		assertNull(request.getAttribute("SEARCH_CONDITION"));
		assertNull(request.getAttribute("SEARCH_ORDER_ORDER"));
	}

	@Test
	public void oneGroupJoinsWithAndOrAndSkipsWhatCannotBeSearched() {
		// Each row's joint links it to the row before it, so the second row's "or" joins the like
		// term to the = term. The blank value, the field containing a semicolon, the between with
		// a single value and the condition missing its joint part are all dropped.
		search(new String[] { "u.name#like#and", "a%", "", "g1", "" },
				new String[] { "u.age#eq#or", "3", "java.lang.Integer", "g1", "" },
				new String[] { "u.id#eq#and", " ", "", "g1", "" },
				new String[] { "u.name;drop#eq#and", "x", "", "g1", "" },
				new String[] { "u.name#between#and", "x", "", "g1", "" },
				new String[] { "u.name#eq", "x", "", "g1", "" });
		ConditionSearch s = action.getPageConditions();
		assertEquals(" u.name like ?  or  u.age = ? ", s.toHql());
		// The Integer class named for the second row turns "3" into the number 3, and the dropped
		// rows add no values.
		assertArrayEquals(new Object[] { "a%", 3 }, s.values());
	}

	@Test
	public void groupsJoinWithPreviousAndPropertiesCompare() {
		// Rows 2 and 3 share group g2, whose first row carries "or" to join it with g1. With two
		// groups each one is parenthesised, unlike the single group above. Row 3 compares two
		// properties, so u.b is written as a path and adds no parameter.
		search(new String[] { "u.name#eq#and", "a", "", "g1", "" },
				new String[] { "u.age#gt#and", "2", "java.lang.Integer", "g2", "or" },
				new String[] { "u.a#eq#and", "u.b", "", "g2", "", "property" });
		ConditionSearch s = action.getPageConditions();
		assertEquals(" ( u.name = ? )  or  ( u.age > ?  and u.a = u.b) ", s.toHql());
		assertArrayEquals(new Object[] { "a", 2 }, s.values());
	}

	@Test
	public void noUsableConditionGivesEmptySearch() {
		// An empty value leaves no usable condition, and the search then renders as the empty
		// string.
		search(new String[] { "u.name#eq#and", "", "", "g1", "" });
		assertEquals("", action.getPageConditions().toHql());
	}

	@Test
	public void ordersKeepAscAndDescOnPropertyPaths() {
		// Only asc and desc survive, in any letter case, so "up" and the blank way are dropped, as
		// is "u.x)", which is not a plain property path. DESC comes out in lower case.
		order(new String[] { "asc", "DESC", "up", "asc", "" }, new String[] { "u.name", "u.age", "u.id", "u.x)", "u.y" });
		Order[] orders = action.getPageOrders();
		assertEquals(2, orders.length);
		assertEquals("u.name asc", orders[0].toHql());
		assertEquals("u.age desc", orders[1].toHql());
	}
}
