/*
 * Extends Spring's AnnotationSessionFactoryBean so that Hibernate mapping files found by a
 * resource scan are added to the annotation configuration. findHBM reads comma-separated name
 * patterns from the auto.load.hbm.key property. When auto.load.hbm.jarNames.key is also set, it
 * scans the classpath plus the listed jars; otherwise it scans only the classpath.
 * postProcessAnnotationConfiguration adds each stream found to the configuration and skips any
 * stream that fails with IOException.
 */
package org.springframework.orm.hibernate3.annotation;

import cn.com.rentetra.sdk.framework.log.Logger;
import cn.com.rentetra.sdk.io.DiskFileStream;
import cn.com.rentetra.sdk.io.JarResourceNameFilter;
import cn.com.rentetra.sdk.io.RegexResourceNameFilter;
import cn.com.rentetra.sdk.io.scan.ClassPathAndJarFileScan;
import cn.com.rentetra.sdk.io.scan.ClassPathFileScan;
import cn.com.rentetra.sdk.prop.PropertyManager;
import cn.com.rentetra.sdk.prop.XMLFilePropertyManagerImpl;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.cfg.AnnotationConfiguration;

/**
 * 
 * 
 * 加载所有的(*.hbm.xml)文件并自动注册
 *
 */
public class HibernateAnnotationSessionFactoryBean extends AnnotationSessionFactoryBean{
	private static final Logger log = Logger
	.getLog(HibernateAnnotationSessionFactoryBean.class);
	public static final String AUTO_LOAD_HBM_KEY = "auto.load.hbm.key";
	public static final String AUTO_LOAD_HBM_JARNAMES_KEY = "auto.load.hbm.jarNames.key";
	public List<? extends DiskFileStream> findHBM(){
		PropertyManager propertyManager =new XMLFilePropertyManagerImpl();
		// A missing or blank pattern value turns scanning off, and the empty list leaves the
		// configuration unchanged.
		if(propertyManager.getValue(AUTO_LOAD_HBM_KEY)==null 
				|| propertyManager.getValue(AUTO_LOAD_HBM_KEY).trim().equals("")){
			return Collections.EMPTY_LIST;
		}
		if(propertyManager.getValue(AUTO_LOAD_HBM_JARNAMES_KEY)!=null 
				&& !propertyManager.getValue(AUTO_LOAD_HBM_JARNAMES_KEY).trim().equals("")){
			ClassPathAndJarFileScan scan=new ClassPathAndJarFileScan(
					new JarResourceNameFilter(propertyManager.getValue(AUTO_LOAD_HBM_JARNAMES_KEY).split(",")));
			// A value such as "a,b" splits into two name filters, and a resource is collected when
			// the scan accepts it against them.
			return scan.scanResource(new RegexResourceNameFilter(propertyManager.getValue(AUTO_LOAD_HBM_KEY).split(",")));
		}else{
			ClassPathFileScan scan=new ClassPathFileScan();
			return scan.scanResource(new RegexResourceNameFilter(propertyManager.getValue(AUTO_LOAD_HBM_KEY).split(",")));
		}
	}
    protected void postProcessAnnotationConfiguration(AnnotationConfiguration config)
    throws HibernateException{
    	log.info("初始化自定义的Hibernate扫描配置信息开始。");
    	List<? extends DiskFileStream> list=findHBM();
    	for(DiskFileStream f:list){
    		try {
				config.addInputStream(f.getInputStream());
				log.debug(new StringBuilder("加载hibernate配置文件：").append(f.getName()).toString());
			} catch (IOException e) {
				log.error("加载文件错误，忽略！");
			}
    	}
    	// The count covers every file found, including any skipped after an IOException.
    	log.info(new StringBuilder("初始化自定义的Hibernate扫描配置信息完成。共扫描").append(list.size()).append("个hibernate配置文件").toString());
    }  
	
}
