/*
 * Accepts a resource name only when it ends in ".jar" and, if a name list is set, also contains
 * one of those names.
 */
package cn.com.rentetra.sdk.io;

public class JarResourceNameFilter implements ResourceNameFilter {
	
	private String [] jarNames = null;
	
	public JarResourceNameFilter() {
	}
	
	public JarResourceNameFilter(String [] jarNames) {
		this.jarNames = jarNames;
	}
	
	public boolean accept(String resourceName) {
		if (resourceName.endsWith(".jar")) {
			// With no list, every jar name passes; an empty array rejects them all.
			if (jarNames == null) {
				return true;
			} else {
				for (String name : this.jarNames) {
					if (resourceName.contains(name)) {
						return true;
					}
				}
				return false;
			}
		} else {
			return false;
		}
	}

	public String[] getJarNames() {
		return jarNames;
	}

	public void setJarNames(String[] jarNames) {
		this.jarNames = jarNames;
	}
	
}
