/*
 * Base class for Struts2 actions; getRequest returns the request that ServletActionContext holds
 * for the current thread, so call it while an action is executing.
 */
package cn.com.rentetra.sdk.framework.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts2.ServletActionContext;

import com.opensymphony.xwork2.ActionSupport;

/**
 * Struts2 Action 基类
 */
public class GenericAction extends ActionSupport {
	private static final long serialVersionUID = 2962376925163212385L;

	public HttpServletRequest getRequest() {
		return ServletActionContext.getRequest();
	}
}
