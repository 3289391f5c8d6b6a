package cn.com.rentetra.sdk.framework.model.conversion.impl;

import com.opensymphony.xwork2.conversion.impl.XWorkBasicConverter;

/**
 * 查询值的类型转换器，转换工作交给xwork的XWorkBasicConverter
 */
public class CopyXWorkConverter extends XWorkBasicConverter {
}
