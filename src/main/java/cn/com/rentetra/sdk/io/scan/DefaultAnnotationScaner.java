/*
 * Keeps the classes that carry the given annotation, in input order, logging each match at debug
 * level.
 */
package cn.com.rentetra.sdk.io.scan;

import cn.com.rentetra.sdk.framework.log.Logger;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public class DefaultAnnotationScaner implements AnnotationScan {

	private final static Logger log = Logger.getLog(DefaultAnnotationScaner.class);
	
	public List<Class> scanClasses(Class<? extends Annotation> annotation, List<Class> classes) {
		// Null or empty input yields a new empty list, never null.
		if (classes == null || classes.size() == 0) {
			return new ArrayList<Class>();
		}
		
		List<Class> result = new ArrayList<Class>();
		for (Class clazz : classes) {
			// getAnnotation also finds annotations inherited from a superclass when the annotation
			// type is marked @Inherited.
			Annotation ann = clazz.getAnnotation(annotation);
			if (ann == null) {
				continue;
			}
			result.add(clazz);
			if (log.isDebugEnabled()) {
				log.debug(new StringBuilder("符合条件的entityClass.getName() : ").append(clazz.getName()).toString());
			}
		}
		return result;
	}
}
