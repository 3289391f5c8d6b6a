/*
 * Base XWork action that turns the search rows held in pageSearch and the sort pairs held in
 * pageOrder into HQL conditions and orders on a Finder, and echoes both back into the request as
 * JSON so the page can rebuild its hidden fields. prepare() does the echoing, while
 * getListOrderFind() builds a Finder by adding conditions, then orders, then the page.
 * getPageConditions() gathers rows into groups by tag, joins the rows inside each group with
 * and/or, then joins the groups by each group's own joint. Every field or property path is checked
 * by isPropertyPath() before it reaches a condition or an order, and a row with a bad path is
 * dropped.
 */
package cn.com.rentetra.sdk.framework.action;

import cn.com.rentetra.sdk.framework.container.SpringContextUtil;
import cn.com.rentetra.sdk.framework.log.Logger;
import cn.com.rentetra.sdk.framework.model.PageSearchCondition;
import cn.com.rentetra.sdk.framework.model.PageSearchOrder;
import cn.com.rentetra.sdk.framework.search.ConditionSearch;
import cn.com.rentetra.sdk.framework.search.Finder;
import cn.com.rentetra.sdk.framework.search.Order;
import cn.com.rentetra.sdk.framework.search.SearchBuilder;
import cn.com.rentetra.sdk.page.Page;
import cn.com.rentetra.sdk.util.StringUtils;

