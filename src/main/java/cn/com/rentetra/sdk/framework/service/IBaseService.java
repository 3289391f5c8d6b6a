package cn.com.rentetra.sdk.framework.service;

import java.io.Serializable;
import java.util.List;

/**
 * Service facade that persists entities of any class. The single-object and List overloads of
 * save, remove, update and saveOrUpdate sit side by side, so passing a List picks the batch form.
 */
public interface IBaseService extends IGenericService {

	/**
	 * 
	 * 根据spring配置文件值获得Bean对象
	 * 
	 * @param name
	 * @return Bean对象
	 */
	public Object getBean(String name);

	/**
	 * 根据传入的clazz和id获取实体，该方法不用转型直接使用
	 * 
	 * @param clazz
	 * @param id
	 * @return
	 */
	public abstract <T> T get(Class<T> clazz, Serializable id);

	/**
	 * 批量删除实体
	 * 
	 * @param list
	 */
	public void batchRemove(List list);

	/**
	 * 批量修改实体
	 * 
	 * @param list
	 */
	public void batchMerge(List list);

	// /////////////////////单个对象的处理/////////////////////
	/**
	 * 保存实体
	 * 
	 * @param entity
	 */
	public void save(Object entity);

	/**
	 * 删除实体
	 * 
	 * @param entity
	 */
	public void remove(Object entity);

	/**
	 * 修改实体
	 * 
	 * @param entity
	 */
	public void update(Object entity);

	/**
	 * 保存或修改实体
	 * 
	 * @param entity
	 */
	public void saveOrUpdate(Object entity);

	// //////////////////////同时对多个对象的处理///////////////////////
	/**
	 * 批量保存
	 * 
	 * @param entities
	 */
	public void save(List entities);

	/**
	 * 批量删除
	 * 
	 * @param entities
	 */
	public void remove(List entities);

	/**
	 * 批量修改
	 * 
	 * @param entities
	 */
	public void update(List entities);

	/**
	 * 批量保存或修改
	 * 
	 * @param entities
	 */
	public void saveOrUpdate(List entities);

	// //////////////////////根据id删除//////////////////
	/**
	 * 根据id删除单个实体
	 * 
	 * @param clazz
	 * @param id
	 */
	public void removeById(Class clazz, Serializable id);

	/**
	 * 根据id删除多个实体的
	 * 
	 * @param clazz
	 * @param ids
	 */
	public void removeById(Class clazz, Serializable[] ids);

	// ////////////////其他操作//////////////////////////

	/**
	 * 将实体从缓存中清除
	 * 
	 * @param entity
	 */
	public void evict(Object entity);

}
