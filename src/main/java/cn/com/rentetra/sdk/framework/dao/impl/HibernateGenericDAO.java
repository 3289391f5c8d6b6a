/*
 * Gives the application one Spring bean, "genericDAO", through which Hibernate saves, updates and
 * deletes entities and runs HQL and native SQL. Results come back as entities, arrays, maps or DTO
 * beans, and can be paged into Page or Pagination objects. The injected sessionFactory is handed
 * to HibernateDaoSupport after injection; from then on every method reaches the database through
 * getHibernateTemplate() or getSession(), and the same factory is also read directly for entity
 * metadata. Query methods share private helpers: composeHql and composeCountHql build query text,
 * setQueryParameters binds values, setQueryPage applies paging and setResultTransformer maps
 * aliased columns onto a bean. Before any of that can happen, the constructor compares a signature
 * from license.properties with the Base64 of this machine's motherboard serial and stops the JVM
 * when they differ.
 */
package cn.com.rentetra.sdk.framework.dao.impl;

import cn.com.rentetra.sdk.framework.dao.IGenericDAO;
import cn.com.rentetra.sdk.framework.log.Logger;
import cn.com.rentetra.sdk.framework.search.ConditionSearch;
import cn.com.rentetra.sdk.framework.search.Fields;
import cn.com.rentetra.sdk.framework.search.Finder;
import cn.com.rentetra.sdk.framework.search.Order;
import cn.com.rentetra.sdk.framework.search.SearchBuilder;
import cn.com.rentetra.sdk.page.Page;
import cn.com.rentetra.sdk.page.Pagination;
import cn.com.rentetra.sdk.util.ObjectUtil;
import cn.com.rentetra.sdk.util.ReflectionUtils;
import cn.com.rentetra.sdk.util.StringUtils;
import cn.com.rentetra.sdk.util.ToolUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.persistence.Id;

import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.transform.Transformers;
import org.hibernate.type.Type;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.stereotype.Repository;
import org.springframework.stereotype.Service;

/**
 * 基于hibernate连接池实现,其实质是ThreadLocal技术实现事务管理
 * 本系统中使用Spring的HibernateDaoSuport类实现，通过HibernateTemplate获取hibernate的连接池， 连接池基于ThreadLocal技术实现。
 * 
 */
@Repository(value = "genericDAO")
@Service(value = "genericDAO")
public class HibernateGenericDAO extends HibernateDaoSupport implements IGenericDAO, Serializable {
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = -4193931438116721032L;
    
    /** HibernateGenericDAO 日志对象. */
    private static final Logger log = Logger.getLog(HibernateGenericDAO.class);

    /** Hibernate 会话工厂. */
    @Resource(name = "sessionFactory")
    private SessionFactory sessionFactory;

    /**
     * 设置 Hibernate 会话工厂类
     */
    @PostConstruct
    protected void setSessionFactory() {
        // Runs after field injection, so the factory is available here but not yet in the
        // constructor. HibernateDaoSupport needs it set before getHibernateTemplate() or
        // getSession() is called, so no DAO method may run before this has executed.
        super.setSessionFactory(sessionFactory);
    }

    /**
     * 校验 license.properties 中的签名与本机主板序列号是否匹配，不匹配则退出
     */
    public HibernateGenericDAO() {
    	// Runs on every instantiation, before injection: reads the expected signature from a file,
    	// derives the local value from the machine, and compares the two.
    	Properties pro = new Properties();
        String url = "";
        InputStream in = null;
        String signature = "";
        try {
            Class clazz = HibernateGenericDAO.class;
            clazz.getResource("");
            // Resolves the file-system path of the class path root and expects license.properties
            // directly beneath it. Any failure while locating, opening or reading the file is
            // swallowed, which leaves signature as the empty string it started as.
            url = clazz.getClassLoader().getResource("/").getPath();
            url += "license.properties";
            in = new FileInputStream(url);
            pro.load(in);
            // Only the "signature" key is read, and the stream is closed here on the success path.
            signature = (String) pro.get("signature");
            in.close();
        } catch (Exception e) {
        }

		// The serial from getPcMessager is wrapped in fixed prefix and suffix text before
		// encoding, so the stored signature must be the Base64 of the whole wrapped string, not of
		// the serial alone. When the script yields nothing, the wrapped text is just the prefix
		// followed by the suffix.
		String cpuStr = "examplestart"+getPcMessager()+"exampleend";
		String encode = StringUtils.encodeBase64(cpuStr);

         // A mismatch calls System.exit(0), which ends the whole JVM from inside bean
         // construction. Any code that instantiates this class, tests included, goes through this
         // check.
         if (!signature.equals(encode))
        {
            System.exit(0);
        }
    }

    @Override
    public void clear() {
        // Clears the session bound to the current thread: every loaded instance becomes detached
        // and changes not yet flushed are dropped. Call flush() first if those changes must reach
        // the database.
        getHibernateTemplate().clear();
    }

