/*
 * Scans for resources whose names pass a filter; each implementation decides the list type.
 */
package cn.com.rentetra.sdk.io.scan;

import cn.com.rentetra.sdk.io.ResourceNameFilter;

public interface ResourceScan {

	public Object scanResource(ResourceNameFilter filter);
}
