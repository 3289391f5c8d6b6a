/*
 * Builds an HQL query from a target class or explicit entities, select fields, conditions,
 * group-by items and orders, then runs it through the generic DAO. Builder methods only add to
 * internal lists or fields and return this for chaining. Each private get*Hql method renders one
 * clause, and getHql, getCountHql and executeAsPage join them in select, from, where, group by,
 * order by order. getValues collects the bound parameters in the same order their placeholders
 * appear. When a target class is set, results are mapped into it, which is why fields without an
 * alias get their property name as alias.
 */
package cn.com.rentetra.sdk.framework.search;

import cn.com.rentetra.sdk.framework.container.SpringContextUtil;
import cn.com.rentetra.sdk.framework.dao.IGenericDAO;
import cn.com.rentetra.sdk.framework.log.Logger;
import cn.com.rentetra.sdk.page.Page;
import cn.com.rentetra.sdk.page.Pagination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Finder 将创建对象、参数赋值、生成hql到查询数据的最少步骤整合在一起
 */
public class Finder
{
    private static final Logger log = Logger.getLog(Finder.class);

    /**
     * Instances are made with new rather than by the container, so each getInstance factory fills
     * this from the bean named genericDAO through setDao.
     */
    @Autowired
    IGenericDAO dao;

    /**
     * Holds the first condition as given and every later one wrapped in a ConditionJoint with its
     * and/or connector; it also supplies the condition values in getValues.
     */
    private List<ConditionSearch> searchList = new ArrayList<ConditionSearch>();

    /**
     * Target class: names the from clause when no entity is added and, when set, makes execute map
     * rows into it; only the no-argument factory leaves it null.
     */
    private Class dto = null;

    /**
     * Alias of the target class; when entities were added but no fields, it also serves as the
     * select target and the count target.
     */
    private String dtoAlias;

    /**
     * Explicit from-clause entities; when non-empty they replace the target class name in the from
     * clause.
     */
    private List<Entity> finderList = new ArrayList<Entity>();

    private List<Search> orderList = new ArrayList<Search>();

    /**
     * Field and Fields items in select order; addField(FieldSubSelect) also stores its rendered
     * Field here.
     */
    private List<Search> fieldList = new ArrayList<Search>();

    // 子查询字段对应的参数值
    private Map<Search, Object[]> fieldValue = new HashMap<Search, Object[]>();

    /**
     * When non-empty, executeCount counts the returned rows instead of asking the DAO for a count.
     */
    private List<Search> groupByList = new ArrayList<Search>();

    /**
     * Paging request; while null, execute returns every matching row.
     */
    private Pagination page = null;
    
    /**
     * When true, the from clause gets the fetch all properties hint appended.
     */
    private boolean fetchAllProperties = false;
    
    private static final String FETCH_ALL = "fetch all properties";

    private Finder(Class clazz)
    {
        this.dto = clazz;
    }

    private Finder(Class clazz, String alias)
    {
        this.dto = clazz;
        this.dtoAlias = alias;
    }

    /**
     * 防止外界直接创建对象，一定要使用getInstance方法
     */
    private Finder()
    {

    }

    public static Finder getInstance(Class clazz)
    {
        // The DAO must be set before any execute call, so each factory sets it here from the
        // Spring context.
        Finder f = new Finder(clazz);
        f.setDao((IGenericDAO)SpringContextUtil.getBean("genericDAO"));
        return f;
    }

    public static Finder getInstance(Class clazz, String alias)
    {
        Finder f = new Finder(clazz, alias);
        f.setDao((IGenericDAO)SpringContextUtil.getBean("genericDAO"));
        return f;
    }

    public static Finder getInstance()
    {
        Finder f = new Finder();
        f.setDao((IGenericDAO)SpringContextUtil.getBean("genericDAO"));
        return f;
    }

