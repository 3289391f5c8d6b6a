/*
 * Spring service bean named "baseService" that implements IBaseService by passing each call to the
 * autowired IGenericDAO. Every write or lookup method first checks its argument for null, and if
 * so logs a warning and returns without touching the DAO (get returns null). List-taking save,
 * remove, update and saveOrUpdate convert the list with toArray before the DAO call, while
 * batchMerge and batchRemove hand the List over unchanged. Empty lists are not filtered and still
 * reach the DAO.
 */
package cn.com.rentetra.sdk.framework.service.impl;

import cn.com.rentetra.sdk.framework.container.SpringContextUtil;
import cn.com.rentetra.sdk.framework.dao.IGenericDAO;
import cn.com.rentetra.sdk.framework.log.Logger;
import cn.com.rentetra.sdk.framework.service.IBaseService;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("baseService")
@Transactional
public class BaseServiceImpl implements IBaseService, Serializable {
	private static final long serialVersionUID = -6356355467222442900L;
	protected final static Logger log = Logger.getLog(BaseServiceImpl.class);

	/**
	 * Injected by Spring; subclasses reach it through getGenericDao, which they can override to
	 * supply another DAO.
	 */
	@Autowired
	protected IGenericDAO genericDao;

	protected IGenericDAO getGenericDao() {
		return genericDao;
	}

	public Object getBean(String name) {
		// Looks the bean up through the static SpringContextUtil, not through this service's own
		// injection.
		return SpringContextUtil.getBean(name);
	}

	/**
	 * 批量修改实体
	 * 
	 * @param list
	 */

	public void batchMerge(List list) {
		if (list == null) {
			log.warn("批量修改时传入的list值为空。");
			return;
		}
		getGenericDao().batchMerge(list);
	}

	/**
	 * 批量删除实体
	 * 
	 * @param list
	 */

	public void batchRemove(List list) {
		if (list == null) {
			log.warn("批量删除时传入的list值为空。");
			return;
		}
		getGenericDao().batchRemove(list);
	}

	public void remove(Object entity) {
		if (entity == null) {
			log.warn("删除时传入的entity值为空。");
			return;
		}
		getGenericDao().remove(entity);
	}

	public void remove(List entities) {
		if (entities == null) {
			log.warn("删除时传入的entities值为空。");
			return;
		}
		// The DAO receives an Object[] built from the list, so later changes to the list do not
		// affect what is removed.
		getGenericDao().remove(entities.toArray());
	}

	public void removeById(Class clazz, Serializable id) {
		if (id == null) {
			log.warn("删除时传入的id值为空。");
			return;
		}
		getGenericDao().removeById(clazz, id);
	}

	public void removeById(Class clazz, Serializable[] ids) {
		if (ids == null) {
			log.warn("删除时传入的ids值为空。");
			return;
		}
		getGenericDao().removeById(clazz, ids);
	}

	/**
	 * 根据传入的clazz和id获取实体，该方法不用转型直接使用
	 * 
	 * @param clazz
	 * @param id
	 * @return
	 */

	public <T> T get(Class<T> clazz, Serializable id) {
		// A null id short-circuits to null, so callers cannot tell a null id from a row the DAO
		// did not find.
		if (id == null) {
			log.warn("取实体时传入的ID值为空。");
			return null;
		}
		return this.getGenericDao().get(clazz, id);
	}

	/**
	 * 保存实体
	 * 
	 * @param entity
	 */

	public void save(Object entity) {
		if (entity == null) {
			log.warn("保存实体时传入的entity值为空。");
			return;
		}
		getGenericDao().save(entity);
	}

	public void save(List entities) {
		if (entities == null) {
			log.warn("保存实体时传入的entities值为空。");
			return;
		}
		getGenericDao().save(entities.toArray());
	}

	public void saveOrUpdate(Object entity) {
		if (entity == null) {
			log.warn("保存或修改实体时传入的entity值为空。");
			return;
		}
		getGenericDao().saveOrUpdate(entity);
	}

	public void saveOrUpdate(List entities) {
		if (entities == null) {
			log.warn("保存或修改实体时传入的entities值为空。");
			return;
		}
		getGenericDao().saveOrUpdate(entities.toArray());
	}

	/**
	 * 修改实体
	 * 
	 * @param entity
	 */

	public void update(Object entity) {
		if (entity == null) {
			log.warn("修改实体时传入的entity值为空。");
			return;
		}
		getGenericDao().update(entity);
	}

	public void update(List entities) {
		if (entities == null) {
			log.warn("修改实体时传入的entities值为空。");
			return;
		}
		getGenericDao().update(entities.toArray());
	}

	public void evict(Object entity) {
		// Unlike the other methods, there is no null check here and the field is read directly
		// rather than through getGenericDao.
		genericDao.evict(entity);
	}
}
