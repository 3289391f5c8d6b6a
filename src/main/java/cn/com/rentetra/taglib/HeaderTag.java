/*
 * JSP tag whose end marks the response as non-cacheable and puts page-wide values into request
 * attributes for the rest of the page. It also writes a debug element carrying the escaped request
 * URI unless debug is switched off. Write failures are logged, not thrown.
 */
package cn.com.rentetra.taglib;

import cn.com.rentetra.sdk.framework.log.Logger;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class HeaderTag extends BodyTagSupport {
	/**
	 * long
	 */
	private static final long serialVersionUID = -532686949162372804L;
	/**	
	 * 日志
	 */
	private static final Logger log = Logger.getLog(HeaderTag.class);
	
	private static final String DEBUG_START = "<debug location=\"";
	private static final String DEBUG_END = "\"/>";
	
	/**
	 * Debug output is on unless the page sets isDebug to false.
	 */
	private boolean isDebug = true;
	/**
	 * 标签结束
	 * 
	 * @return int
	 * @throws JspException
	 */
	public int doEndTag() throws JspException {
		try {
			// The no-cache headers below are set when the tag ends, so they only take effect if
			// the response has not yet been committed by then.
			JspWriter writer = pageContext.getOut();
			
			((HttpServletResponse) pageContext.getResponse()).setHeader("Pragma", "no-cache");
			((HttpServletResponse) pageContext.getResponse()).setHeader("Cache-Control", "no-store");
			((HttpServletResponse) pageContext.getResponse()).setDateHeader("Expires", 0);
			
			pageContext.getRequest().setAttribute("ctx", ((HttpServletRequest)pageContext.getRequest()).getContextPath());
			// pageSize is stored as the Integer 15, while pageList is a literal string, not a list
			// object.
			pageContext.getRequest().setAttribute("pageSize", 15);
			pageContext.getRequest().setAttribute("pageList", "[10, 15, 20, 30, 50, 100]");
			pageContext.getRequest().setAttribute("loadMessage", "数据加载中请稍后...");
			
			if(isDebug) {
				writer.print(DEBUG_START);
				// The URI is escaped because it is placed inside a double-quoted attribute. For
				// /app/a"b.jsp the output is <debug location="/app/a&quot;b.jsp"/>.
				writer.print(escapeAttribute(((HttpServletRequest)pageContext.getRequest()).getRequestURI()));
				writer.print(DEBUG_END);
			}
		} catch (IOException ex) {
			// IO failures are only logged; the tag still completes normally.
			log.error(ex);
		}
		return super.doEndTag();
	}
	
	/**
	 * Replaces the five characters & < > " and ' with entities in one pass and copies all others
	 * unchanged. Null returns null. Example: <a&b> becomes &lt;a&amp;b&gt;.
	 */
	private static String escapeAttribute(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public void setIsDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public boolean isIsDebug() {
		return isDebug;
	}
}