    /**
     * With no condition yet, the first one goes in bare, so the where clause never starts with a
     * connector. and and addSearch call each other, but one acts on an empty list and the other on
     * a non-empty one, so each call ends after one hop.
     */
    public Finder and(ConditionSearch s)
    {
        // 如果 searchList 集合为空
        if (searchList.isEmpty())
        {
            // 直接调用 addSearch 将条件值添加到 searchList 集合中
            this.addSearch(s);
        }
        else
        {
            // 添加一个and连结符连接一个条件
            searchList.add(new ConditionJoint(s, "and"));
        }
        return this;
    }

    /**
     * Like and, but later conditions get an or connector; on an empty list the condition is added
     * bare, so no leading or appears.
     */
    public Finder or(ConditionSearch s)
    {
        if (searchList.isEmpty())
        {
            addSearch(s);
        }
        else
        {
            // 添加一个or连结符连接一个条件
            searchList.add(new ConditionJoint(s, "or"));
        }
        return this;
    }

    /**
     * Same effect as and: the first condition is added bare and later ones go through and.
     */
    public Finder addSearch(ConditionSearch s)
    {
        // 如果 searchList 集合为空，则直接此条件值添加
        if (searchList.isEmpty())
        {
            searchList.add(s);
        }
        else
        {
            // 如果 searchList 中已经存在条件值，则通过 and()方法连接其他条件
            and(s);
        }

        return this;
    }

    /**
     * A null or empty array adds nothing; orders keep argument order.
     */
    public Finder addOrder(Order... o)
    {
        for (int i = 0; (o != null) && (i < o.length); i++)
        {
            orderList.add(o[i]);
        }

        return this;
    }

    public Finder addPage(Pagination p)
    {
        this.page = p;
        return this;
    }

    public Finder addFields(Fields fs)
    {
        this.fieldList.add(fs);
        return this;
    }

    public Finder addField(Field f)
    {
        this.fieldList.add(f);
        return this;
    }

    /**
     * 添加子查询字段，并记录其参数值
     * 
     * @param f
     * @return
     */
    public Finder addField(FieldSubSelect f)
    {
        // The sub-select is rendered once into a plain Field, and its parameter values are keyed
        // on that exact Field so getValues finds them while walking fieldList.
        Field field = SearchBuilder.field(f.toHql());
        this.fieldList.add(field);
        this.fieldValue.put(field, f.values());
        return this;
    }

    public Finder addGroupBy(GroupBy g)
    {
        this.groupByList.add(g);
        return this;
    }

    /**
     * 与Finder(Class clazz)、Finder(Class clazz, String alias)搭配使用
     * 
     * @param e
     * @return
     */
    public Finder addEntity(Entity e)
    {
        finderList.add(e);
        return this;
    }

    /**
     * Example: getInstance(Student.class, "s") with one condition rendering s.age > ? gives from,
     * Student's full class name, as s where s.age > ?; no select clause appears without fields, or
     * without entities plus an alias.
     */
    public String getHql()
    {
        StringBuilder s = new StringBuilder();
        s.append(this.getFieldHql());
        s.append(this.getEntityHql());
        s.append(this.getSearchHql());
        s.append(this.getGroupByHql());
        s.append(this.getOrderHql());
        return s.toString();
    }

    /**
     * Differs from getHql only in the count select and in leaving out order by, which does not
     * change a count.
     */
    public String getCountHql()
    {
        StringBuilder s = new StringBuilder();
        s.append(this.getFieldCountHql());
        s.append(this.getEntityHql());
        s.append(this.getSearchHql());
        s.append(this.getGroupByHql());
        // count 语句不拼接排序
        return s.toString();
    }
    
    /**
     * Meant for logging: the HQL on one line, the bound values on the next.
     */
    public String getCompleteHql()
    {
        StringBuilder s = new StringBuilder();
        s.append("HQL：").append(getHql())
        .append("\n")
        .append("Values：").append(Arrays.toString(getValues()));
        return s.toString();
    }

