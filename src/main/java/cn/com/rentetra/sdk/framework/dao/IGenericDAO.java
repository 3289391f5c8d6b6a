package cn.com.rentetra.sdk.framework.dao;

import cn.com.rentetra.sdk.framework.search.Fields;
import cn.com.rentetra.sdk.framework.search.Order;
import cn.com.rentetra.sdk.page.Page;
import cn.com.rentetra.sdk.page.Pagination;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 通用的 DAO 操作接口定义，定义了基本的数据库操作
 */
@SuppressWarnings("rawtypes")
public interface IGenericDAO {

	/**
	 * 根据ID主键获取某一对象列表
	 *
	 * @param clazz 对象类型
	 * @param id    对象相关的主键id
	 * @return 数据对象列表
	 */
	public abstract <T> List<T> get(Class<T> clazz, Serializable... id);

	/**
	 * 获取某一ID主键的对象
	 *
	 * @param clazz 对象类型
	 * @param id    对象相关的主键id
	 * @return 数据对象
	 */
	public abstract <T> T get(Class<T> clazz, Serializable id);

	/**
	 * 取得总数
	 *
	 * @param hql    查询总数的hql
	 * @param values sql参数
	 * @return 总数
	 */
	public abstract long count(String hql, Object... values);

	/**
	 * 取得所有数据
	 *
	 * @param clazz 数据类型
	 * @return 所有数据
	 */
	public abstract <T> List<T> getAll(Class<T> clazz, Order... orders);

	/**
	 * 保存数据列表
	 */
	public abstract void batchMerge(final List entities);

	/**
	 * 保存数据对象
	 *
	 * @param entities 要保存对象
	 */
	public abstract void save(Object... entities);

	/**
	 * List overload of save. A List passed here is saved element by element; without this overload
	 * Java would wrap it as a single entity in the Object... form.
	 */
	public abstract void save(final List entities);

	/**
	 * 更新数据对象
	 *
	 * @param entities 要更新的对象
	 */
	public abstract void update(Object... entities);


	/**
	 * List counterpart of update(Object...), chosen by overload resolution whenever the argument's
	 * static type is List.
	 */
	public abstract void update(final List entities);

	/**
	 * 根据制定的sql语句查询数据
	 *
	 * @param sql    查询语句
	 * @param values 语句中的参数
	 * @return 查询结果列表
	 */
	public abstract List findBySql(String sql, Object... values);

	/**
	 * 分頁动态查询(实体)
	 * @param entityClass 实体类型
	 * @param scalar  查询字段名称串
	 * @param fields  查询条件字段
	 * @param where 条件语句
	 * @param order 排序字段
	 * @param page 分页对象
	 * @param values 条件语句中的参数
	 * @return 查询结果集
	 */
	public abstract <T> List<T> queryByEntityScalar(
			Class entityClass,
			String scalar,
			String[] fields,
			String where,
			String order,
			Page page,
			Object... values);


	/**
	 * Same parameters as queryByEntityScalar with a leading distinct argument, but returns a raw
	 * List instead of List<T>.
	 */
	public abstract List queryByEntityScalar_Distinct(
			String distinct,
			Class entityClass,
			String scalar,
			String[] fields,
			String where,
			String order,
			Page page,
			Object... values);


	/**
	 * 动态生成Hql查询,并返回分页对象
	 * @param entityClass 实体类型
	 * @param fields 查询字段数组
	 * @param where 条件语句
	 * @param order 排序字段
	 * @param group 分组字段
	 * @param page 分页对象
	 * @param values 参数值
	 * @return 查询结果列表
	 */
	public abstract List queryByOrderAndPage(
			Class entityClass,
			String[] fields,
			String where,
			String order,
			String group,
			Page page,
			Object... values);

	/**
	 * 查询数据并放到分页对象中
	 *
	 * @param entityClass 实体类型
	 * @param where  条件语句
	 * @param order  排序字段
	 * @param group  分组字段
	 * @param page   分页对象
	 * @param values 参数值
	 * @return 分页对象中的分页结果
	 */
	@Deprecated
	public abstract List queryByOrderAndPage(
			Class entityClass,
			String where,
			String order,
			String group,
			Page page,
			Object... values);

