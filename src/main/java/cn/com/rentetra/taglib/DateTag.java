/*
 * JSP tag that prints its date attribute through a SimpleDateFormat built from the format
 * attribute, falling back to "yyyy-MM-dd HH:mm:ss". When no date is set, it prints an empty
 * string.
 */
package cn.com.rentetra.taglib;

import cn.com.rentetra.sdk.framework.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 页面标签 日期形式
 *
 */
public class DateTag extends BodyTagSupport {
	/**
	 * long
	 */
	private static final long serialVersionUID = 5545862802744984508L;

	/**
	 * 日志
	 */
	private static final Logger logger = Logger.getLog(DateTag.class);

	/**
	 * 默认日期样式
	 */
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	private SimpleDateFormat dateFormat = null;

	/**
	 * 返回前端输出的格式，如: yyyy-MM-dd
	 */
	private String format = null;
	
	/**
	 * 时间
	 */
	private Date date;

	/**
	 * 标签结束
	 *
	 * @return int
	 * @throws JspException
	 */
	public int doEndTag() throws JspException {
		if (logger.isDebugEnabled()) {
			logger.debug("doEndTag() - start");
		}

		try {
			// A null date writes an empty string instead of failing.
			if (null!=date) {
				String strDateTime = getDateFormat().format(date);

				this.pageContext.getOut().print(strDateTime);
			}else{
				this.pageContext.getOut().print("");
			}
		} catch (Exception e) {
			// Any failure is rethrown as a JspException, such as an invalid pattern rejected by
			// SimpleDateFormat or an IOException from the writer.
			throw new JspException(e);
		}

		if (logger.isDebugEnabled()) {
			logger.debug("doEndTag() - end");
		}

		return super.doEndTag();
	}

	/**
	 * 获取前端传入时间格式式样
	 * @return
	 */
	private SimpleDateFormat getDateFormat() {

		//判断页面传入的时间格式是否为空
		if (getFormat() != null) {
			// A new formatter is built on every call, so the cached dateFormat field always
			// reflects the current format attribute.
			dateFormat = new SimpleDateFormat(getFormat());
		} else {
			//是否配置有时间格式 yes : 不作处理 no 使用默认时间格式
			dateFormat = new SimpleDateFormat(format != null ? format : FORMAT);
		}

		return dateFormat;
	}

	/**
	 * 获取时间格式
	 * @return
	 */

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
