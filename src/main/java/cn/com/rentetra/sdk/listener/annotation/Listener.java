package cn.com.rentetra.sdk.listener.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Listener标记注解
 * 
 * 被本注解标记的类都作为监听者对象进行<br>
 * 需要注意，实现本注解标记的类必须拥有一个默认的无参构造函数
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Listener {

	/**
	 * 最高优先级
	 */
	public final static int HIGHEST_PRECEDENCE = Integer.MIN_VALUE;

	/**
	 * 最低优先级
	 */
	public final static int LOWEST_PRECEDENCE = Integer.MAX_VALUE;

	/**
	 * Listener说明
	 * 
	 * @return 说明
	 */
	public abstract String value() default "";

	/**
	 * Listener排序标记
	 * 
	 * @return Listener顺序号
	 */
	public abstract int order() default LOWEST_PRECEDENCE;

}
