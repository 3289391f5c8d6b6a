/*
 * Base for Hibernate DAOs on Spring's HibernateDaoSupport; subclasses prepare a Query with these
 * helpers before running it, binding positional parameters and optionally mapping rows onto a bean
 * class.
 */
package cn.com.rentetra.sdk.framework.dao.impl;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * DAO 基类，提供查询参数与结果转换的公共方法
 */
public abstract class AbstractDAO extends HibernateDaoSupport {

    /**
     * 按位置设置查询参数
     * @param query hibernate查询query对象
     * @param paramValues 参数
     */
    protected void setQueryParameters(Query query, Object[] paramValues) {
        // Nothing is bound when the array is null or empty or starts with null, e.g. {null, 5};
        // otherwise element i is bound to position i.
        if (paramValues != null && paramValues.length > 0 && paramValues[0] != null) {
            for (int i = 0; i < paramValues.length; i++) {
                query.setParameter(i, paramValues[i]);
            }
        }
    }

    /**
     * 设置结果转换器
     * @param query hibernate查询query对象
     * @param dtoClass 指定实体类
     */
    protected <T> void setResultTransformer(Query query, Class<T> dtoClass) {
        // A null class leaves the query's result form unchanged.
        if (dtoClass != null) {
            query.setResultTransformer(Transformers.aliasToBean(dtoClass));
        }
    }
}
