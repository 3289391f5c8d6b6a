/*
 * Renders a from-clause entity as the class's fully qualified name plus an alias, such as "
 * a.b.User as u ".
 */
package cn.com.rentetra.sdk.framework.search;

public class Entity implements Search {

	private Class clazz;

	private String alias;

	private String className;

	<T> Entity(Class<T> clazz, String alias) {
		this.clazz = clazz;
		this.alias = alias;
		// The name is cached at construction, so clazz must be non-null.
		this.className = this.clazz.getName();
	}

	@Override
	public String toHql() {
		return new StringBuilder(" ").append(className).append(" as ").append(
				alias).append(" ").toString();
	}
}
