/*
 * Checks XMLFilePropertyManagerImpl. Without arguments it reads the systemConfig found in the
 * classes directory. Given a file, it takes key and value attributes from child elements whatever
 * their tag, and returns null for an absent key or value. For a file that does not exist it
 * throws.
 */
package cn.com.rentetra.sdk.prop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class XMLFilePropertyManagerImplTest {

	@Test
	public void findsSystemConfigInClassesDirectory() {
		PropertyManager pm = new XMLFilePropertyManagerImpl();
		assertEquals(".*\\.hbm\\.xml", pm.getValue("auto.load.hbm.key"));
		assertEquals("", pm.getValue("listener.jarNames"));
		assertNull(pm.getValue("no.such.key"));
	}

	@Test
	public void readsGivenFileAndRefusesMissingOne() throws Exception {
		File f = File.createTempFile("settings", ".xml");
		// The three different tag names show that the element name is ignored, and the third
		// element has no value attribute.
		Files.write(f.toPath(), "<c><p key=\"a\" value=\"1\"/><q key=\"b\" value=\"2\"/><r key=\"c\"/></c>".getBytes("UTF-8"));
		PropertyManager pm = new XMLFilePropertyManagerImpl(f);
		assertEquals("1", pm.getValue("a"));
		assertEquals("2", pm.getValue("b"));
		assertNull(pm.getValue("c"));
		try {
			new XMLFilePropertyManagerImpl(new File(f.getPath() + ".missing"));
			fail();
		} catch (RuntimeException expected) {
			assertEquals("指定的配置文件不能是空", expected.getMessage());
		}
	}
}
