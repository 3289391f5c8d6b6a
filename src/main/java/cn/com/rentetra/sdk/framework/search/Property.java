/*
 * Condition comparing two properties directly, for example ("a.x", "=", "b.y") renders a.x = b.y,
 * with no bound parameters.
 */
package cn.com.rentetra.sdk.framework.search;

public class Property implements ConditionSearch
{
    protected String matcher;

    protected String field2;

    protected String field1;

    /**
     * 当属性进行比较运算时，将不会配置到prepareStatement中
     * 
     * @param field1
     * @param match
     * @param field2
     */
    public Property(String field1, String match, String field2)
    {
        this.field1 = field1;
        this.field2 = field2;
        this.matcher = match;
    }

    @Override
    public String toHql()
    {
        return field1 + " " + matcher + " " + field2;
    }

    @Override
    public String toString()
    {
        return "";
    }

    /**
     * 属性比较没有参数值
     */
    @Override
    public Object[] values()
    {
        // Empty, so getValues adds nothing for this condition.
        return new Object[0];
    }

}
