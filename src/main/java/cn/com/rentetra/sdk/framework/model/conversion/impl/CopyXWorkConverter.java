/*
 * Converts search values with xwork's basic conversion, without needing a running Struts
 * container.
 */
package cn.com.rentetra.sdk.framework.model.conversion.impl;

import com.opensymphony.xwork2.conversion.impl.DateConverter;
import com.opensymphony.xwork2.conversion.impl.NumberConverter;
import com.opensymphony.xwork2.conversion.impl.StringConverter;
import com.opensymphony.xwork2.conversion.impl.XWorkBasicConverter;
import com.opensymphony.xwork2.inject.ContainerBuilder;

/**
 * 查询值的类型转换器，转换工作交给xwork的XWorkBasicConverter
 * 
 * 直接new出来使用，不依赖Struts容器：自带数字、日期、字符串的转换器
 */
public class CopyXWorkConverter extends XWorkBasicConverter {

	/**
	 * Builds a private xwork container that registers only the number, date and string converters,
	 * so conversion works on an instance made with new; create(false) skips loading singletons
	 * eagerly.
	 */
	public CopyXWorkConverter() {
		setContainer(new ContainerBuilder().factory(NumberConverter.class).factory(DateConverter.class)
				.factory(StringConverter.class).create(false));
	}
}