    /**
     * 把 Hql语句中 参数的值 放到 数组 中返回
     * 
     * @return
     */
    public Object[] getValues()
    {

        // Select-clause placeholders come before where-clause ones, so sub-select values are
        // collected first and then each condition's values in list order; group by and order by
        // contribute none.
        List result = new ArrayList();

        for (Iterator iterator = this.fieldList.iterator(); iterator.hasNext(); )
        {
            // next() 方法返回当前游标指向的集合并且指向下一个值
            Search search = (Search)iterator.next();
            // Only fields added through addField(FieldSubSelect) have an entry; for the others
            // this is null and adds nothing.
            Object[] fieldValues = this.fieldValue.get(search);
            if (fieldValues != null)
            {
                result.addAll(Arrays.asList(fieldValues));
            }
        }

        for (Iterator iterator = this.searchList.iterator(); iterator.hasNext(); )
        {
            // next() 方法返回当前游标指向的集合并且指向下一个值
            ConditionSearch search = (ConditionSearch)iterator.next();
            result.addAll(Arrays.asList(search.values()));
        }

        return result.toArray();
    }

    private String getFieldHql()
    {
        StringBuilder s = new StringBuilder();
        if (!this.fieldList.isEmpty())
        {
            s.append("select ");
        }

        // Works on the alias-adjusted list, so with a target class each plain field is rendered
        // with its property name as alias.
        List<Field> fields = getFieldList();
        // 只有当 select 语句对应的字段不为空时，例如select name from Student中的name字段,
        // 即设置了addField(Field f)这样的方法
        if (!fields.isEmpty())
        {
            // 遍历 fields 集合并且将 fields 中字段值放到 search 语句中
            for (Field field : fields)
            {
                s.append(field.toHql());
                s.append(",");
            }
            // 删除最后一个","字符串
            // StringBuilder 提供了一个用于操作字符流修改流的方法 delete(int start,int end),该方法返回这个字符新队列。
            // start:第一个位置索引，end:结束字符下一个位置的索引。
            s = s.delete(s.length() - 1, s.length());

        }
        // 当finder持有entity对象,如针对finder.addEntity(new
        // Entity("Back"))，并且在构造函数中指定了与entity实体类型一致的Finder(Class clazz,
        // String alias)时，以别名作为select语句的字段
        else if (!finderList.isEmpty() && (dto != null) && (dtoAlias != null))
        {
            s.append("select ");
            s.append(dtoAlias).append(" ");
            // sb: select sb from dummy.DummyBean sb where sb.key > ? order by
            // sb.key
        }

        return s.toString();
    }

    private String getGroupByHql()
    {
        StringBuilder s = new StringBuilder();
        if (!this.groupByList.isEmpty())
        {
            s.append(" group by ");

            for (Search search : this.groupByList)
            {
                s.append(search.toHql());
                s.append(",");
            }

            // StringBuilder 提供了一个用于操作字符流修改流的方法 delete(int start,int
            // end),该方法返回这个字符新队列。
            // start:第一个位置索引，end:结束字符下一个位置的索引。
            s = s.delete(s.length() - 1, s.length());
        }
        return s.toString();
    }

    private String getFieldCountHql()
    {
        StringBuilder s = new StringBuilder();
        // Aliases added by getFieldList are stripped, so only the bare expression goes inside
        // count(.
        List<Field> fields = removeAsReplacement(getFieldList());

        // Example: a single field s.name gives select count( s.name ) ; with none or several
        // fields it falls back to the alias, or to * when no alias target applies.
        s.append("select count( ");
        // count只能统计一个字段，多个字段时统计行数
        if (fields.size() == 1)
        {

            for (Field field : fields)
            {
                s.append(field.toHql());
                s.append(",");
            }
            s = s.delete(s.length() - 1, s.length());

        }
        else if (!finderList.isEmpty() && (dto != null) && (dtoAlias != null))
        {
            s.append(dtoAlias);
        }
        else
        {
            s.append('*');
        }

        s.append(" ) ");
        return s.toString();
    }

