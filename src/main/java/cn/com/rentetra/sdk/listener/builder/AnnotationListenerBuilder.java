/*
 * Finds listeners by scanning class-path directories and JARs for classes, keeping those
 * DefaultAnnotationScaner reports for Listener, and creating each through its no-argument
 * constructor. Only instances that are BasicListener are returned. Other classes, and classes that
 * cannot be instantiated, are logged and skipped. The class filter applies to both scans, while
 * the JAR filter goes only to ClassesInJarScan.
 */
package cn.com.rentetra.sdk.listener.builder;

import cn.com.rentetra.sdk.framework.log.Logger;
import cn.com.rentetra.sdk.io.ResourceNameFilter;
import cn.com.rentetra.sdk.io.scan.AnnotationScan;
import cn.com.rentetra.sdk.io.scan.DefaultAnnotationScaner;
import cn.com.rentetra.sdk.io.scan.clazz.ClassInClassPathScan;
import cn.com.rentetra.sdk.io.scan.clazz.ClassesInJarScan;
import cn.com.rentetra.sdk.listener.BasicListener;
import cn.com.rentetra.sdk.listener.annotation.Listener;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于注解的监听者构造者
 * 
 * 通过反射注解，扫描Listener标记的监听者<br>
 * 并且只实例化实现BasicListener的对象
 * 
 */
public class AnnotationListenerBuilder extends AbstractListenerBuilder {

	private static final Logger log = Logger.getLog(AnnotationListenerBuilder.class);

	/**
	 * Class文件的文件名筛选
	 */
	ResourceNameFilter classResourceNameFilter;
	/**
	 * Jar包的文件名筛选
	 */
	ResourceNameFilter jarResourceNameFilter;

	/**
	 * 最基础的构造函数
	 */
	public AnnotationListenerBuilder(ResourceNameFilter classResourceNameFilter,
			ResourceNameFilter jarResourceNameFilter) {
		this.classResourceNameFilter = classResourceNameFilter;
		this.jarResourceNameFilter = jarResourceNameFilter;
	}

	/**
	 * 查找注解过的监听者
	 * 
	 * 查找位于ClassPath中的Class文件，并实例化实现BasicListener的类 <br>
	 * 查找位于外部JAR包中的Class文件，并实例化实现BasicListener的类
	 */
	@Override
	public List<BasicListener> findListeners() {
		ClassInClassPathScan cScan = new ClassInClassPathScan();
		ClassesInJarScan jScan = new ClassesInJarScan(jarResourceNameFilter);
		List<Class> clazzC = cScan.scanResource(classResourceNameFilter);
		// JAR classes are appended after class-path ones, and the stable sort in orderListeners
		// keeps that order among equal Listener order values.
		clazzC.addAll(jScan.scanResource(classResourceNameFilter));
		AnnotationScan das = new DefaultAnnotationScaner();
		List<BasicListener> result = new ArrayList<BasicListener>();
		for (Class<BasicListener> clazz : das.scanClasses(Listener.class, clazzC)) {
			BasicListener o = null;
			try {
				// newInstance needs an accessible no-argument constructor. An abstract class, an
				// interface or a missing constructor raises InstantiationException, and a
				// non-public constructor raises IllegalAccessException. Anything the constructor
				// itself throws is not caught here and leaves findListeners.
				Object obj = clazz.newInstance();
				if (obj instanceof BasicListener) {
					o = (BasicListener) obj;
				} else {
					log.info(clazz.getName() + "未实现BasicListener接口，不能被实例化，忽略。");
				}
			} catch (InstantiationException e) {
				if (log.isDebugEnabled()) {
					log.debug(clazz.getName() + "不能被实例化，忽略。");
					e.printStackTrace();
				}
			} catch (IllegalAccessException e) {
				if (log.isDebugEnabled()) {
					log.debug(clazz.getName() + "不能被实例化，忽略。");
					e.printStackTrace();
				}
			}
			if (o != null) {
				result.add(o);
			}
		}
		return result;
	}
}
