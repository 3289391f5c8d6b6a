/*
 * Accepts a resource name when it fully matches any of the regular expressions it was built with.
 */
package cn.com.rentetra.sdk.io;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexResourceNameFilter implements ResourceNameFilter {

	private Pattern[] ps;
	
	public RegexResourceNameFilter(String [] regexes) {
		ps = new Pattern[regexes.length];
		for (int i = 0; i < regexes.length; i++) {
			ps[i] = Pattern.compile(regexes[i]);
		}
	}
	
	public boolean accept(String resourceName) {
		for (Pattern p : ps) {
			Matcher m = p.matcher(resourceName);
		    // matches() needs the whole name to fit, so ".*\\.hbm\\.xml" accepts "test.hbm.xml"
		    // but "hbm" alone would not; with no patterns nothing is accepted.
		    if (m.matches()) {
		    	return true;
		    }
		}
		return false;
	}
	
	public static void main(String[] args) {
		// Small demo that prints true for a Hibernate mapping file name.
		RegexResourceNameFilter r = new RegexResourceNameFilter(new String [] {".*\\.hbm\\.xml"});
		System.out.println(r.accept("test.hbm.xml"));
	}
}