	/**
	 * 调用存储过程
	 *
	 * @param procName 存储过程名
	 * @param values   存储过程的参数
	 */
	public abstract void callProcedure(String procName, Object... values);

	/**
	 * 删除数据列表
	 */
	public abstract void batchRemove(final List entities);

	/**
	 * 删除数据对象
	 *
	 * @param entities 要删除的数据列表
	 */
	public abstract void remove(Object... entities);

	/**
	 * 保存或更新
	 *
	 * @param entities 需要保存或更新的对象列表
	 */
	public abstract void saveOrUpdate(Object... entities);

	/**
	 * 执行HQL语句，返回其影响数据的个数
	 *
	 * @param queryStr hql语句
	 * @return HQL语句影响的数据个数
	 */
	public abstract int executeHql(String queryStr);

	/**
	 * 执行SQL语句，返回其影响数据的个数
	 *
	 * @param queryStr sql语句
	 * @return SQL语句影响的数据个数
	 */
	public abstract int executeSql(String queryStr);

	/**
	 * 执行HQL语句，返回其影响数据的个数
	 *
	 * @param queryStr hql语句
	 * @param values   参数值
	 * @return HQL语句影响的数据个数
	 */
	public abstract int executeHql(String queryStr, Object... values);

	/**
	 * A call with only a statement binds to executeSql(String), not to this varargs form, because
	 * the exact-arity overload is chosen first.
	 */
	public abstract int executeSql(String queryStr, Object... values);

	/**
	 * Runs a named query rather than a query string, mapping rows into dtoClass with paging from
	 * pg.
	 */
	public abstract <T> List<T> findAsPageToDTOByNamedQuery(Class<T> dtoClass, String queryName, Pagination pg, Object... values);

	/**
	 * Takes any number of ids, including none.
	 */
	public abstract <T> void removeById(Class<T> clazz, Serializable... id);

	public abstract void flush();

	public abstract void evict(Object object);

	public abstract void clear();

	/**
	 * A Pagination given as the first value binds to the find(String, Pagination, Object...)
	 * overload, since that one is more specific.
	 */
	public abstract List<Object> find(String hql, Object... values);

	public abstract List<Object> find(String hql, Pagination pg, Object... values);

	public abstract List<Object> findAsPage(String hql, Pagination pg, Object... values);

	public abstract <T> List<T> findToDTO(Class<T> clazz, String sql, Object... values);

	public abstract <T> List<T> find(Class<T> dtoClass, String hql, Pagination pg, Object... values);

	public abstract <T> List<T> findAsPageToDTO(Class<T> dtoClass, String hql, Pagination pg, Object... values);

	/**
	 * Returns a Page<T>, taking the Page<T> to fill as an argument.
	 */
	public abstract <T> Page<T> find(Class<T> clazz, String where, Order[] orders, Page<T> pg, Object... values);

	@SuppressWarnings("rawtypes")
	public abstract <T> List<T> find(Class<T> clazz, Fields fields, String where, Order[] order, Object... values);

	public abstract <T> List<T> findWithScalarsAndOrders(Class<T> clazz, Fields fields, String where, Order[] order, Object... values);

	@SuppressWarnings("rawtypes")
	public abstract <T> Page<T> find(Class<T> clazz, Fields fields, String where, Order[] order, Page<T> pg, Object... values);

	@SuppressWarnings("rawtypes")
	public abstract <T> Page<T> findAsPageWithScalarsAndOrders(Class<T> clazz, Fields fields, String where, Order[] order, Page<T> pg, Object... values);

	/**
	 * Returns a single object of clazz for the given fields and where clause.
	 */
	public abstract <T> T findUnique(Class<T> clazz, Fields fields, String where, Object... values);

	// 针对复杂的的情况,返回不固定的字段时
	public abstract List<HashMap> findBySqlForMap(String sql);

}
