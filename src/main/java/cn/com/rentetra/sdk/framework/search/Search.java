/*
 * Common contract for query parts that render themselves as HQL fragments.
 */
package cn.com.rentetra.sdk.framework.search;

public interface Search
{

    /**
     * 转换为对应的Hql语句片段，如：name = ?
     * 
     * @return
     */
    String toHql();

}
