/*
 * Yes-or-no test on a resource's name, used by the scanners below.
 */
package cn.com.rentetra.sdk.io;

public interface ResourceNameFilter {

	public boolean accept(String resourceName);
}