    /**
     * Flattens Fields groups into single Field items. For a Fields group, the distinct test looks
     * at the whole group's HQL, so one distinct member leaves every member without an alias.
     */
    private List<Field> getFieldList()
    {
        // 含 distinct 的字段不添加别名
        List<Field> fields = new ArrayList<Field>();
        for (Search search : this.fieldList)
        {
            if (search instanceof Field)
            {
                if (search.toHql().toLowerCase().indexOf("distinct") > -1)
                {
                    fields.add((Field)search);
                    continue;
                }
                else if (dto != null)
                {
                    fields.add(addAsReplacement((Field)search));
                }
                else
                {
                    fields.add((Field)search);
                }
            }
            if (search instanceof Fields)
            {
                if (search.toHql().toLowerCase().indexOf("distinct") > -1)
                {
                    fields.addAll(((Fields)search).fields);
                    continue;
                }
                else if (dto != null)
                {
                    fields.addAll(addAsReplacement(((Fields)search).fields));
                    continue;
                }
                else
                {
                    fields.addAll(((Fields)search).fields);
                }
            }
        }
        return fields;
    }

    /**
     * 转换为dto时需要select xxxAlias.xxxProperty as
     * xxxProperty，否则无法通过setter入参.
     * 
     * @param fields
     * @return
     */
    private List<Field> addAsReplacement(List<Field> fields)
    {
        // Changes the given list in place and returns it. Replacements are collected first and
        // swapped in afterwards, so the list is never modified while being iterated.
        Map<Field, Field> replaceField = new HashMap<Field, Field>();
        for (Search search : fields)
        {
            if (search instanceof Field)
            {
                Field f = (Field)search;
                Field replacement = addAsReplacement(f);
                replaceField.put(f, replacement);
            }
        }

        for (Field key : replaceField.keySet())
        {
            fields.remove(key);
            fields.add(replaceField.get(key));
        }
        return fields;
    }

    /**
     * 转换为dto时需要select xxxAlias.xxxProperty as
     * xxxProperty，否则无法通过setter入参.
     * 
     * @param field
     * @return
     */
    private Field addAsReplacement(Field field)
    {
        Field replacement;
        // 已有别名的字段保持不变
        if (field.alias == null && field.field.toLowerCase().indexOf(" as ") < 0)
        {
            // 以属性名作为别名，新建一个Field
            replacement = new Field(field.field, field.field.indexOf(".") > 0 ? field.field.substring(field.field.lastIndexOf(".") + ".".length()) : field.field);
        }
        else
        {
            replacement = field;
        }
        return replacement;
    }

    /**
     * 仅用在getFieldCountHql中，去掉字段的别名
     * 
     * @param fields
     * @return
     */
    private List<Field> removeAsReplacement(List<Field> fields)
    {
        // Same collect-then-swap as addAsReplacement, but here the aliases are removed.
        Map<Field, Field> replaceField = new HashMap<Field, Field>();
        for (Search search : fields)
        {
            if (search instanceof Field)
            {
                Field f = (Field)search;
                Field replacement = removeAsReplacement(f);
                replaceField.put(f, replacement);
            }
        }

        for (Field key : replaceField.keySet())
        {
            fields.remove(key);
            fields.add(replaceField.get(key));
        }
        return fields;
    }

    private Field removeAsReplacement(Field field)
    {
        Field replacement;
        // Only a separately set alias is dropped; an alias written inside the field text with as
        // stays.
        if (field.alias != null)
        {
            replacement = new Field(field.field);
        }
        else
        {
            replacement = field;
        }
        return replacement;
    }

    private String getEntityHql()
    {
        StringBuilder s = new StringBuilder();
        s.append("from ");

        if (!finderList.isEmpty())
        {
            for (Search search : this.finderList)
            {
                s.append(search.toHql() + ",");
            }
            s = s.delete(s.length() - 1, s.length());
        }
        else
        {
            // With no entities, the target class's full name is used, so an instance built without
            // a class needs addEntity before any HQL is rendered.
            s.append(dto.getName() + (dtoAlias == null ? "" : (" as " + dtoAlias)));
        }
        // The hint comes after the entity list and before the where clause.
        if (fetchAllProperties)
        {
        	s.append(" ");
        	s.append(FETCH_ALL);
        	s.append(" ");
        }

        return s.toString();
    }

    /**
     * 由searchList拼装当 searchList 不为空时，给sql语句拼上where关键字，否则不拼"where"。
     * 
     * @return
     */
    private String getSearchHql()
    {
        // Entries are appended with no separator, so spacing and connectors come from each entry's
        // own HQL.
        StringBuilder s = new StringBuilder();
        if (!this.searchList.isEmpty())
        {
            s.append(" where ");

            for (Search search : this.searchList)
            {
                s.append(search.toHql());
            }
        }

        return s.toString();
    }

