package cn.com.rentetra.sdk.io.scan;

import cn.com.rentetra.sdk.io.DiskFileStream;
import cn.com.rentetra.sdk.io.ResourceNameFilter;

import java.util.ArrayList;
import java.util.List;

public class ClassPathAndJarFileScan implements ResourceScan {
	
	ResourceScan r1 = new ClassPathFileScan();
	
	ResourceScan r2;
	
	public ClassPathAndJarFileScan(ResourceNameFilter jarNameFilter) {
		r2 = new JarPathFileScan(jarNameFilter);
	}

	@SuppressWarnings("unchecked")
	public List<DiskFileStream> scanResource(ResourceNameFilter filter) {
		List<DiskFileStream> result = new ArrayList<DiskFileStream>();
		result.addAll((List) r1.scanResource(filter));
		result.addAll((List) r2.scanResource(filter));
		return result;
	}
}
