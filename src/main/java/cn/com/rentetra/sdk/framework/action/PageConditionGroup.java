/*
 * Collects search conditions for one tagged group of a page query and merges them into a single
 * ConditionSearch. The first condition added is stored as it is, and each later one is wrapped by
 * SearchBuilder.and or SearchBuilder.or, so the list keeps the order in which conditions were
 * added. getSearchCondition joins the list with SearchBuilder.conditions, and
 * getGroupSearchCondition wraps that result in SearchBuilder.group. The tag, the joint and the
 * list of integers are plain values that callers set and read.
 */
package cn.com.rentetra.sdk.framework.action;

import cn.com.rentetra.sdk.framework.container.SpringContextUtil;
import cn.com.rentetra.sdk.framework.log.Logger;
import cn.com.rentetra.sdk.framework.search.ConditionSearch;
import cn.com.rentetra.sdk.framework.search.SearchBuilder;

import java.util.ArrayList;
import java.util.List;

class PageConditionGroup {
    protected static final Logger log = Logger.getLog(PageConditionGroup.class);

    String tag;
    String joint;
    /**
     * Element 0 carries no connector; every later element already holds its own and/or wrapper.
     */
    List<ConditionSearch> searchConditionList = new ArrayList<ConditionSearch>();
    List<Integer> num = new ArrayList<Integer>();

    public PageConditionGroup(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getJoint() {
        return joint;
    }

    public void setJoint(String joint) {
        this.joint = joint;
    }

    /**
     * An empty group yields null rather than an empty group, so callers must check for null before
     * combining groups.
     */
    public ConditionSearch getGroupSearchCondition() {
        if (searchConditionList.size() == 0) {
            return null;
        }
        return SearchBuilder.group(getSearchCondition());
    }

    public ConditionSearch getSearchCondition() {
        if (searchConditionList.size() == 0) {
            return null;
        }
        return SearchBuilder.conditions(searchConditionList.toArray(new ConditionSearch[searchConditionList.size()]));
    }

    /**
     * The first condition has nothing before it to join, so it is added bare. For example, adding
     * a, then b, then c gives [a, and(b), and(c)].
     */
    public void andSearchCondition(ConditionSearch searchCondition) {
        if (searchConditionList.size() == 0) {
            searchConditionList.add(searchCondition);
            return;
        }
        searchConditionList.add(SearchBuilder.and(searchCondition));
    }

    public void orSearchCondition(ConditionSearch searchCondition) {
        if (searchConditionList.size() == 0) {
            searchConditionList.add(searchCondition);
            return;
        }
        searchConditionList.add(SearchBuilder.or(searchCondition));
    }

    public List<Integer> getNum() {
        return num;
    }

    /**
     * Returns the same list that getNum exposes, so changes made by the caller affect this group.
     */
    public List<Integer> addNum(Integer i) {
        num.add(i);
        return num;
    }

    /**
     * Uses the runtime class, so a subclass reports its own name.
     */
    public String getActionName() {
        return this.getClass().getName();
    }

    public Object getBean(String name) {
        return SpringContextUtil.getBean(name);
    }

}
