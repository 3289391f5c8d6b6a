/*
 * Read-side DAO whose queries run on the factory injected as readSessionFactory. After injection,
 * the PostConstruct hook hands that factory to the inherited base, whose template and session all
 * queries use; setReadSessionFactory swaps the factory and repeats that hand-off.
 */
package cn.com.rentetra.sdk.framework.dao.impl;

import cn.com.rentetra.sdk.framework.dao.IReadDAO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.springframework.stereotype.Repository;

@Repository("hibernateReadDAOImpl")
public class HibernateReadDAOImpl extends AbstractDAO implements IReadDAO {
  	
	@Resource(name = "readSessionFactory")
	private SessionFactory sessionFactory;
	
	@Override
	public long count(String hql, Object... values) {
		long count = 0;
		// A query starting with select runs as given; otherwise it is prefixed, so "from User
		// where age > ?" becomes "select count(*) from User where age > ?". The first value is
		// parsed from its text, and an empty result leaves 0.
		if (hql.trim().toLowerCase().startsWith("select")) {
			List list = getHibernateTemplate().find(hql, values);
			if (!list.isEmpty()) {
				count = Long.valueOf(list.get(0).toString());
			}
		} else {
			List list = getHibernateTemplate().find("select count(*) " + hql, values);
			if (!list.isEmpty()) {
				count = Long.valueOf(list.get(0).toString());
			}
		}
		return count;
	}

	/***
	 * 查询方法
	 */
	public List<Object> find(String sql, Object... values) {
		return getHibernateTemplate().find(sql, values);
	}
	
	public <T> T get(final Class<T> entityClass, final Serializable id) {
		return (T) getHibernateTemplate().get(entityClass, id);
	}
	
	@PostConstruct
	protected void setSessionFactory() {
		super.setSessionFactory(sessionFactory);
	}

	public void setReadSessionFactory(SessionFactory sessionFactory){
		this.sessionFactory  = sessionFactory;
		setSessionFactory();
	}
	
	public <T> List<T> get(final Class<T> entityClass, final Serializable... id) {
		List<T> list = new ArrayList<T>();
		for (Serializable i : id) {
			T t = get(entityClass, i);
			// Ids with no matching row are skipped, so the list can be shorter than the ids given,
			// while keeping their order.
			if (t != null)
				list.add(t);
		}
		return list;
	}

    @SuppressWarnings("unchecked")
    public <T> List<T> findToDTO(Class<T> dtoClass, String sql, Object... values) {

            Query query = super.getSession().createQuery(sql);
            setQueryParameters(query, values);
            // 当自定义hsql，则把返回的objarryList转化为DTO对象
            if (dtoClass != null && !sql.toLowerCase().trim().startsWith("from")) {
                    String sqlLower = sql.toLowerCase();
                    if (sqlLower.trim().startsWith("select")) {
                            // For "select u.name, u.age from User u where u.id = ?" the select
                            // part is "u.name, u.age" and the from part "User u"; since " u.name,
                            // u.age " is not in "User u ", the transformer is set. For "select u
                            // from User u", " u " is found, so entities come back untransformed.
                            String strBetweenSelectAndFrom = sql.substring(sqlLower.indexOf("select") + "select".length(), sqlLower.indexOf("from")).trim();
                            // 紧跟from后面是关联表，然后是where；没有where时取from之后的全部内容
                            String strBetweenFromAndWhere = null;
                            if (sqlLower.indexOf("where") < 0)
                                    strBetweenFromAndWhere = sql.substring(sqlLower.indexOf("from") + "from".length()).trim();
                            else
                                    strBetweenFromAndWhere = sql.substring(sqlLower.indexOf("from") + "from".length(), sqlLower.indexOf("where")).trim();
                            // 查询的只是from中的某个实体别名时不做转换
                            if ((strBetweenFromAndWhere + " ").indexOf(" " + strBetweenSelectAndFrom + " ") < 0)
                                    setResultTransformer(query, dtoClass);
                    }
            }
            return query.list();
    }
}