    private String getOrderHql()
    {
        StringBuilder s = new StringBuilder();
        if (!this.orderList.isEmpty())
        {
            s.append(" order by ");

            for (Search search : this.orderList)
            {
                s.append(search.toHql());
                s.append(",");
            }

            // StringBuilder 提供了一个用于操作字符流修改流的方法 delete(int start,int end),该方法返回这个字符新队列。
            // start:第一个位置索引，end:结束字符下一个位置的索引。
            s = s.delete(s.length() - 1, s.length());
        }

        return s.toString();
    }

    /**
     * Four cases by target class and page. Without a class, the DAO returns rows either whole or
     * as one page. With a class, rows are mapped into it, and a null page means no paging.
     */
    public List execute()
    {
        List list = null;
        if ((this.dto == null) && (this.page == null))
        {
            list = this.dao.find(getHql(), getValues());
        }
        if ((this.dto == null) && (this.page != null))
        {
            list = this.dao.findAsPage(getHql(), this.page, getValues());
        }
        if ((this.dto != null) && (this.page == null))
        {
            list = this.dao.findAsPageToDTO(this.dto, getHql(), null, getValues());
        }
        if ((this.dto != null) && (this.page != null))
        {
            list = this.dao.findAsPageToDTO(this.dto, getHql(), this.page, getValues());
        }
        return list;
    }

    public Page executeAsPage(Pagination p)
    {
        addPage(p);
        return executeAsPage();
    }

    public Page executeAsPage()
    {
        // Even without a page, a Page is returned, holding the unpaged result of execute.
        if (this.page == null)
        {
            log.warn("page未指定，不能返回带有分页信息的结果集。参见Finder.addPage(Pagination p)或者Finder.execute()方法");
            Page p = new Page();
            p.setResult(execute());
            return p;
        }

        Page p;
        // A Page passed in is handed to the DAO and returned itself; any other Pagination is
        // copied into a new Page with its size and number.
        if ((this.page instanceof Page))
        {
            p = (Page)this.page;
        }
        else
        {
            p = new Page(this.page.getPageSize(), this.page.getPageNo(), true);
        }
        // Select fields go to the DAO as scalars and orders as an array, so the HQL passed here
        // starts at from and ends after group by.
        Fields fields = new Fields();
        List<Field> fieldList = getFieldList();
        for (Field field : fieldList)
        {
            fields.append(field);
        }
        // With no fields but an alias target, the alias itself is the only scalar and the class
        // argument is null.
        if (fields.isEmpty() && !finderList.isEmpty() && (dto != null) && (dtoAlias != null))
        {
            // 未指定查询字段时，以别名作为查询字段
            Field f = new Field(dtoAlias);
            fields.append(f);
            dao.findAsPageWithScalarsAndOrders(null, fields, getEntityHql() + getSearchHql() + getGroupByHql(), this.orderList.toArray(new Order[this.orderList.size()]), p, getValues());
        }
        else
        {
            dao.findAsPageWithScalarsAndOrders(this.dto, fields, getEntityHql() + getSearchHql() + getGroupByHql(), this.orderList.toArray(new Order[this.orderList.size()]), p, getValues());
        }
        return p;
    }

    public long executeCount()
    {
        // 有group by时每组返回一行count，总数为组数
        if (!this.groupByList.isEmpty())
        {
            // Every group row is loaded only to be counted.
            return this.dao.find(getCountHql(), getValues()).size();
        }
        // Without grouping, the single count value comes straight from the DAO.
        return this.dao.count(getCountHql(), getValues());
    }

    public void setDao(IGenericDAO dao)
    {
        this.dao = dao;
    }

  	public void setFetchAllProperties(boolean fetchAllProperties) 
    {
  		this.fetchAllProperties = fetchAllProperties;
  	}

	public String getDtoAlias() 
	{
		return dtoAlias;
	}

}
