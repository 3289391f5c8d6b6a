/*
 * Read-only DAO contract: counting, HQL lookup, fetching entities by one or many ids, and
 * DTO-mapped queries, with a setter for the session factory that serves the reads.
 */
package cn.com.rentetra.sdk.framework.dao;

import java.io.Serializable;
import java.util.List;

import org.hibernate.SessionFactory;

public interface IReadDAO {
	public abstract long count(String hql, Object... values);
	public abstract List<Object> find(String hql,Object... values);
    public abstract <T> List<T> get(final Class<T> clazz, final Serializable... id);
    public abstract <T> T get(final Class<T> entityClass,final Serializable id);
	public abstract void setReadSessionFactory(SessionFactory sessionFactory);
	public abstract <T> List<T> findToDTO(Class<T> clazz, String sql,Object... values);
}
