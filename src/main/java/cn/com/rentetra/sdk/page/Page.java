/*
 * Paging state for a query: callers set page number and size, the query side fills totalCount and
 * result, and the navigation getters derive from these.
 */
package cn.com.rentetra.sdk.page;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页对象，保存分页参数与查询结果
 */
public class Page<T> implements Pagination {

	private int pageNo = 1;

	private int pageSize = 10;

	private boolean autoCount = true;

	private long totalCount = 0;

	private List<T> result = new ArrayList<T>();

	public Page() {
	}

	public Page(int pageSize) {
		this.pageSize = pageSize;
	}

	public Page(int pageSize, int pageNo, boolean autoCount) {
		this.pageSize = pageSize;
		setPageNo(pageNo);
		this.autoCount = autoCount;
	}

	public int getPageNo() {
		return pageNo;
	}

	/**
	 * 页码小于1时取1
	 */
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo < 1 ? 1 : pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * One-based index of the page's first row, e.g. page 3 of size 10 gives (3-1)*10+1 = 21.
	 */
	public int getFirst() {
		return (pageNo - 1) * pageSize + 1;
	}

	/**
	 * 是否在查询时统计总记录数
	 */
	public boolean isAutoCount() {
		return autoCount;
	}

	public long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

	public long getTotalPages() {
		// Ceiling division: 25 rows at size 10 give (25+9)/10 = 3 pages; a zero page size throws
		// ArithmeticException.
		return (totalCount + pageSize - 1) / pageSize;
	}

	/**
	 * 上一页页码，首页时仍为1
	 */
	public int getPrePage() {
		return pageNo > 1 ? pageNo - 1 : 1;
	}

	/**
	 * 下一页页码，末页时仍为当前页
	 */
	public int getNextPage() {
		// Compares with getTotalPages, so totalCount must be set first; with totalCount 0 this
		// stays on the current page.
		return pageNo < getTotalPages() ? pageNo + 1 : pageNo;
	}

	public List<T> getResult() {
		return result;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}
}
