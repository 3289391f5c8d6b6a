/*
 * Renders a group-by list: each given field is wrapped as a FieldWithoutAs, and toHql joins their
 * fragments with commas.
 */
package cn.com.rentetra.sdk.framework.search;

import java.util.ArrayList;
import java.util.List;

public class GroupBy implements Search
{
    List<FieldWithoutAs> fields = new ArrayList<FieldWithoutAs>();

    /**
     * A null or empty array leaves the list empty, and toHql then returns an empty string.
     */
    GroupBy(Field[] fields)
    {
        if (fields != null && fields.length > 0)
        {
            for (Field f : fields)
            {
                this.fields.add(new FieldWithoutAs(f));
            }
        }
    }

    GroupBy(Fields fields)
    {
        for (Field f : fields.fields)
        {
            this.fields.add(new FieldWithoutAs(f));
        }
    }

    @Override
    public String toHql()
    {
        StringBuilder s = new StringBuilder();
        for (Search search : this.fields)
        {
            s.append(search.toHql() + ",");
        }

        // Trims the trailing comma; skipped when nothing was appended.
        if (s.length() > 1)
        {
            s = s.delete(s.length() - 1, s.length());
        }

        return s.toString();
    }
}