    /**
     * Text that starts with "select" (trimmed, any case) runs unchanged and must return the count
     * as its first row. Anything else is taken as a from clause and prefixed: "from User where age
     * > ?" runs as "select count(*) from User where age > ?". An empty result gives 0. A first row
     * whose toString is not a whole number makes Long.valueOf throw NumberFormatException.
     */
    @Override
    public long count(String hql, Object... values) {
        long count = 0L;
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

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#executeHql(java.lang.String)
     */
    @Override
    public int executeHql(String hql) {
        // Runs a bulk HQL update or delete on the session from getSession() and returns the number
        // of rows affected. No parameters are bound, so every value must already be written into
        // the text.
        return super.getSession().createQuery(hql).executeUpdate();
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#executeSql(java.lang.String)
     */
    @Override
    public int executeSql(String sql) {
        // Native SQL counterpart of executeHql(String): the statement goes to the database as
        // written and the affected row count is returned.
        SQLQuery query = getSession().createSQLQuery(sql);
        int result = query.executeUpdate();
        return result;
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#executeHql(java.lang.String, java.lang.Object[])
     */
    @Override
    public int executeHql(String hql, Object... values) {
        Query query = super.getSession().createQuery(hql);
        // Values bind positionally from index 0 in the order given; the private setQueryParameters
        // skips binding entirely when the first value is null.
        setQueryParameters(query, values);
        return query.executeUpdate();
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#executeSql(java.lang.String, java.lang.Object[])
     */
    @Override
    public int executeSql(String sql, Object... values) {
        SQLQuery query = getSession().createSQLQuery(sql);
        setQueryParameters(query, values);
        int result = query.executeUpdate();
        return result;
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#findAsPageToDTOByNamedQuery(java.lang.Class, java.lang.String, cn.com.rentetra.sdk.page.Pagination, java.lang.Object[])
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> List<T> findAsPageToDTOByNamedQuery(Class<T> dtoClass, String queryName, Pagination page, Object... values) {
        // Loads a query declared by name in the mapping metadata. Unlike find and findAsPageToDTO,
        // any non-null dtoClass always gets the aliasToBean transformer here. The named query must
        // therefore select aliased columns whose aliases match the bean's properties.
        Query query = super.getSession().getNamedQuery(queryName);

        if (page != null) {
            setQueryPage(query, page);
        }
        if (dtoClass != null) {
            setResultTransformer(query, dtoClass);
        }
        setQueryParameters(query, values);

        return query.list();
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#find(java.lang.String, java.lang.Object[])
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Object> find(String hql, Object... values) {
        // HibernateTemplate.find binds the values positionally and returns entities, scalars or
        // Object[] rows, depending on the select clause; no paging is applied.
        return getHibernateTemplate().find(hql, values);
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#find(java.lang.String, cn.com.rentetra.sdk.page.Pagination, java.lang.Object[])
     */
    @Override
    public List<Object> find(String hql, Pagination page, Object... values) {
        // A null DTO class means no transformer is set, so rows come back in Hibernate's own
        // shape. page may be null for an unpaged list.
        return find(null, hql, page, values);
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#findAsPage(java.lang.String, cn.com.rentetra.sdk.page.Pagination, java.lang.Object[])
     */
    @Override
    public List<Object> findAsPage(String hql, Pagination page, Object... values) {
        // Gives the same result as find(hql, page, values): with a null DTO class the select-list
        // analysis in findAsPageToDTO is skipped.
        return findAsPageToDTO(null, hql, page, values);
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#findToDTO(java.lang.Class, java.lang.String, java.lang.Object[])
     */
    @Override
    public <T> List<T> findToDTO(Class<T> dtoClass, String hql, Object... values) {
        // A null Pagination skips setQueryPage, so all matching rows are returned. Each row
        // becomes a dtoClass instance only when findAsPageToDTO decides the select list is not a
        // whole entity.
        return findAsPageToDTO(dtoClass, hql, null, values);
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#find(java.lang.Class, java.lang.String, cn.com.rentetra.sdk.page.Pagination, java.lang.Object[])
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> List<T> find(Class<T> dtoClass, String hql, Pagination page, Object... values) {
        Query query = super.getSession().createQuery(hql);
        setQueryParameters(query, values);

        if (page != null) {
            setQueryPage(query, page);
        }
        // A transformer is applied only when three things hold: dtoClass is given, the HQL starts
        // with "select", and the select list is not an alias declared in the from part. The select
        // list is the text between the first "select" and the first "from". The from part runs
        // from that "from" to the first "where", or to the end of the text when there is none. HQL
        // that starts with "from" is never transformed.
        if (dtoClass != null) {
            if (!hql.toLowerCase().trim().startsWith("from")) {
                String lowerHql = hql.toLowerCase();
                if (lowerHql.trim().startsWith("select")) {
                    String strBetweenSelectAndFrom = hql.substring(
                            lowerHql.indexOf("select") + "select".length(),
                            lowerHql.indexOf("from")).trim();
                	String strBetweenFromAndWhere;
                	if(lowerHql.indexOf("where")<0){
                		strBetweenFromAndWhere = hql.substring(
                				lowerHql.indexOf("from") + "from".length()).trim();
                	}else{
                        strBetweenFromAndWhere= hql.substring(
                                lowerHql.indexOf("from") + "from".length(),
                                lowerHql.indexOf("where")).trim();
                	}                    
                    // Padding both sides with spaces makes this a whole-word match. "select u from
                    // User u where u.id = ?" gives select list "u" and from part "User u"; " u "
                    // occurs in "User u ", so plain entities are returned. "select u.name as name
                    // from User u" gives "u.name as name", which is not in "User u ", so
                    // aliasToBean fills dtoClass from the alias name.
                    if (strBetweenFromAndWhere.concat(" ").indexOf(" ".concat(strBetweenSelectAndFrom).concat(" ")) < 0) {
                        setResultTransformer(query, dtoClass);
                    }
                }
            }
        }
        return query.list();
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#findAsPageToDTO(java.lang.Class, java.lang.String, cn.com.rentetra.sdk.page.Pagination, java.lang.Object[])
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> List<T> findAsPageToDTO(Class<T> dtoClass, String hql, Pagination page, Object... values) {
        // Builds and runs the same query as the paged find(Class, String, Pagination, Object...)
        // above, with the same select-list rule for deciding on the transformer.
        Query query = super.getSession().createQuery(hql);
        setQueryParameters(query, values);

        if (page != null) {
            setQueryPage(query, page);
        }
        if (dtoClass != null) {
            if (!hql.toLowerCase().trim().startsWith("from")) {
                String lowerHql = hql.toLowerCase();
                if (lowerHql.trim().startsWith("select")) {
                    String strBetweenSelectAndFrom = hql.substring(
                            lowerHql.indexOf("select") + "select".length(),
                            lowerHql.indexOf("from")).trim();
                	String strBetweenFromAndWhere;
                	if(lowerHql.indexOf("where")<0){
                		strBetweenFromAndWhere = hql.substring(
                				lowerHql.indexOf("from") + "from".length()).trim();
                	}else{
                        strBetweenFromAndWhere= hql.substring(
                                lowerHql.indexOf("from") + "from".length(),
                                lowerHql.indexOf("where")).trim();
                	}                    
                    if (strBetweenFromAndWhere.concat(" ").indexOf(" ".concat(strBetweenSelectAndFrom).concat(" ")) < 0) {
                        setResultTransformer(query, dtoClass);
                    }
                }
            }
        }
        return query.list();
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#find(java.lang.Class, cn.com.rentetra.sdk.framework.search.Fields, java.lang.String, cn.com.rentetra.sdk.framework.search.Order[], java.lang.Object[])
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> List<T> find(Class<T> dtoClass, Fields scalars, String hqlWithoutScalars, Order[] orders, Object... values) {
        // composeHql writes "select ", then the rendered fields, then this HQL with no separator
        // in between. hqlWithoutScalars must therefore begin with its own leading space, as in "
        // from User u". When orders are given they are appended after it, so the text must not
        // already end with an order by.
        Query query = super.getSession().createQuery(composeHql(hqlWithoutScalars, scalars, orders));

        setQueryParameters(query, values);

        // Unlike findWithScalarsAndOrders and findUnique, no addAsAlias step is applied here. The
        // fields are used exactly as rendered when aliasToBean maps the columns onto dtoClass.
        if (needTransform(dtoClass, scalars, hqlWithoutScalars)) {
            setResultTransformer(query, dtoClass);
        }
        return query.list();
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#find(java.lang.Class, java.lang.String, cn.com.rentetra.sdk.framework.search.Order[], cn.com.rentetra.sdk.page.Page, java.lang.Object[])
     */
    @Override
    public <T> Page<T> find(Class<T> dtoClass, String hqlWithoutScalarsAndOrder, Order[] orders, Page<T> page, Object... values) {
        return find(dtoClass, null, hqlWithoutScalarsAndOrder, orders, page, values);
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#find(java.lang.Class, cn.com.rentetra.sdk.framework.search.Fields, java.lang.String, cn.com.rentetra.sdk.framework.search.Order[], cn.com.rentetra.sdk.page.Page, java.lang.Object[])
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> Page<T> find(Class<T> dtoClass, Fields scalars, String hqlWithoutScalarsAndOrder, Order[] orders, Page<T> page, Object... values) {
        // page must be non-null, because setQueryPage reads it while building the data query. The
        // paged data query runs first. When page.isAutoCount() is true, a second query, "select
        // count(*) " followed by the same HQL, is bound with the same values, and its result
        // becomes the total. Fields and orders take no part in the count.
        Query query = null;
        try {
            query = super.getSession().createQuery(composeHql(hqlWithoutScalarsAndOrder, scalars, orders));
            setQueryParameters(query, values);
            setQueryPage(query, page);
            if (needTransform(dtoClass, scalars, hqlWithoutScalarsAndOrder)) {
                setResultTransformer(query, dtoClass);
            }
            page.setResult(query.list());

            if (page != null && page.isAutoCount()) {
                query = super.getSession().createQuery(composeCountHql(hqlWithoutScalarsAndOrder, scalars));
                setQueryParameters(query, values);
                // An HQL count(*) yields a Long, hence the cast. uniqueResult expects a single
                // row, so HQL with group by belongs in findAsPageWithScalarsAndOrders, which
                // counts groups instead.
                Long count = (Long) query.uniqueResult();
                page.setTotalCount(count);
            }
        } catch (Exception e) {
            throw e;
        }
        return page;
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#findUnique(java.lang.Class, cn.com.rentetra.sdk.framework.search.Fields, java.lang.String, java.lang.Object[])
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> T findUnique(Class<T> dtoClass, Fields scalars, String hqlWithoutScalars, Object... values) {
        // When a transform is needed, addAsAlias gives each selected field an alias so that
        // aliasToBean can map it to a dtoClass property. Otherwise the raw fields, or the HQL
        // alone, decide the row shape. uniqueResult returns null when no row matches and throws
        // when more than one does.
        Query query = null;
        if (needTransform(dtoClass, scalars, hqlWithoutScalars)) {
            query = super.getSession().createQuery(composeHql(hqlWithoutScalars, addAsAlias(scalars)));
            setQueryParameters(query, values);
            setResultTransformer(query, dtoClass);
        } else {
            query = super.getSession().createQuery(composeHql(hqlWithoutScalars, scalars));
            setQueryParameters(query, values);
        }
        return (T) query.uniqueResult();
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#flush()
     */
    @Override
    public void flush() {
        getHibernateTemplate().flush();
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#evict(java.lang.Object)
     */
    @Override
    public void evict(Object entity) {
        getHibernateTemplate().evict(entity);
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#get(java.lang.Class, java.io.Serializable[])
     */
    @Override
    public <T> List<T> get(Class<T> entityClass, Serializable... ids) {
        // With two or more ids and an entity that has an identifier property, all rows are fetched
        // in one query built by Finder with an IN condition on that property. Otherwise each id is
        // loaded on its own by the loop below.
        if (ids != null && ids.length > 1
                && sessionFactory.getClassMetadata(entityClass.getName()).hasIdentifierProperty()) {
            String idTag = sessionFactory.getClassMetadata(entityClass.getName()).getIdentifierPropertyName();

            Finder f = Finder.getInstance(entityClass);
            f.addSearch(SearchBuilder.in(idTag, ids));
            List result = f.execute();
            return result;
        }
        List<T> list = new ArrayList<T>();
        // A null ids array gives an empty list. Each id with no row is logged and skipped, so the
        // list can be shorter than ids.
        for (int i = 0; ids != null && i < ids.length; i++) {
            T t = get(entityClass, ids[i]);
            if (t != null) {
                list.add(t);
            } else {
                log.warn("get(Class<T> entityClass, Serializable... ids)得到的对象为空，忽略该对象。entityClass为" + entityClass.getName() + "。id为：" + ids[i]);
            }
        }
        return list;
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#get(java.lang.Class, java.io.Serializable)
     */
    @Override
    public <T> T get(Class<T> entityClass, Serializable id) {
        // HibernateTemplate.get reads from the session or the database at once and returns null
        // when no row has that id.
        return (T) getHibernateTemplate().get(entityClass, id);
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#getAll(java.lang.Class, cn.com.rentetra.sdk.framework.search.Order[])
     */
    @Override
    public <T> List<T> getAll(Class<T> entityClass, Order... orders) {
        // No fields are passed, so needTransform is false and the rows are entities of
        // entityClass. An empty orders array adds no order by.
        return findWithScalarsAndOrders(entityClass, null, "from " + entityClass.getName(), orders);
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#batchRemove(java.util.List)
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void batchRemove(List list) {
        // Deletes each entity through the session, with the cascades its mapping declares; the
        // deletes reach the database at flush.
        getHibernateTemplate().deleteAll(list);

    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#remove(java.lang.Object[])
     */
    @Override
    public void remove(Object... o) {
        // With more than one object, objects are grouped by class through FakeDeleteObjects. Each
        // group is then removed by one HQL "delete from <entity> where ..." statement, built by
        // SearchBuilder.in from the group's identifier values. Bulk HQL deletes go straight to the
        // database rather than through the session's per-entity delete, so mapped cascades do not
        // apply to them.
        if (o != null && o.length > 1) {
            List<FakeDeleteObjects> fakeObjects = new ArrayList<FakeDeleteObjects>();
            for (Object obj : o) {
                boolean containInFakeObjects = false;
                // An object joins every existing group whose isSameClass accepts it. Only when no
                // group does is a new group started with it as the first member.
                for (FakeDeleteObjects fakeObject : fakeObjects) {
                    if (fakeObject.isSameClass(obj)) {
                        containInFakeObjects = true;
                        fakeObject.addObject(obj);
                    }
                }
                if (!containInFakeObjects) {
                    FakeDeleteObjects fakeO = new FakeDeleteObjects();
                    fakeO.addObject(obj);
                    fakeObjects.add(fakeO);
                }
            }
            boolean fakeDeleteSuccess = true;
            for (FakeDeleteObjects fakeObject : fakeObjects) {
                // A class without an identifier property cannot be matched by id. The loop stops
                // here, and execution falls through to the session-based deleteAll below instead
                // of returning.
                if (!sessionFactory.getClassMetadata(fakeObject.getClazz().getName()).hasIdentifierProperty()) {
                    fakeDeleteSuccess = false;
                    break;
                }
                String idTag = sessionFactory.getClassMetadata(fakeObject.getClazz().getName()).getIdentifierPropertyName();

                ConditionSearch s = SearchBuilder.in(idTag, fakeObject.getObjectIdValues(idTag));
                executeHql("delete from " + fakeObject.getClazz().getName() + " where " + s.toHql(), s.values());
            }

            if (fakeDeleteSuccess) {
                return;
            }
        }

        // Single objects, and the fallback case, go through deleteAll. Each object is first passed
        // to ObjectUtil.getTarget, and the object itself is used when that call throws.
        List<Object> entities = new ArrayList<Object>();
        for (int i = 0; o != null && i < o.length; i++) {
            try {
                entities.add(ObjectUtil.getTarget(o[i]));
            } catch (Exception e) {
                entities.add(o[i]);
            }
        }
        getHibernateTemplate().deleteAll(entities);
    }


    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#removeById(java.lang.Class, java.io.Serializable[])
     */
    @Override
    public <T> void removeById(Class<T> entityClass, Serializable... id) {
        // Two or more ids become one HQL delete with an IN condition on the identifier property,
        // run through executeHql with the values SearchBuilder produced. A single id, or an entity
        // without an identifier property, is loaded with get and handed to remove, so that path
        // goes through the session.
        if (id != null && id.length > 1
                && sessionFactory.getClassMetadata(entityClass.getName()).hasIdentifierProperty()) {
            String idTag = sessionFactory.getClassMetadata(entityClass.getName()).getIdentifierPropertyName();
            ConditionSearch s = SearchBuilder.in(idTag, id);
            executeHql("delete from " + entityClass.getName() + " where " + s.toHql(), s.values());
            return;
        }
        for (int i = 0; id != null && i < id.length; i++) {
            T t = get(entityClass, id[i]);
            remove(t);
        }
    }


    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#batchMerge(java.util.List)
     */
    @Override
    public void batchMerge(List list) {
        // saveOrUpdateAll, not Hibernate merge, runs per entity: transient ones are inserted and
        // detached ones reattached and updated. Hibernate throws when another instance with the
        // same id is already in the session.
        getHibernateTemplate().saveOrUpdateAll(list);
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#save(java.lang.Object[])
     */
    @Override
    public void save(Object... o) {
        // A String id that is empty after trimming is first reset to null; reflection errors in
        // that step are ignored and the object is saved as it stands. The object is then saved
        // after passing through ObjectUtil.getTarget, falling back to the object itself when that
        // call throws.
        for (int i = 0; o != null && i < o.length; i++) {
            try {
                setIdNullIfBlank(o[i]);
            } catch (Exception e) {

            }
            try {
                getHibernateTemplate().save(ObjectUtil.getTarget(o[i]));
            } catch (Exception e) {
                getHibernateTemplate().save(o[i]);
            }
        }
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#save(java.util.List)
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void save(List entities) {
        // Same blank-id step as save(Object...), but each entity is saved as given, without
        // ObjectUtil.getTarget.
        for (int i = 0; entities != null && i < entities.size(); i++) {
            try {
                setIdNullIfBlank(entities.get(i));
            } catch (Exception e) {

            }
            try {
                getHibernateTemplate().save(entities.get(i));
            } catch (Exception e) {
                getHibernateTemplate().save(entities.get(i));
            }
        }
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#saveOrUpdate(java.lang.Object[])
     */
    @Override
    public void saveOrUpdate(Object... o) {
        // Nulling blank ids matters here, because saveOrUpdate chooses between insert and update
        // from the identifier. With Hibernate's default unsaved-value, a null id means insert and
        // a non-null id means update.
        for (int i = 0; o != null && i < o.length; i++) {
            try {
                setIdNullIfBlank(o[i]);
            } catch (Exception e) {
            }
            try {
                getHibernateTemplate().saveOrUpdate(ObjectUtil.getTarget(o[i]));
            } catch (Exception e) {
                getHibernateTemplate().saveOrUpdate(o[i]);
            }
        }
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#update(java.lang.Object[])
     */
    @Override
    public void update(Object... o) {
        // update reattaches each object as a persistent instance and schedules an UPDATE for
        // flush, with no blank-id step. Hibernate throws when another instance with the same id is
        // already in the session.
        for (int i = 0; o != null && i < o.length; i++) {
            try {
                getHibernateTemplate().update(ObjectUtil.getTarget(o[i]));
            } catch (Exception e) {
                getHibernateTemplate().update(o[i]);
            }
        }
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#update(java.util.List)
     */
    @Override
    public void update(List entities) {
        // Same per-entity handling as update(Object...), applied to each element of a List.
        for (int i = 0; entities != null && i < entities.size(); i++) {
            try {
                getHibernateTemplate().update(ObjectUtil.getTarget(entities.get(i)));
            } catch (Exception e) {
                getHibernateTemplate().update(entities.get(i));
            }
        }
    }

    /**
     * 如果实体类的ID的值为“”或者空串,则将其设置为null
     * @param o	实体类
     * @return	目标类
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws SecurityException
     * @throws NoSuchMethodException
     */
    private Object setIdNullIfBlank(Object o) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, SecurityException,
            NoSuchMethodException {

        // Looks for the identifier first among public methods carrying @Id; getMethods() includes
        // inherited ones. When the getter's value is empty after trimming, the matching setter,
        // set plus the name after "get" with the getter's return type, is called with null. Only
        // getters whose names start with "get" are reset, and a missing setter throws back to the
        // caller.
        Method[] ms = o.getClass().getMethods();
        boolean idAnnotationContainedInGetter = false;
        for (Method m : ms) {
            if (m.getAnnotation(Id.class) != null) {
                idAnnotationContainedInGetter = true;

                if (m.invoke(o) == null) {
                    return o;
                }
                // Example: an id of "" or "   " is set to null. A null id ends the search at once.
                // Any other value, such as 0 or "A1", is kept, because only its trimmed toString
                // is tested for emptiness.
                if (m.invoke(o).equals("") || m.invoke(o).toString().trim().equals("")) {
                    if (m.getName().startsWith("get")) {
                        o.getClass()
                                .getMethod("set" + m.getName().substring("get".length()), m.getReturnType())
                                .invoke(o, new Object[] {null});
                    }
                }
            }
        }

        // Fields are scanned only when no public method carries @Id. getDeclaredFields covers the
        // runtime class itself and not its superclasses. The value is read and written through
        // ReflectionUtils by field name.
        if (idAnnotationContainedInGetter == false) {
            Field[] fs = o.getClass().getDeclaredFields();
            for (Field f : fs) {
                if (f.getAnnotation(Id.class) != null) {

                    if (ReflectionUtils.invokeGetterMethod(o, f.getName()) == null) {
                        return o;
                    }
                    if (ReflectionUtils.invokeGetterMethod(o, f.getName()).equals("") || ReflectionUtils.invokeGetterMethod(o, f.getName()).toString().trim().equals("")) {
                        ReflectionUtils.invokeSetterMethod(o, f.getName(), new Object[] {null});
                    }
                }

            }
        }
        return o;
    }

    /**
     * 根据c指定的类型以及values中的值，初始化类型为c的实体类，通过setter方法为各字段赋值。
     * getter和setter方法需要满足标准java命名，方法名与字段名除首字母外大小写一致。
     * @param c	需要初始化的类型
     * @param fieldNames 需要赋值的字段名
     * @param values 查询结果，多字段时每行为Object[]
     * @return 实体类列表，出错时返回原values
     */
    @SuppressWarnings("unchecked")
    private List composeClass(Class c, String[] fieldNames, List values) {

        if (fieldNames == null || values == null || fieldNames.length < 1 || values.size() < 1) {
            logger.warn("返回值字段类型或返回值数量为空，或者没有查询到结果");
            return values;
        }

        boolean isMultipleColumn = false;

        if (fieldNames.length == 1) {
            isMultipleColumn = false;
        } else {
            isMultipleColumn = true;
        }
        if (isMultipleColumn) {
            Object[] valuesObject = (Object[]) values.get(0);
            if (valuesObject.length != fieldNames.length) {
                logger.error("返回值字段类型个数与返回值中保存的字段个数不匹配");
                return values;
            }
        }

        List list = new ArrayList();
        for (int i = 0; i < values.size(); i++) {
            Object o = null;
            try {
                o = c.newInstance();
            } catch (Exception e) {
                logger.error("实例化对象时出错");
                e.printStackTrace();
                return values;
            }

            for (int j = 0; j < fieldNames.length; j++) {
                Method gm = null;
                Method sm = null;
                try {
                    gm = c.getDeclaredMethod("get" + StringUtils.upperCaseFirstLetter(fieldNames[j]), null);
                    sm = c.getDeclaredMethod("set" + StringUtils.upperCaseFirstLetter(fieldNames[j]), gm.getReturnType());
                } catch (Exception e) {
                    logger.error("getter、setter方法出错，请检查实体类的getter和setter方法");
                    e.printStackTrace();
                    return values;
                }
                try {
                    if (isMultipleColumn) {
                        sm.invoke(o, ((Object[]) values.get(i))[j]);
                    } else {
                        sm.invoke(o, new Object[] {values.get(i)});
                    }
                } catch (Exception e) {
                    logger.error("实例化字段时出错");
                    e.printStackTrace();
                }
            }
            list.add(o);
        }
        return list;
    }

    /**
     * 在hibernate的Query对象设置参数
     * @param query hibernate查询query对象
     * @param paramValues 参数
     */
    @SuppressWarnings("unchecked")
    private void setQueryParameters(Query query, Object[] paramValues) {
        // Binds values positionally from index 0, with each value's type inferred by setParameter.
        // Nothing is bound when the array is null or empty, or when its first element is null; a
        // null first element is taken to mean no parameters at all.
        if (paramValues != null && paramValues.length > 0 && paramValues[0] != null) {
            for (int i = 0; i < paramValues.length; i++) {
                query.setParameter(i, paramValues[i]);
            }
        }
    }

    /**
     * 合并查询Hql
     * @param hqlWithoutScalars 查询语句
     * @param scalars 查询字段数组
     * @return hql
     */
    private String composeHql(String hqlWithoutScalars, Fields scalars) {
        // Passes an empty order array, so no order by is appended.
        return composeHql(hqlWithoutScalars, scalars, new Order[] {});
    }

    /**
     * 合并查询Hql
     * @param hqlWithoutScalarsAndOrders 查询语句
     * @param scalars 查询字段数组
     * @param orders 排序
     * @return hql
     */
    private String composeHql(String hqlWithoutScalarsAndOrders, Fields scalars, Order... orders) {
        // Example: fields rendered as "u.name, u.age", HQL " from User u", and orders rendered as
        // "u.age desc" and "u.name" give "select u.name, u.age from User u order by u.age
        // desc,u.name". Each order is followed by a comma, and the last comma is then deleted.
        // Null or empty orders add nothing.
        StringBuilder buffer = new StringBuilder();
        if (scalars != null && !scalars.isEmpty()) {
            buffer.append("select ");
            buffer.append(scalars.toHql()).append(hqlWithoutScalarsAndOrders);
        } else {
            buffer.append(hqlWithoutScalarsAndOrders);
        }
        if (orders != null && orders.length > 0) {
            buffer.append(" order by ");
            for (int i = 0; i < orders.length; i++) {
                buffer.append(orders[i].toHql()).append(",");
            }
            buffer = buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    /**
     * 合并统计Hql
     * @param hqlWithoutScalarsAndOrders 查询语句
     * @param scalars 字段合集
     * @return hql
     */
    private String composeCountHql(String hqlWithoutScalarsAndOrders, Fields scalars) {
        // Always produces "select  count(*) " followed by the HQL, so the HQL must begin with its
        // from clause. The count does not depend on which columns the data query selects.
        StringBuilder buffer = new StringBuilder();
        buffer.append("select ");
        buffer.append(" count(*) ");
        buffer.append(hqlWithoutScalarsAndOrders);
        return buffer.toString();
    }

    /**
     * 设置结果转换器
     * @param dtoClass 指定实体类
     * @param query hibernate查询query对象
     */
    @SuppressWarnings("rawtypes")
    private <T> void setResultTransformer(Query query, Class<T> dtoClass) {
        // aliasToBean creates one dtoClass instance per row and sets the property named by each
        // column alias. Every selected column therefore needs an alias matching a settable
        // property. A null dtoClass leaves the query untouched.
        if (dtoClass != null) {
            query.setResultTransformer(Transformers.aliasToBean(dtoClass));
        }
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#findWithScalarsAndOrders(java.lang.Class, cn.com.rentetra.sdk.framework.search.Fields, java.lang.String, cn.com.rentetra.sdk.framework.search.Order[], java.lang.Object[])
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> List<T> findWithScalarsAndOrders(Class<T> dtoClass, Fields scalars, String hqlWithoutScalarsAndOrders, Order[] orders, Object... values) {
        // Same branching as findUnique: with a DTO class and fields, addAsAlias gives each field
        // an alias for aliasToBean; otherwise the plain fields, or the HQL alone, decide the row
        // shape. Orders are appended in both branches.
        Query query = null;
        if (needTransform(dtoClass, scalars, hqlWithoutScalarsAndOrders)) {
            query = super.getSession().createQuery(composeHql(hqlWithoutScalarsAndOrders, addAsAlias(scalars), orders));
            setQueryParameters(query, values);
            setResultTransformer(query, dtoClass);
        } else {
            query = super.getSession().createQuery(composeHql(hqlWithoutScalarsAndOrders, scalars, orders));
            setQueryParameters(query, values);
        }
        return query.list();
    }

    /**
     * 指示该查询是否需要设置别名及结果转换
     * @param dtoClass
     * @param scalars
     * @param hql
     * @return
     */
    private <T> boolean needTransform(Class<T> dtoClass, Fields scalars, String hql) {
        // A transform is needed only when there is both a target class and a non-empty select list
        // to alias. A DTO class with no fields gets whatever the HQL itself selects.
        if (dtoClass != null && scalars != null && !scalars.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 为查询字段添加别名
     * @param scalars 字段
     * @return Fields
     */
    private Fields addAsAlias(Fields scalars) {
        // Builds a new Fields from the argument's rendered HQL through SearchBuilder.fields and
        // calls addAsAlias on that, not on the argument. Null stays null, and an empty argument
        // yields the rebuilt value without aliases.
        if (scalars == null) {
            return null;
        } else {
            Fields copy = SearchBuilder.fields(scalars.toHql());
            if (scalars != null && !scalars.isEmpty()) {
                return copy.addAsAlias();
            } else {
                return copy;
            }
        }
    }

    /**
     * 去除别名
     * @param scalars 字段
     * @return Fields
     */
    private Fields removeAsAlias(Fields scalars) {
        // Mirror of addAsAlias: calls removeAsAlias on a Fields rebuilt from the rendered text.
        // Its result feeds the count query.
        if (scalars == null) {
            return null;
        } else {
            Fields copy = SearchBuilder.fields(scalars.toHql());
            if (scalars != null && !scalars.isEmpty()) {
                return copy.removeAsAlias();
            } else {
                return copy;
            }
        }
    }

    /**
     * 设置分页
     * @param query hibernate查询query对象
     * @param page 分页bean
     */
    private void setQueryPage(Query query, Pagination page) {
        // setFirstResult takes a zero-based offset, hence getFirst() - 1. A page whose getFirst()
        // is 21 with size 10 reads the rows at offsets 20 to 29. page must not be null.
        query.setMaxResults(page.getPageSize());
        query.setFirstResult(page.getFirst() - 1);
    }

    /* (non-Javadoc)
     * @see cn.com.rentetra.sdk.framework.dao.IGenericDAO#findAsPageWithScalarsAndOrders(java.lang.Class, cn.com.rentetra.sdk.framework.search.Fields, java.lang.String, cn.com.rentetra.sdk.framework.search.Order[], cn.com.rentetra.sdk.page.Page, java.lang.Object[])
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public <T> Page<T> findAsPageWithScalarsAndOrders(Class<T> dtoClass, Fields scalars, String hqlWithoutScalarsAndOrders, Order[] orders, Page<T> page,
            Object... values) {
        Query query = null;
        try {
            // With auto-count on, the count runs first. A total of zero or less returns the page
            // at once, skipping the data query and leaving the page's result as it was.
            if (page != null && page.isAutoCount()) {
                String queryString = composeCountHql(hqlWithoutScalarsAndOrders, removeAsAlias(scalars));
                query = super.getSession().createQuery(queryString);
                setQueryParameters(query, values);
                // 有group by时每组返回一行count，总数为组数
                List counts = query.list();
                // Example: " from Order o group by o.customer" over orders of three customers
                // returns three count rows, so the total is 3. Without " group by " (spaces on
                // both sides, any case), the single row's Long is the total.
                Long count = hqlWithoutScalarsAndOrders.toLowerCase().indexOf(" group by ") > -1 ? Long.valueOf(counts.size()) : (Long) counts.get(0);
                page.setTotalCount(count);
                if (page.getTotalCount() <= 0) {
                    return page;
                }
            }

            // page must be non-null from here on, since setQueryPage reads it even when auto-count
            // was skipped.
            if (needTransform(dtoClass, scalars, hqlWithoutScalarsAndOrders)) {
                String queryString = composeHql(hqlWithoutScalarsAndOrders, addAsAlias(scalars), orders);
                query = super.getSession().createQuery(queryString);
                setQueryParameters(query, values);
                setQueryPage(query, page);
                setResultTransformer(query, dtoClass);
            } else {
                query = super.getSession().createQuery(composeHql(hqlWithoutScalarsAndOrders, scalars, orders));
                setQueryParameters(query, values);
                setQueryPage(query, page);
            }
            page.setResult(query.list());
        } catch (Exception e) {
            throw e;
        }
        return page;
    }

    @Override
    public List findBySql(final String sqlContext, final Object... parameters) {
        // Runs native SQL inside a HibernateTemplate callback, so the template supplies the
        // session and converts Hibernate exceptions into Spring data-access exceptions. Values
        // bind positionally. Rows come back as Object[], or as the bare value when only one column
        // is selected.
        return (List) getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) {
                Query query = session.createSQLQuery(sqlContext);
                setQueryParameters(query, parameters);
                return query.list();
            }
        });
    }

    @Override
    public List<HashMap> findBySqlForMap(final String sqlContext) {

        // ALIAS_TO_ENTITY_MAP turns each row into a Map from column alias to value. No parameters
        // can be bound, so the SQL must be complete as passed.
        return (List) getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) {
                Query query = session.createSQLQuery(sqlContext).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
                return query.list();
            }
        });
    }

    /**
     * 按实体类字段执行sql查询，查询字段映射到实体类的同名属性，pageBean不为空时分页。
     * 返回的字段必须在实体类中定义，字段类型由实体类属性类型决定。
     */
    @Override
    public List queryByEntityScalar(final Class clazz, final String alias, final String[] scalars, final String fromWhere,
            final String orderBy, final Page pageBean, final Object... parameters) {
        // With a page, the total from count comes first. A total of 0 returns null rather than an
        // empty list and leaves the page result unset. Otherwise the SELECT is assembled from
        // scalars and fromWhere, each column is registered with a Hibernate type, aliasToBean
        // fills clazz, and parameters are bound from the names found in fromWhere.
        return (List) getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) {
                if (pageBean != null) {
                    pageBean.setTotalCount(count(clazz, fromWhere, parameters));//分页参数 TotalCount
                    if (pageBean.getTotalCount() == 0) {
                        return null;
                    }
                }
                StringBuffer sqlSelect = new StringBuffer("select ");
                if (scalars != null) {
                    for (String scalar : scalars) {
                        sqlSelect.append(scalar).append(", ");
                    }
                }
                // Each scalar was followed by ", ", so deleting the character two from the end
                // removes only the last comma. The trailing space stays and separates the columns
                // from fromWhere. Example: {"u.name as name", "u.age"} with "from t_user u" gives
                // "select u.name as name, u.age from t_user u".
                sqlSelect.deleteCharAt(sqlSelect.length() - 2);
                sqlSelect.append(fromWhere);
                sqlSelect.append(orderBy != null && !"".equals(orderBy) ? " order by " + orderBy : "");
                SQLQuery query = session.createSQLQuery(sqlSelect.toString());
                //设置返回字段的别名 和字段的数据类型
                if (scalars != null) {
                    for (String scalar : scalars) {
                        // Text containing "as" has its tabs turned into spaces and is split on "
                        // as ", keeping the last piece; other text keeps what follows its first
                        // dot. So "u.name as name" becomes name and "u.age" becomes age. The
                        // resulting name must be a field declared on clazz, since addScalar uses
                        // it as the column name and getScalarType reads that field's type.
                        if (scalar.lastIndexOf("as") > -1) {
                            scalar = scalar.replace("\t", " ");
                            String[] strs = scalar.split(" as ");
                            if (strs.length > 1) {
                                scalar = strs[strs.length - 1];
                            }
                            scalar = scalar.trim();
                        } else if (scalar.indexOf(".") > -1) {
                            scalar = scalar.substring(scalar.indexOf(".") + 1).trim();
                        }
                        query.addScalar(scalar, getScalarType(clazz, scalar));
                    }
                }
                query.setResultTransformer(Transformers.aliasToBean(clazz));
                // Placeholder names are parsed from fromWhere only; the select list and orderBy
                // are not scanned.
                setQueryParameters(query, fromWhere, parameters);
                if (pageBean != null) {
                    // Same zero-based offset rule as setQueryPage; the page stores the list, and
                    // that list is returned.
                    query.setFirstResult(pageBean.getFirst() - 1);
                    query.setMaxResults(pageBean.getPageSize());
                    pageBean.setResult(query.list());
                    return pageBean.getResult();
                }
                return query.list();
            }
        });
    }

    /**
     * 实体化映射的 sql统计
     * @param clazz
     * @param fromWhere
     * @param parameters
     * @return
     */
    private int count(final Class clazz, final String fromWhere, final Object... parameters) {
        // Builds a native count. Text containing lowercase "distinct" after its first character,
        // or text whose lowercase "from" is not at index 0 or 1, is wrapped as a subquery;
        // otherwise "select count(*)" is prefixed. "from t_user where age > :age" runs as " select
        // count(*) from t_user where age > :age". "select id from t_user" runs as " select
        // count(*) from ( select id from t_user )". The first row is parsed as an Integer, and no
        // rows gives 0.
        return (Integer) getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) {
                String tempFromWhere = fromWhere.trim();
                String queryString = "";
                if (fromWhere.indexOf("distinct") > 0) {
                    queryString = " select count(*) from ( " + tempFromWhere + " )";
                } else {
                    if (fromWhere.toLowerCase().indexOf("from") <= 1 && fromWhere.toLowerCase().indexOf("from") > -1) {
                        queryString = " select count(*) " + tempFromWhere;
                    } else {
                        queryString = " select count(*) from ( " + tempFromWhere + " )";
                    }
                }
                SQLQuery query = session.createSQLQuery(queryString);
                // The untransformed fromWhere is scanned for placeholder names, so the count binds
                // the same parameters as the data query.
                setQueryParameters(query, fromWhere, parameters);
                List results = query.list();
                if (ToolUtil.isNullOrEmpty(results)) {
                    return 0;
                }
                return Integer.valueOf(results.get(0).toString());
            }
        });
    }

    private void setQueryParameters(Query query, String sqlContext, Object[] paramValues) {
        // Named placeholders found in sqlContext are bound in order of first appearance, the i-th
        // distinct name taking paramValues[i]. Values must follow that order, and there must be at
        // least as many values as names. Without named placeholders, values bind positionally from
        // 0. Every value must be non-null, since its class picks the setter; a null first value
        // skips binding altogether.
        if (paramValues != null && paramValues.length > 0 && paramValues[0] != null) {
            String[] paramNames = getNamedParameters(sqlContext);
            if (paramNames != null && paramNames.length > 0) {
                Class clazz = null;
                for (int i = 0; i < paramNames.length; i++) {
                    clazz = paramValues[i].getClass();
                    // Common wrapper types go to their typed setters. Any other class falls back
                    // to setParameter, which leaves the choice of type to Hibernate.
                    if (clazz == String.class) {
                        query.setString(paramNames[i], String.valueOf(paramValues[i]));
                    } else if (clazz == Integer.class || clazz == Integer.TYPE) {
                        query.setInteger(paramNames[i], (Integer) paramValues[i]);
                    } else if (clazz.isArray()) {
                        query.setParameterList(paramNames[i], (Object[]) paramValues[i]);
                    } else if (clazz == Long.class || clazz == Long.TYPE) {
                        query.setLong(paramNames[i], (Long) paramValues[i]);
                    } else if (clazz == Double.class || clazz == Double.TYPE) {
                        query.setDouble(paramNames[i], (Double) paramValues[i]);
                    } else if (clazz == Float.class || clazz == Float.TYPE) {
                        query.setFloat(paramNames[i], (Float) paramValues[i]);
                    } else if (clazz == Character.class || clazz == Character.TYPE) {
                        query.setCharacter(paramNames[i], (Character) paramValues[i]);
                    } else {
                        query.setParameter(paramNames[i], paramValues[i]);
                    }
                }
            } else {
                Class clazz = null;
                for (int i = 0; i < paramValues.length; i++) {
                    clazz = paramValues[i].getClass();
                    if (clazz == String.class) {
                        query.setString(i, String.valueOf(paramValues[i]));
                    } else if (clazz == Integer.class || clazz == Integer.TYPE) {
                        query.setInteger(i, (Integer) paramValues[i]);
                    } else if (clazz == Long.class || clazz == Long.TYPE) {
                        query.setLong(i, (Long) paramValues[i]);
                    } else if (clazz == Double.class || clazz == Double.TYPE) {
                        query.setDouble(i, (Double) paramValues[i]);
                    } else if (clazz == Float.class || clazz == Float.TYPE) {
                        query.setFloat(i, (Float) paramValues[i]);
                    } else if (clazz == Character.class || clazz == Character.TYPE) {
                        query.setCharacter(i, (Character) paramValues[i]);
                    } else {
                        query.setParameter(i, paramValues[i]);
                    }
                }
            }
        }
    }

    /**
     * Returns null unless the text has a ':' after its first character. Each ':' starts a name,
     * which collects characters until a space, ')' or '%'. Names are kept once, in order of first
     * appearance, and a name still open at the end of the text is kept too. Example: "where a = :a
     * and (b = :b) and c like :a%" gives ["a", "b"].
     */
    private String[] getNamedParameters(String sqlContext) {
        if (sqlContext != null && sqlContext.indexOf(":") > 0) {
            Collection<String> paramNameList = new ArrayList<String>();
            char[] charAr = sqlContext.toCharArray();
            String paramName = "";
            boolean isAppend = false;
            for (char character : charAr) {
                if (character == ':') {
                    isAppend = true;
                } else {
                    // ','可能出现在字段中，不作为参数名的结束符
                    if (character == ' ' || character == ')' || character == '%') {
                        if (isAppend && !paramNameList.contains(paramName)) {
                            paramNameList.add(paramName);
                        }
                        isAppend = false;
                        paramName = "";
                    } else {
                        if (isAppend) {
                            paramName += character;
                        }
                    }
                }
            }

            if (paramName != null && !"".equals(paramName) && isAppend && !paramNameList.contains(paramName)) {
                paramNameList.add(paramName);
            }

            int paramCount = paramNameList.size();
            if (paramCount > 0) {
                String[] paramNames = new String[paramCount];
                paramNameList.toArray(paramNames);
                return paramNames;
            }
            return null;
        }
        return null;
    }

    /**
     * 获取实体对象的属性类型
     * @param clazz
     * @param field
     * @return
     */
    private Type getScalarType(Class clazz, String field) {
        // Reads the type of a field declared directly on clazz, not an inherited one; a missing
        // field is logged and mapped to Hibernate.OBJECT. Wrappers and primitives map to the
        // matching Hibernate types. java.util.Date, java.sql.Date and Timestamp all map to
        // TIMESTAMP.
        Class fieldType = null;
        try {
            fieldType = clazz.getDeclaredField(field).getType();
        } catch (SecurityException ex) {
            log.error(ex, "安全异常");
            return Hibernate.OBJECT;
        } catch (NoSuchFieldException ex) {
            log.error(ex, "不存在文件异常");
            return Hibernate.OBJECT;
        }
        if (fieldType == String.class) {
            return Hibernate.STRING;
        } else if (fieldType == Integer.class || fieldType == Integer.TYPE) {
            return Hibernate.INTEGER;
        } else if (fieldType == Long.class || fieldType == Long.TYPE) {
            return Hibernate.LONG;
        } else if (fieldType == Double.class || fieldType == Double.TYPE) {
            return Hibernate.DOUBLE;
        } else if (fieldType == Float.class || fieldType == Float.TYPE) {
            return Hibernate.FLOAT;
        } else if (fieldType == Character.class || fieldType == Character.TYPE) {
            return Hibernate.CHARACTER;
        } else if (fieldType == Date.class || fieldType == java.sql.Date.class || fieldType == Timestamp.class) {
            return Hibernate.TIMESTAMP;
        } else {
            return Hibernate.OBJECT;
        }
    }

    @Override
    @SuppressWarnings("rawtypes")
    public List queryByEntityScalar_Distinct(final String distinctStr, final Class clazz, final String alias, final String[] scalars,
            final String fromWhere, final String orderBy, final Page pageBean, final Object... parameters) {
        // Same SELECT assembly, alias resolution, binding and paging as queryByEntityScalar. Only
        // the total differs: it comes from count_distinct, with distinctStr as the argument of
        // count().
        return (List) getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) {
                if (pageBean != null) {
                    pageBean.setTotalCount(count_distinct(distinctStr, clazz, fromWhere, parameters));//分页参数 TotalCount
                    if (pageBean.getTotalCount() == 0) {
                        return null;
                    }
                }

                StringBuffer sqlSelect = new StringBuffer("select ");
                if (scalars != null) {
                    for (String scalar : scalars) {
                        sqlSelect.append(scalar).append(", ");
                    }
                }
                sqlSelect.deleteCharAt(sqlSelect.length() - 2);
                sqlSelect.append(fromWhere);
                sqlSelect.append(orderBy != null && !"".equals(orderBy) ? " order by " + orderBy : "");
                SQLQuery query = session.createSQLQuery(sqlSelect.toString());
                //设置返回字段的别名 和字段的数据类型
                if (scalars != null) {
                    for (String scalar : scalars) {
                        if (scalar.lastIndexOf("as") > -1) {
                            scalar = scalar.replace("\t", " ");
                            String[] strs = scalar.split(" as ");
                            if (strs.length > 1) {
                                scalar = strs[strs.length - 1];
                            }
                            scalar = scalar.trim();
                        } else if (scalar.indexOf(".") > -1) {
                            scalar = scalar.substring(scalar.indexOf(".") + 1).trim();
                        }
                        query.addScalar(scalar, getScalarType(clazz, scalar));
                    }
                }
                query.setResultTransformer(Transformers.aliasToBean(clazz));
                setQueryParameters(query, fromWhere, parameters);
                if (pageBean != null) {
                    query.setFirstResult(pageBean.getFirst() - 1);
                    query.setMaxResults(pageBean.getPageSize());
                    pageBean.setResult(query.list());
                    return pageBean.getResult();
                }
                return query.list();
            }
        });
    }

    /**
     * Same wrapping rule as count, but counts count(distinctStr), or count(*) when distinctStr is
     * null. Example: distinctStr "distinct u.id" with "from t_user u" gives "select count(distinct
     * u.id) from t_user u". The first row is parsed as an Integer, and no rows gives 0.
     */
    private int count_distinct(final String distinctStr, final Class clazz, final String fromWhere, final Object... parameters) {
        return (Integer) getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) {
                String tempFromWhere = fromWhere.trim();
                String queryString = "";
                if (fromWhere.indexOf("distinct") > 0) {
                    queryString = " select count(" + (distinctStr == null ? "*" : distinctStr) + ") from ( " + tempFromWhere + " )";
                } else {
                    if (fromWhere.toLowerCase().indexOf("from") != 0 && fromWhere.toLowerCase().indexOf("from") != 1) {
                        queryString = " select count(" + (distinctStr == null ? "*" : distinctStr) + ") from ( " + tempFromWhere + " )";
                    } else {
                        queryString = "select count(" + (distinctStr == null ? "*" : distinctStr) + ") " + tempFromWhere;
                    }
                }
                SQLQuery query = session.createSQLQuery(queryString);
                setQueryParameters(query, fromWhere, parameters);
                List results = query.list();
                if (ToolUtil.isNullOrEmpty(results)) {
                    return 0;
                }
                return Integer.valueOf(results.get(0).toString());
            }
        });
    }

    @Override
    public void callProcedure(String sql, Object... parameters) {
        // Runs the statement as native SQL through executeUpdate, with positional values. No
        // result set or output parameters are read.
        Query query = getSession().createSQLQuery(sql);
        setQueryParameters(query, parameters);
        query.executeUpdate();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public List queryByOrderAndPage(final Class clazz, final String[] scalars, final String countSql, final String sqlContext, final String orderBy,
            final Page pageBean, final Object... parameters) {
        // sqlContext is a complete native SELECT. For the total, countSql is counted when given;
        // otherwise sqlContext itself is counted, and count wraps text starting with select as a
        // subquery. Each text is scanned for its own placeholder names and bound from the same
        // values, so countSql must list its names in the same order as sqlContext.
        return (List) getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) {
                if (pageBean != null) {
                    // count查询可以分开查询出来，避免查询的字段占用资源大
                    if (countSql != null) {
                        pageBean.setTotalCount(count(clazz, countSql, parameters));
                    } else {
                        pageBean.setTotalCount(count(clazz, sqlContext, parameters));
                    }
                    if (pageBean.getTotalCount() == 0) {
                        return null;
                    }
                }

                // Only a null orderBy omits " order by "; an empty string still appends it.
                SQLQuery query = session.createSQLQuery(sqlContext + (orderBy == null ? "" : " order by " + orderBy));
                //设置返回字段的别名 和字段的数据类型
                if (scalars != null) {
                    for (String scalar : scalars) {
                        if (scalar.lastIndexOf("as") > -1) {
                            scalar = scalar.replace("\t", " ");
                            String[] strs = scalar.split(" as ");
                            if (strs.length > 1) {
                                scalar = strs[strs.length - 1];
                            }
                            scalar = scalar.trim();
                        } else if (scalar.indexOf(".") > -1) {
                            scalar = scalar.substring(scalar.indexOf(".") + 1).trim();
                        }
                        // Column names are resolved exactly as in queryByEntityScalar, and each
                        // must match a field declared on clazz.
                        query.addScalar(scalar, getScalarType(clazz, scalar));
                    }
                }
                query.setResultTransformer(Transformers.aliasToBean(clazz));
                setQueryParameters(query, sqlContext, parameters);
                if (pageBean != null) {
                    query.setFirstResult(pageBean.getFirst() - 1);
                    query.setMaxResults(pageBean.getPageSize());
                    pageBean.setResult(query.list());
                    return pageBean.getResult();
                }
                return query.list();
            }
        });
    }

    @SuppressWarnings("rawtypes")
    @Override
    public List queryByOrderAndPage(final Class clazz, final String countSql, final String sqlContext, final String orderBy,
            final Page pageBean, final Object... parameters) {
        // Same count and paging flow as the overload with scalars, but no scalars or transformer
        // are set. Rows come back as Object[], or as bare values for one column, and clazz plays
        // no part in the data query.
        return (List) getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) {
                if (pageBean != null) {
                    // count查询可以分开查询出来，避免查询的字段占用资源大
                    if (countSql != null) {
                        pageBean.setTotalCount(count(clazz, countSql, parameters));
                    } else {
                        pageBean.setTotalCount(count(clazz, sqlContext, parameters));
                    }
                    if (pageBean.getTotalCount() == 0) {
                        return null;
                    }
                }

                Query query = session.createSQLQuery(sqlContext + (orderBy == null ? "" : " order by " + orderBy));
                setQueryParameters(query, sqlContext, parameters);
                if (pageBean != null) {
                    query.setFirstResult(pageBean.getFirst() - 1);
                    query.setMaxResults(pageBean.getPageSize());
                    pageBean.setResult(query.list());
                    return pageBean.getResult();
                }
                return query.list();
            }
        });
    }

	/**
	 * 通过 WMI 脚本读取本机主板序列号
	 */
	private String getPcMessager(){
			// Writes a VBScript to a temp file that queries WMI's Win32_BaseBoard and echoes the
			// first board's SerialNumber. The script runs with cscript //NoLogo, and every output
			// line is joined into one trimmed string. cscript is a Windows tool; elsewhere, or on
			// any error, the exception is printed and whatever was read so far is returned. The
			// temp file is removed only when the JVM exits.
			String result = "";
		try{
			File file = File.createTempFile("realhowto",".vbs");
			file.deleteOnExit();
			FileWriter fw = new java.io.FileWriter(file);
			String vbs = 
	        	    "Set objWMIService = GetObject(\"winmgmts:\\\\.\\root\\cimv2\")\n"
	        	  + "Set colItems = objWMIService.ExecQuery _ \n"
	        	  + "   (\"Select * from Win32_BaseBoard\") \n"
	        	  + "For Each objItem in colItems \n"
	        	  + "    Wscript.Echo objItem.SerialNumber \n"
	        	  + "    exit for  ' do the first cpu only! \n"
	        	  + "Next \n";
			fw.write(vbs);
			fw.close();
			// The process is not waited on; reading ends when its standard output closes.
			Process p = Runtime.getRuntime().exec("cscript //NoLogo " + file.getPath());
			BufferedReader input =
			  new BufferedReader
				(new InputStreamReader(p.getInputStream()));
			String line;
			while ((line = input.readLine()) != null) {
				result+=line;
			}
			input.close();
		}
		catch (Exception e){e.printStackTrace();}
		return result.trim();
		}


}
