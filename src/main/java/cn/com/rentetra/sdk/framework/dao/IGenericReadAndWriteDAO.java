/*
 * Extends the generic DAO contract with setters that let an implementation receive separate read,
 * write and default Hibernate session factories.
 */
package cn.com.rentetra.sdk.framework.dao;

import org.hibernate.SessionFactory;

public interface  IGenericReadAndWriteDAO extends IGenericDAO {
	/**
	 *	实例化读取sessionFactory连接池
	 *  
	 * @param sessionFactory 读取数据库连接
	 */
	public void setReadSessionFactory(SessionFactory sessionFactory);

	public void setWriteSessionFactory(SessionFactory sessionFactory);
	
	public void setDefaultSessionFactory(SessionFactory sessionFactory);
	
}
