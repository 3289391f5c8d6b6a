/*
 * Write-side DAO contract: save, update, remove and save-or-update for any number of entities,
 * statement execution with or without parameters, removal by id, and a setter for the write
 * session factory.
 */
package cn.com.rentetra.sdk.framework.dao;

import java.io.Serializable;

import org.hibernate.SessionFactory;

public interface IWriteDAO {
	/** 保存数据对象 */
	public abstract void save(Object... entities);
	public abstract void update(Object... entities);
	public abstract void remove(Object... entities);
	public abstract void saveOrUpdate(Object... entities);
    public abstract void setWriteSessionFactory(SessionFactory sessionFactory);
    public abstract int execute(String queryStr);
    public abstract int execute(String queryStr, Object... paremeters);
    public abstract <T> void removeById(Class<T> clazz, Serializable... id);
}
