/*
 * Two Struts actions over Customer. execute builds HQL from the request's search conditions and
 * orders, runs it through the read DAO, and cuts the current page out of the full result in
 * memory. It then exposes the page, the query text, the values and the listeners as request
 * attributes, and records the query in the shared cache. find instead hands the page to
 * BaseAction's finder and stores the page that comes back.
 */
package cn.com.rentetra.example;

import java.util.Arrays;
import java.util.List;

import cn.com.rentetra.sdk.framework.action.BaseAction;
import cn.com.rentetra.sdk.framework.dao.IReadDAO;
import cn.com.rentetra.sdk.framework.search.ConditionSearch;
import cn.com.rentetra.sdk.framework.search.Order;
import cn.com.rentetra.sdk.listener.BasicListener;
import cn.com.rentetra.sdk.listener.container.CachedListenerContainer;
import cn.com.rentetra.sdk.page.Page;
import cn.com.rentetra.web.InitContextListenerCached;

/**
 * example.action: pageSearch.*, pageOrder.* and page.pageNo into a paged query through the read DAO.
 * exampleFind.action: the same through BaseAction.getListOrderFind, which reaches the licence-checked genericDAO.
 */
public class ExampleAction extends BaseAction {
	private static final long serialVersionUID = 1L;

	public String execute() {
		ConditionSearch search = getPageConditions();
		// The where keyword is added only when the condition HQL is not blank, so an empty search
		// queries plain "from Customer c"; the condition HQL starts with its own space.
		String hql = "from Customer c" + (search.toHql().trim().length() == 0 ? "" : " where" + search.toHql());
		StringBuilder orderBy = new StringBuilder();
		for (Order o : getPageOrders()) {
			// The first order is prefixed with " order by " and later ones with ", ", so two
			// orders give " order by u.name asc, u.age desc".
			orderBy.append(orderBy.length() == 0 ? " order by " : ", ").append(o.toHql());
		}
		IReadDAO dao = (IReadDAO) getBean("hibernateReadDAOImpl");
		List<Object> rows = dao.find(hql + orderBy, search.values());
		page.setTotalCount(rows.size());
		// Both bounds are clamped to the row count, so a page past the end yields an empty list;
		// for example, 45 rows with first 41 and size 10 give subList(40, 45).
		page.setResult(rows.subList(Math.min(page.getFirst() - 1, rows.size()),
				Math.min(page.getFirst() - 1 + page.getPageSize(), rows.size())));

		getRequest().setAttribute("page", page);
		getRequest().setAttribute("hql", hql + orderBy);
		getRequest().setAttribute("values", Arrays.toString(search.values()));
		getRequest().setAttribute("listeners", new CachedListenerContainer().getListener(BasicListener.class));
		InitContextListenerCached.putIntoICacheAndServletContext("lastQuery", hql + orderBy);
		return SUCCESS;
	}

	public String find() {
		page = getListOrderFind(Customer.class, "c", page).executeAsPage();
		return SUCCESS;
	}

	public Page getPage() {
		return page;
	}
}
