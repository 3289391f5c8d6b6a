/*
 * Picks out, from given classes, those carrying a given annotation.
 */
package cn.com.rentetra.sdk.io.scan;

import java.lang.annotation.Annotation;
import java.util.List;

public interface AnnotationScan {

	public List<Class> scanClasses(Class<? extends Annotation> annotation, List<Class> classes);
}
