package cn.com.rentetra.sdk.page;

/**
 * 分页参数接口
 */
public interface Pagination {

	/**
	 * 当前页码，从1开始
	 */
	int getPageNo();

	/**
	 * 每页记录数
	 */
	int getPageSize();

	/**
	 * 当前页第一条记录的序号，从1开始
	 */
	int getFirst();
}
