/*
 * Holds the search form's parameters as index-aligned arrays, so entry i of searchValue,
 * searchValueClass and propertyJoint together describe one condition. The setters store the
 * caller's arrays themselves, so later changes to those arrays show through the getters.
 * getParsedSearchValueClass turns each declared class name into a Class from a fixed allow-list,
 * falling back to String. getParsedSearchValue then converts each raw value to that class with a
 * CopyXWorkConverter under the Simplified Chinese locale, keeping the raw string when conversion
 * fails. isEmpty looks only at searchCondition.
 */
package cn.com.rentetra.sdk.framework.model;

import cn.com.rentetra.sdk.framework.log.Logger;
import cn.com.rentetra.sdk.framework.model.conversion.impl.CopyXWorkConverter;

import com.opensymphony.xwork2.ActionContext;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 分页查询的条件封装类
 * 
 * 说明：界面前台的条件数据最终都是放到<b>searchCondition</b>、
 * <b>groupJointWithPrevious</b>、<b>searchGroup</b>、
 * <b>searchValue</b>、<b>propertyJoint</b>等数组中
 */
public class PageSearchCondition
{
	// 日志对象
    private static final Logger log = Logger.getLog(PageSearchCondition.class);

	/**
	 * 分组条件之间的分隔符
	 */
	public static final String condition_separator = "#";

	/** 搜索条件值的标签名 */
	public static final String CONDITION_VALUE_TAG_IN_JSP = "searchConditionValues";

	/** 搜索条件的标签名 */
	public static final String CONDITION_TAG_IN_JSP = "searchConditions";

	/** 搜索条件的标签名 */
	public static final String SEARCH_CONDITION_TAG_IN_ERQUEST =
		"SEARCH_CONDITION";

	/** 搜索组的标签类名 */
	public static final String SEARCH_GROUP_TAG_IN_ERQUEST = "SEARCH_GROUP";

	/** 搜索属性条件的连接符的标签名 */
	public static final String SEARCH_PROPERTY_JOINT_TAG_IN_ERQUEST = "SEARCH_PROPERTY_JOINT";

	/** 搜索值的标签名 */
	public static final String SEARCH_VALUE_TAG_IN_ERQUEST = "SEARCH_VALUE";

	/** 搜索值类型的标签名 */
	public static final String SEARCH_VALUE_CLASS_TAG_IN_ERQUEST = "SEARCH_VALUE_CLASS";

	/** 搜索组之间的连接符的标签名 */
	public static final String SEARCH_GROUP_JOINT_WITH_PREVIOUS_TAG_IN_ERQUEST =
		"SEARCH_GROUP_JOINT_WITH_PREVIOUS";

	/** 搜索组是否有效的标签名 */
	public static final String SEARCH_ENABLE_TAG_IN_ERQUEST = "SEARCH_ENABLE";

	/** 前台可以指定的searchValueClass，其它类型一律使用String类型 */
	private static final Class[] SEARCH_VALUE_CLASSES = { String.class, Integer.class, Long.class, Short.class, Byte.class,
		Double.class, Float.class, Boolean.class, BigDecimal.class, BigInteger.class, Date.class, java.sql.Date.class, Timestamp.class };

	/**
	 * 选定的条件
	 */
	private String[] searchCondition;

	/**
	 * 条件分组。即每个条件对应的组
	 */
	private String[] searchGroup;

	/**
	 * 属性条件之间的连接符
	 */
	private boolean[] propertyJoint;

	/** 条件输入的值 */
	private String[] searchValue;

	/** searchValue中对应的类型 */
	private String[] searchValueClass;

	/** 用户指定的组与组之间的连接符 */
	private String[] groupJointWithPrevious;

	/** 每个组的使用情况 */
	private boolean[] searchEnable;

	/**
	 * @return the searchCondition
	 */
	public String[] getSearchCondition()
	{
		return searchCondition;
	}

	/**
	 * @param searchCondition
	 *            the searchCondition to set
	 */
	public void setSearchCondition(String[] searchCondition)
	{
		this.searchCondition = searchCondition;
	}

	/**
	 * @return the searchGroup
	 */
	public String[] getSearchGroup()
	{
		return searchGroup;
	}

	/**
	 * @param searchGroup
	 *            the searchGroup to set
	 */
	public void setSearchGroup(String[] searchGroup)
	{
		this.searchGroup = searchGroup;
	}

	/**
	 * @return the propertyJoint
	 */
	public boolean[] getPropertyJoint()
	{
		return propertyJoint;
	}

	/**
	 * @param propertyJoint
	 *            the propertyJoint to set
	 */
	public void setPropertyJoint(boolean[] propertyJoint)
	{
		this.propertyJoint = propertyJoint;
	}

	/**
	 * @return the searchValue
	 */
	public String[] getSearchValue()
	{
		return searchValue;
	}

