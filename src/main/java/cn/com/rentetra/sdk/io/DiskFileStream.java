/*
 * Common view of a scanned file, whether it lies on disk or inside a jar.
 */
package cn.com.rentetra.sdk.io;

import java.io.IOException;
import java.io.InputStream;

public interface DiskFileStream {

	public String getSimpleName();
	
	public String getName();
	
	public InputStream getInputStream() throws IOException;
}