import com.opensymphony.xwork2.Preparable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BaseAction extends GenericAction implements Preparable{
	private static final long serialVersionUID = -8422124542590938559L;
	
	protected static final Logger log = Logger.getLog(BaseAction.class);
	/**
	 * Holds parallel arrays: getOrder()[i] is a direction and getValue()[i] the field it sorts. It
	 * starts non-null so the holders work before any setter is called.
	 */
	PageSearchOrder pageOrder = new PageSearchOrder();
    public String getActionName(){
    	return this.getClass().getName();
    }

    /**
     * Holds parallel per-row arrays; getPageConditions() reads index i from each, so every array
     * must be at least as long as getPropertyJoint().
     */
    PageSearchCondition pageSearch = new PageSearchCondition();

    protected Page page;

    /**
     * Every path ends with a Page of ten rows: the literal "10" parses to 10, and the blank and
     * unparsable branches fall back to the same size.
     */
    public BaseAction(){
        String pageSize = "10";
        if(pageSize == null || pageSize.equals(""))
            page = new Page(10);
        else{
            try{
                page = new Page(Integer.valueOf(pageSize).intValue());
            }
            catch(NumberFormatException nfe){
                page = new Page(10);
            }
        }
    }
    

	/**
	 * 获取request用于页面排序
	 */
	public Finder getListOrderFind(Class classType, String alias,Page page){
		// Conditions go in first with and, then sort orders, and the page is attached last.
		Finder find = Finder.getInstance(classType,alias);
		injectPageSearch(find);
		injectPageOrders(find);
		find.addPage(page);
		return find;
	}

    /**
     * XWork calls this before the action method runs; each holder method returns early when its
     * state is null or empty.
     */
    public void prepare() throws Exception {
        setPageSearchHolder();
		setPageOrderHolder();
    }
    
    /**
     * 设置有关查询的隐藏hidden的值。
     */
    public void setPageSearchHolder() {
		if(pageSearch == null || pageSearch.isEmpty()){
			return ;
		}
		getRequest().setAttribute(PageSearchCondition.SEARCH_CONDITION_TAG_IN_ERQUEST, StringUtils.arrayToJson(pageSearch.getSearchCondition()));
		// The boolean flags are turned into strings before serializing. temp is reused for the
		// propertyJoint flags below, which assumes getPropertyJoint() is at least as long as
		// getSearchEnable().
		String[] temp = new String[pageSearch.getSearchEnable().length];
		for(int i = 0;i<temp.length;i++){
			temp[i] = String.valueOf(pageSearch.getSearchEnable()[i]);
		}
		getRequest().setAttribute(PageSearchCondition.SEARCH_ENABLE_TAG_IN_ERQUEST, StringUtils.arrayToJson(temp));//boolean值
		getRequest().setAttribute(PageSearchCondition.SEARCH_GROUP_JOINT_WITH_PREVIOUS_TAG_IN_ERQUEST, StringUtils.arrayToJson(pageSearch.getGroupJointWithPrevious()));
		getRequest().setAttribute(PageSearchCondition.SEARCH_GROUP_TAG_IN_ERQUEST, StringUtils.arrayToJson(pageSearch.getSearchGroup()));
		for(int i = 0;i<temp.length;i++){
			temp[i] = String.valueOf(pageSearch.getPropertyJoint()[i]);
		}
		getRequest().setAttribute(PageSearchCondition.SEARCH_PROPERTY_JOINT_TAG_IN_ERQUEST, StringUtils.arrayToJson(temp));//boolean值
		getRequest().setAttribute(PageSearchCondition.SEARCH_VALUE_CLASS_TAG_IN_ERQUEST, StringUtils.arrayToJson(pageSearch.getSearchValueClass()));
		getRequest().setAttribute(PageSearchCondition.SEARCH_VALUE_TAG_IN_ERQUEST, StringUtils.arrayToJson(pageSearch.getSearchValue()));
		
		// Also publishes the values and conditions as JSON under the JSP attribute names.
		setPageSearchConditionJsonIntoRequest();
    }

    
    /**
     * 设置有关排序的action的隐藏hidden的值。
     */
     public void setPageOrderHolder() {
		if(pageOrder == null || pageOrder.isEmpty()){
			return ;
		}
		getRequest().setAttribute("SEARCH_ORDER_ORDER", StringUtils.arrayToJson(pageOrder.getOrder()));
		getRequest().setAttribute("SEARCH_ORDER_VALUE", StringUtils.arrayToJson(pageOrder.getValue()));
		setPageSearchOrderJsonIntoRequest();
    }

	public Object getBean(String beanName) {
    	return SpringContextUtil.getBean(beanName);
	}

    /**
     * @return Returns the pageOrder.
     */
    public PageSearchOrder getPageOrder() {
        return pageOrder;
    }
    

    /**
     * @param pageOrder The pageOrder to set.
     */
    public void setPageOrder(PageSearchOrder pageOrder) {
        this.pageOrder = pageOrder;
    }


	/**
     * 根据pageOrder生成排序数组
     */
    public Order[] getPageOrders() {
    	
        // Pairs getOrder()[i] with getValue()[i]. It skips blank entries, invalid paths, and any
        // direction other than asc or desc in any letter case. Example: order {"DESC","asc",""}
        // with value {"u.name","1x","u.id"} yields only desc(u.name), because "1x" fails
        // isPropertyPath and the third pair is blank.
        List<Order> result = new ArrayList<Order>();
        if(pageOrder == null || pageOrder.getOrder() == null){
            // An empty array rather than null lets injectPageOrders loop zero times.
            return result.toArray(new Order[result.size()]);
        }
		for(int i = 0;i<pageOrder.getOrder().length;i++){
			String orderWay = pageOrder.getOrder()[i];
			String orderField = pageOrder.getValue()[i];
			if(orderWay == null ||orderWay.equals("") || orderField == null ||orderField.equals("")){
				continue;
			}
			if(!isPropertyPath(orderField)){
				continue;
			}
			if("asc".equals(orderWay.toLowerCase())){
				result.add(Order.asc(orderField));
			}else if("desc".equals(orderWay.toLowerCase())){
				result.add(Order.desc(orderField));
			}
			
		}
        return result.toArray(new Order[result.size()]);
    }
	/**
	 * 析取Request参数，设置HQL中排序部分
	 * 
	 * 目前仅支持排序 <BR>
	 * 
	 * @param finder
	 */

    public  void injectPageOrders(Finder finder){
		// Orders are added in the same order as the request arrays, so earlier entries sort first.
		Order[] orders = getPageOrders();
		for(int i = 0;i<orders.length;i++){
			finder.addOrder(orders[i]);
		}
    }

   
    /**
     * @return Returns the pageSearch.
     */
    public PageSearchCondition getPageSearch() {
        return pageSearch;
    }
    /**
     * @param pageSearch The pageSearch to set.
     */
    public void setPageSearch(PageSearchCondition pageSearch) {
        this.pageSearch = pageSearch;
    }
    public String getFromRequest(String key) {
        return getRequest().getParameter(key);
    }
	
	/**
	 * 根据SEARCH_CONDITION来自动放入查询条件
	 * <p>解析SEARCH_CONDTION</p>
	 * 
	 * @return 条件搜索
	 */
	public ConditionSearch getPageConditions() {
		// A missing search holder yields an empty condition, so callers never get null from this
		// branch.
		if(pageSearch == null){
			log.info("由于没有查询条件或查询条件的值为空，返回一个空的ConditinSearch");
			return emptyConditionSearch();
		}
		ConditionSearch result = null;
		// Maps each group tag to its group. A HashMap is used, so groups are later visited in hash
		// order, not in row order.
		Map<String,PageConditionGroup> conditionGroup = new HashMap<String,PageConditionGroup>();
		if(pageSearch.getPropertyJoint()!= null){
		for(int i = 0;i<pageSearch.getPropertyJoint().length;i++){
			String group = pageSearch.getSearchGroup()[i];
			// A group is created as soon as a row names it, even if that row is skipped later;
			// groups left without a condition are pruned after the loop.
			if(conditionGroup.get(group) == null)
				conditionGroup.put(group, new PageConditionGroup(group));
			PageConditionGroup pageGroup = conditionGroup.get(group);
			pageGroup.addNum(i);
			// If several rows in a group give a joint, the last non-blank one becomes the group's
			// joint with the other groups.
			if(hasValue(pageSearch.getGroupJointWithPrevious()[i])){
				pageGroup.setJoint(pageSearch.getGroupJointWithPrevious()[i]);
			}
			String searchCondition = pageSearch.getSearchCondition()[i];
			if(hasValue(searchCondition)){
				// The condition has three parts: field, operator, and the row's joint (and/or).
				// For example "u.name", "like", "and" adds a like condition with and.
				String[] conditionArr = searchCondition.split(PageSearchCondition.condition_separator);
				/*
				 * 增加判断，如果具体的值为空则不进行搜索。
				 */
				if(!hasValue(pageSearch.getSearchValue()[i])){
					if (log.isDebugEnabled()) {
						StringBuilder sb = new StringBuilder("由于解析search时，此值为空，故此跳过。解析的字串为：");
						sb.append(searchCondition);
						log.debug(sb.toString());
					}
					continue;
				}
				/**
				 * 如果使用属性连接，则只进行相等判断
				 */
				if(pageSearch.getPropertyJoint()[i]){
					if(!pageSearch.getSearchEnable()[i]
					    || !hasValue(searchCondition)){
						continue;
					}
					if(conditionArr.length != 3){
						if (log.isDebugEnabled()) {
							StringBuilder sb = new StringBuilder("解析search中的property时出错。解析的字串为：");
							sb.append(searchCondition);
							log.debug(sb.toString());
						}
						continue;
					}
					if("and".equals(conditionArr[2])){
						ConditionSearch s = getPropertyByName(conditionArr[0],conditionArr[1],pageSearch.getSearchValue()[i]);
						if(s != null)
							pageGroup.andSearchCondition(s);
					}else if("or".equals(conditionArr[2])){
						ConditionSearch s = getPropertyByName(conditionArr[0],conditionArr[1],pageSearch.getSearchValue()[i]);
						if(s!=null)
							pageGroup.orSearchCondition(s);
					}else{
						// When the joint is neither and nor or, the row is accepted only as the
						// group's first condition; otherwise it is logged and dropped.
						if(pageGroup.getSearchCondition() == null){
							ConditionSearch s =  getPropertyByName(conditionArr[0],conditionArr[1],pageSearch.getSearchValue()[i]); 
							if(s!=null)
								pageGroup.andSearchCondition(s);
						}else{
							if (log.isDebugEnabled()){
								StringBuilder sb = new StringBuilder("由于解析search时，未指定与上一条件的连接方式，故此跳过。解析的字串为：");
								sb.append(searchCondition);
								log.debug(sb.toString());
							}
						}
					}
				}

				// Ordinary rows compare the field with getParsedSearchValue()[i], the typed form
				// of the value.
				if(!pageSearch.getPropertyJoint()[i]){
					if(!pageSearch.getSearchEnable()[i]
					    || !hasValue(searchCondition)){
						continue;
					}
					
					// A malformed condition only logs here; the else-if chain then adds nothing
					// for that row.
					if(conditionArr.length != 3){
						if (log.isDebugEnabled()) {
							StringBuilder sb = new StringBuilder("解析search中的property时出错。解析的字串为：");
							sb.append(searchCondition);
							log.debug(sb.toString());
						}
					}else if("and".equals(conditionArr[2])){
						ConditionSearch s =  getConditionSearchByName(conditionArr[0],conditionArr[1],pageSearch.getParsedSearchValue()[i]); 
						if(s!=null)
							pageGroup.andSearchCondition(s);
					}else if("or".equals(conditionArr[2])){
						ConditionSearch s =  getConditionSearchByName(conditionArr[0],conditionArr[1],pageSearch.getParsedSearchValue()[i]); 
						if(s!=null)
							pageGroup.orSearchCondition(s);
					}else{
						if(pageGroup.getSearchCondition() == null){
							ConditionSearch s =  getConditionSearchByName(conditionArr[0],conditionArr[1],pageSearch.getParsedSearchValue()[i]); 
							if(s!=null)
								pageGroup.andSearchCondition(s);
						}else{
							if (log.isDebugEnabled()) {
								StringBuilder sb = new StringBuilder("由于解析search时，未指定与上一条件的连接方式，故此跳过。解析的字串为：");
								sb.append(searchCondition);
								log.debug(sb.toString());
							}
						}
					}
				}
			}
		}
		}
		// The keys are copied to an array first, because removing from the map while iterating its
		// key set would throw ConcurrentModificationException.
		String[] keys = conditionGroup.keySet().toArray(new String[conditionGroup.keySet().size()]);
		for(String k :keys){
			PageConditionGroup group = conditionGroup.get(k);
			if(group.getSearchCondition() == null){
				conditionGroup.remove(k);
			}
			
		}
		// A single surviving group is returned as-is, without its group wrapper. Zero groups fall
		// into the else branch, where result stays null and an empty condition is returned.
		if(conditionGroup.size() == 1){
			return conditionGroup.values().iterator().next().getSearchCondition();
		}else{
			PageConditionGroup allGroup = new PageConditionGroup(null);
			Iterator<Map.Entry<String, PageConditionGroup>> iterator = conditionGroup.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry<String, PageConditionGroup> e = iterator.next();
				PageConditionGroup pageConditionGroup = e.getValue();
				// The first group visited seeds the result with and, whatever its own joint. Each
				// later group needs a joint of "and" or "or", or it is logged and left out.
				if(allGroup.getSearchCondition() == null){
					allGroup.andSearchCondition(pageConditionGroup.getGroupSearchCondition());
				}else{
					if("and".equals(pageConditionGroup.getJoint())){
						allGroup.andSearchCondition(pageConditionGroup.getGroupSearchCondition());
					}else if("or".equals(pageConditionGroup.getJoint())){
						allGroup.orSearchCondition(pageConditionGroup.getGroupSearchCondition());
					}else{
						if(log.isDebugEnabled())
							log.debug("因为没有设置连接符，解析拼装group时出错。pageConditionGroup组标识："+pageConditionGroup.getTag());
					}
					result = allGroup.getSearchCondition();
				}
			}
			if(result == null){
				return emptyConditionSearch();
			}else{
				return result;
			}
		}
	}
	
	
	/**
	 * Raw-array counterpart of setPageSearchConditionJsonIntoRequest, using the same attribute
	 * names.
	 */
	public void setPageSearchConditionIntoRequest(){
		if(pageSearch != null){
			getRequest().setAttribute(PageSearchCondition.CONDITION_VALUE_TAG_IN_JSP, pageSearch.getSearchValue());
			getRequest().setAttribute(PageSearchCondition.CONDITION_TAG_IN_JSP, pageSearch.getSearchCondition());
		}
	}

	public void setPageSearchConditionJsonIntoRequest(){
		if(pageSearch != null && pageSearch.getSearchValue() != null && pageSearch.getSearchCondition() != null){
			getRequest().setAttribute(PageSearchCondition.CONDITION_VALUE_TAG_IN_JSP, StringUtils.arrayToJson(pageSearch.getSearchValue()));
			getRequest().setAttribute(PageSearchCondition.CONDITION_TAG_IN_JSP, StringUtils.arrayToJson(pageSearch.getSearchCondition()));
		}
	}
	

	/**
	 * Raw-array counterpart of setPageSearchOrderJsonIntoRequest, using the same attribute names.
	 */
	public void setPageSearchOrderIntoRequest(){
		if(pageOrder != null){
			getRequest().setAttribute("searchOrderValues", pageOrder.getValue());
			getRequest().setAttribute("searchOrders", pageOrder.getOrder());
		}
	}

	public void setPageSearchOrderJsonIntoRequest(){
		if(pageOrder != null && pageOrder.getValue() != null && pageOrder.getOrder() != null){
			getRequest().setAttribute("searchOrderValues", StringUtils.arrayToJson(pageOrder.getValue()));
			getRequest().setAttribute("searchOrders", StringUtils.arrayToJson(pageOrder.getOrder()));
		}
	}

	/**
	 * 空搜索条件
	 */
	private ConditionSearch emptyConditionSearch(){
		return SearchBuilder.emptyConditionSearch();
	}
	
	/**
	 * 根据名称返回ConditionSearch
	 * @param fieldName
	 * @param joint
	 * @param value
	 * @return
	 */
	private ConditionSearch getConditionSearchByName(String fieldName,String joint,Object value){
		// Returns null when the path is invalid or the operator is unknown; callers skip null. For
		// "in", the value's string form is split on commas, so "1,2,3" becomes in(field,
		// {"1","2","3"}).
		ConditionSearch s = null;
		if(!isPropertyPath(fieldName)){
			return s;
		}
		if("eq".equals(joint)){
			s = SearchBuilder.eq(fieldName, value);
		}else if("in".equals(joint)){
			s =  SearchBuilder.in(fieldName, value.toString().split(","));
		}else if("ne".equals(joint)){
			s =  SearchBuilder.ne(fieldName, value);
		}else if("like".equals(joint)){
			s =  SearchBuilder.like(fieldName, value);
		}else if("lt".equals(joint)){
			s =  SearchBuilder.lt(fieldName, value);
		}else if("gt".equals(joint)){
			s =  SearchBuilder.gt(fieldName, value);
		}else if("le".equals(joint)){
			s =  SearchBuilder.le(fieldName, value);
		}else if("ge".equals(joint)){
			s =  SearchBuilder.ge(fieldName, value);
		}else{
			if(log.isDebugEnabled()){
				log.debug(new StringBuilder("解析查询条件时未找到匹配的查询条件，返回查询条件为空。查询信息为：")
						.append("fieldName:").append(fieldName)
						.append("  joint:").append(joint)
						.append("  value:").append(value)
						.toString());
			}
		}
		return s;
	}
	
	/**
	 * 根据名称返回属性比较的ConditionSearch
	 * @param fieldName
	 * @param joint
	 * @param propertyName
	 * @return
	 */
	private ConditionSearch getPropertyByName(String fieldName,String joint,String propertyName){
		// Both sides must be valid property paths, and only "eq" is supported; any other operator
		// logs and returns null.
		ConditionSearch s = null;
		if(!isPropertyPath(fieldName) || !isPropertyPath(propertyName)){
			return s;
		}
		if("eq".equals(joint)){
			s = SearchBuilder.eqProperty(fieldName, propertyName);
		}else{
			if(log.isDebugEnabled()){
				log.debug(new StringBuilder("解析查询条件时未找到匹配的查询条件，返回查询条件为空。查询信息为：")
						.append("fieldName:").append(fieldName)
						.append("  joint:").append(joint)
						.append("  fieldName2:").append(propertyName)
						.toString());
			}
		}
		return s;
	}

	public void injectPageSearch(Finder finder){
		ConditionSearch s = getPageConditions();
		// A condition whose HQL is empty is not added, so the Finder gets no empty and-clause.
		if(s != null && !s.toHql().equals("")){
			finder.and(s);
		}else{
			if(log.isDebugEnabled())
			log.debug("从request中解析条件为空，在finder中未放入SearchCondition");
		}
	}
	
	private boolean hasValue(String value){
		// Whitespace-only strings count as having no value.
		if(value == null || value.trim().equals("") ){
			return false;
		}
		return true;
	}

	/**
	 * 判断是否为属性路径（如 alias.property）
	 */
	private boolean isPropertyPath(String path){
		if(path == null || path.length() == 0){
			return false;
		}
		// The -1 limit keeps empty trailing parts, so "a.", ".a" and "a..b" are rejected. Each
		// segment must be a Java identifier without ignorable characters: "u.name" passes, while
		// "u.1d" and "u.name desc" fail.
		for(String part : path.split("\\.", -1)){
			if(part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))){
				return false;
			}
			for(int i = 1;i<part.length();i++){
				char c = part.charAt(i);
				if(!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)){
					return false;
				}
			}
		}
		return true;
	}
}
