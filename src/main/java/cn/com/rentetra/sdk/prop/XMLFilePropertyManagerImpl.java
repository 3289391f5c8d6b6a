/*
 * Loads key/value pairs from XML files into an in-memory Properties table, which getValue then
 * reads. The no-argument constructor scans the classpath for resources named systemConfig.xml and
 * loads each one in the order the scan returns. Because setProperty overwrites, a key that appears
 * in a later file wins. The File constructor loads just one given file. A file that fails to parse
 * yields a null document, which loadProperties skips, so the table is left unchanged.
 */
package cn.com.rentetra.sdk.prop;

import cn.com.rentetra.sdk.framework.log.Logger;
import cn.com.rentetra.sdk.io.ClassPathFile;
import cn.com.rentetra.sdk.io.ResourceNameFilter;
import cn.com.rentetra.sdk.io.scan.ClassPathFileScan;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * PropertyManager 是提供统一的属性加载的接口。
 * 
 */
public class XMLFilePropertyManagerImpl implements PropertyManager {
	private static final Logger log = Logger.getLog(XMLFilePropertyManagerImpl.class);
	private File file = null;

	private Properties ps = new Properties();

	public XMLFilePropertyManagerImpl() {
		ClassPathFileScan classPathFileScan = new ClassPathFileScan();
		List<ClassPathFile> files = classPathFileScan.scanResource(new ResourceNameFilter() {
			@Override
			public boolean accept(String resourceName) {
				if ("systemConfig.xml".equals(resourceName)) {
					return true;
				}
				return false;
			}
		});
		if (files != null && !files.isEmpty()) {
			// ClassPathFile elements are iterated as File, so each scanned resource is passed
			// straight to the parser.
			for (File f : files) {
				loadProperties(loadDocument(f));
			}
		}
	}

	/**
	 * 使用配置文件file
	 * 
	 * @param file
	 *            the properties file
	 */
	public XMLFilePropertyManagerImpl(File file) {
		// Rejects null, a missing path, or a directory before any parsing.
		if (file == null || !(file.isFile())) {
			throw new RuntimeException("指定的配置文件不能是空");
		}
		this.file = file;
		loadProperties(loadDocument(this.file));
	}

	/**
	 * 
	 * 打开文件
	 * 
	 * @param f
	 *            要打开的文件实例
	 * @return 文本文档
	 */
	private Document loadDocument(File f) {
		Document document = null;
		try {
			SAXReader saxReader = new SAXReader();
			// 禁止解析外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			document = saxReader.read(f);
		} catch (Exception ex) {
			log.info("读取文件发生异常，请检查配置文件是否存在！");
			ex.printStackTrace();
		}
		return document;
	}

	/**
	 * 
	 * 加载配置文件的属性，存入到内存
	 * 
	 * @param d
	 *            文档
	 */
	private void loadProperties(Document d) {
		if (d == null)
			return;
		Element root = d.getRootElement();
		// Only direct children of the root are read; deeper elements are ignored. For example,
		// <entry key="a" value="1"/> stores a=1, while an element lacking either attribute is
		// skipped.
		for (Iterator iter = root.elementIterator(); iter.hasNext();) {
			Element elem = (Element) iter.next();
			String key = elem.attributeValue("key");
			String value = elem.attributeValue("value");
			if (key != null && value != null) {
				ps.setProperty(key, value);
			}
		}
	}

	@Override
	public String getValue(final String key) {
		// Returns null for a key no loaded file defined.
		String result = ps.getProperty(key);
		return result;
	}
	
	@Override
	public List<String> getValueListByKey(String key) {
		// Always throws, whatever the key.
		throw new UnsupportedOperationException();
	}
}