	/**
	 * @param searchValue
	 *            the searchValue to set
	 */
	public void setSearchValue(String[] searchValue)
	{
		this.searchValue = searchValue;
	}

	/**
	 * @return the groupJointWithPrevious
	 */
	public String[] getGroupJointWithPrevious()
	{
		return groupJointWithPrevious;
	}

	/**
	 * @param groupJointWithPrevious
	 *            the groupJointWithPrevious to set
	 */
	public void setGroupJointWithPrevious(String[] groupJointWithPrevious)
	{
		this.groupJointWithPrevious = groupJointWithPrevious;
	}

	/**
	 * @return the searchEnable
	 */
	public boolean[] getSearchEnable()
	{
		return searchEnable;
	}

	/**
	 * @param searchEnable
	 *            the searchEnable to set
	 */
	public void setSearchEnable(boolean[] searchEnable)
	{
		this.searchEnable = searchEnable;
	}

	/**
	 * @return the searchValueClass
	 */
	public String[] getSearchValueClass()
	{
		return searchValueClass;
	}

	/**
	 * @param searchValueClass
	 *            the searchValueClass to set
	 */
	public void setSearchValueClass(String[] searchValueClass)
	{
		this.searchValueClass = searchValueClass;
	}

	/**
	 * 得到解析后的searchValueClass，无法解析时使用String类型
	 */
	public Class[] getParsedSearchValueClass()
	{
		Class[] result = null;

		// The result length is the length of propertyJoint, not of searchValueClass, so
		// searchValueClass needs at least that many entries. A null or empty propertyJoint makes
		// the method return null rather than an empty array.
		if (getPropertyJoint() != null && getPropertyJoint().length > 0)
		{
			result = new Class[getPropertyJoint().length];

			for (int i = 0; i < getPropertyJoint().length; i++)
			{
				// A missing or blank class name silently becomes String, with no warning logged.
				if (this.searchValueClass[i] == null
					|| this.searchValueClass[i].equals(""))
				{
					result[i] = String.class;
					continue;
				}

				try
				{
					// The match is on the fully qualified name. "java.lang.Integer" selects
					// Integer.class, while "Integer" or "java.util.List" matches nothing. Date
					// here is java.util.Date, so "java.util.Date" and "java.sql.Date" resolve to
					// different classes.
					for (Class c : SEARCH_VALUE_CLASSES)
					{
						if (c.getName().equals(this.searchValueClass[i]))
						{
							result[i] = c;
						}
					}
					// Throwing here sends unmatched names to the same catch as any other failure,
					// which stores String and logs the rejected name.
					if (result[i] == null)
					{
						throw new ClassNotFoundException(this.searchValueClass[i]);
					}
				}
				catch (Exception e)
				{
					result[i] = String.class;
					log
						.warn("转换类型时出错，使用默认的String类型。指定的类型为："
							+ this.searchValueClass[i]);
				}
			}
		}

		return result;
	}

	/**
	 * 得到解析后的searchValue，转换失败时使用原始的字符串值
	 */
	public Object[] getParsedSearchValue()
	{
        // A fresh converter and context are built on each call. The context carries the locale
        // under ActionContext.LOCALE so the converter can use it.
        CopyXWorkConverter typeConverter = new CopyXWorkConverter();
        Map<String, Object> context = new HashMap<String, Object>();
        context.put(ActionContext.LOCALE, Locale.SIMPLIFIED_CHINESE);

		Object[] result = null;

		// The classes array sets the number of results, which is the propertyJoint length, so
		// searchValue needs at least as many entries. If classes is null, the method returns null.
		Class[] classes = getParsedSearchValueClass();
		if (classes != null && classes.length > 0)
		{
			result = new Object[classes.length];

			for (int i = 0; i < classes.length; i++)
			{
				try
				{
					// A placeholder target for convertValue; the conversion result immediately
					// overwrites it.
					result[i] = new Object();
					result[i] =
                            typeConverter.convertValue(context, result[i], null, null, this.searchValue[i], classes[i]);
				}
				catch (Exception e)
				{
					// If the converter throws, the slot holds the raw string instead of the
					// placeholder. For example, class Integer with value "abc" leaves "abc" in the
					// slot and logs both the class and the value.
					result[i] = this.searchValue[i];
					log
						.warn("根据类型转换值时出错，使用默认的String值。指定的类型为："
							+ this.searchValueClass[i] + "；指定的值为："
							+ this.searchValue[i]);
				}
			}

		}

		return result;
	}

	/**
	 * Only searchCondition decides emptiness. Values, groups or joints set without any condition
	 * still count as empty.
	 */
	public boolean isEmpty()
	{
		if (this.searchCondition == null || this.searchCondition.length == 0)
		{
			return true;
		}

		return false;
	}
}
