/*
 * JSP tag that renders pagination controls for a Page object read from a request attribute, "page"
 * by default. With no object it prints nothing, and with a total count of zero it prints a no-data
 * message. Otherwise it builds previous, first, last and next links, a page count and a
 * page-number box with a go image. Each active link resets the form, sets the hidden isPage field
 * to 1, writes the target page into the <formId>_pageNo box and runs the confirm script, which by
 * default clicks a hidden submit button. getFormId supplies the defaults for both formId and
 * confirm, and the disabled methods decide which controls are inert.
 */
package cn.com.rentetra.taglib;

import cn.com.rentetra.sdk.framework.log.Logger;
import cn.com.rentetra.sdk.page.Page;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 自定义标签 PageBeanTag
 */
@SuppressWarnings("all")
public class PageBeanTag extends BodyTagSupport {	
	/**
	 * long
	 */
	private static final long serialVersionUID = -2156512147765676159L;
	/**	
	 * 日志
	 */
	private static final Logger logger = Logger.getLog(PageBeanTag.class);
	/**
	 * 加载路径
	 */
	private String ctx = null;
	/**
	 * 页面皮肤
	 */
	private String theme = "default";
	
	/**
	 * Script appended to every page-change handler. If left null, getFormId fills it with a click
	 * on the hidden <formId>_turnPage button.
	 */
	private String confirm = null;
	
	private String beanName = null;
	
	private String formId = null;
	
	private String showSelect = null;
	
	private boolean orderBy =  true;
	/**
	 * 表类型
	 */
	private String tableSign;
	
	private String pageType = "comm";
		
	private int pageSize =15;
	
	/**
	 * 翻页时置 isPage 标记并定位页码输入框的脚本片段
	 */	
	private String  isPageStr="\'isPage\').value=\'1\';document.getElementById(\'";
	
	
	/**
	 * 标签结束
	 * 
	 * @return int
	 * @throws JspException
	 */
	public int doEndTag() throws JspException {						
		StringBuffer bfString = new StringBuffer("");
		// The default is written into the field itself, so it stays on this tag instance.
		if (beanName == null) {
			this.beanName = "page";
		}
		Page pageBean = (Page)pageContext.getRequest().getAttribute(beanName);
		try{				
			// No page object means no output at all.
			if(pageBean == null){
				return super.doEndTag();
			}
			if(pageBean.getTotalCount() == 0){
				pageContext.getOut().print("<table class=\"paging\"><tbody><tr><td><center style=\"text-color:#777777\">未找到符合条件的数据！</center></td></tr></tbody></table>");
				return super.doEndTag();
			}
		    //显示分页			
			bfString.append("<div class=\"pages\"><div id=\"Pagination\"><div class=\"pagination\">");
			//提交当前分页表单(getFormId()+"_turnPage")
			bfString.append("<input type=\"submit\" style=\"display:none\" name=\"" + getFormId() + "_turnPage\" id=\"" + getFormId() + "_turnPage\" autocomplete=\"off\"/>");
			// Hidden isPage box that every handler sets to 1 before submitting. The hidden submit
			// button above is the default target of confirm.
			bfString.append("<input type=\"text\" style=\"display:none\" name=\"isPage\" id=\"isPage\" value=\"\" autocomplete=\"off\"/>");
			
			if(this.disabledPreviousPage(pageBean)){
				bfString.append("<a  href=\"JavaScript:void(0)\">上一页</a>");
			}else{
				// getFormId is evaluated earlier in this concatenation than confirm, so confirm
				// already holds its default here. With formId pageForm and a previous page of 2,
				// the handler reads
				// document.getElementById('pageForm').reset();document.getElementById('isPage').value='1';document.getElementById('pageForm_pageNo').value='2';
				// followed by the confirm script.
				bfString.append("<a class=\"prev\" href=\"JavaScript:void(0)\" hidefocus=\"true\" onclick=\"document.getElementById('"+getFormId()+ "').reset();"
							+ "document.getElementById("+ this.isPageStr +getFormId()+ "_pageNo').value='"+ pageBean.getPrePage()+ "';" + confirm + "\"><i></i>上一页</a>");
			}
			
			if(this.disabledFirstPage(pageBean)){
				bfString.append("<a  href=\"JavaScript:void(0)\">首页</a>");
			}else{
				bfString.append("<a class=\"prev\" href=\"JavaScript:void(0)\" hidefocus=\"true\" onclick=\"document.getElementById('"+ getFormId() + "').reset();"
							+ "document.getElementById("+ this.isPageStr + getFormId() +"_pageNo').value='"+ "1" +"';" + confirm + "\"><i></i>首页</a>");
			}
			
			// Last and next are disabled on the final page. With 5 pages and pageNo 5, both render
			// as plain links without handlers.
			if(this.disabledLastPage(pageBean)){
				bfString.append("<a class=\"next\"  hidefocus=\"true\"  href=\"JavaScript:void(0)\">末页</a>");
			}else{
				bfString.append("<a class=\"next\" href=\"JavaScript:void(0)\" onclick=\"document.getElementById('"+ getFormId()+ "').reset();"
						+ "document.getElementById("+ this.isPageStr+ getFormId()+ "_pageNo').value='"+ pageBean.getTotalPages()+ "';" + confirm +"\">末页<i></i></a>");
			}
			
			if(this.disabledNextPage(pageBean)){
				bfString.append("<a  class=\"next\" hidefocus=\"true\" href=\"JavaScript:void(0)\">下一页</a>");
			}else{
				bfString.append("<a class=\"next\" href=\"JavaScript:void(0)\"  onclick=\"document.getElementById('"+ getFormId()+ "').reset();"
							+ "document.getElementById("+ this.isPageStr+ getFormId()+ "_pageNo').value='"+ pageBean.getNextPage()+ "';" + confirm + "\">下一页<i></i></a>");
			}					
			bfString.append("</div></div>");
			
			//分页跳转
			bfString.append("<div class=\"searchPage\">");			
			bfString.append("<span class=\"page-sum\">共<strong class=\"allPage\">");
			bfString.append(pageBean.getTotalPages() + " </strong>页</span>");
			
			bfString.append("<span class=\"page-go\">跳转");
			bfString.append("<input  onpaste=\"return false\" type=\"text\" autocomplete=\"off\"");
			// The box's name is <beanName>.pageNo, so the submitted form carries the chosen page
			// under the bean's name. Its id <formId>_pageNo is what every handler writes into.
			bfString.append(" id=\"" + getFormId() + "_pageNo\" name=\"" + beanName +".pageNo\" size=\"3\" maxlength=\"5\"");				
			bfString.append(" value=\"" + pageBean.getPageNo() + "\"");
			// The key handlers strip non-digits on key up, block non-digit key presses and turn
			// Enter into a click on the go image.
			bfString.append(" onKeyUp='javascript:this.value = this.value.replace(/[^\\d]/g,\"\");' onkeypress=\"if (window.event.keyCode==13){document.getElementById('"+ getFormId()+"_pageBeanGo').click();return false;}else if(window.event.keyCode<48||window.event.keyCode>57)"+
				"{return false;}\"");
			bfString.append(" onmouseover=\"javascript:this.select()\"");			
			// With zero or one page the box is disabled.
			bfString.append((disabledTurnTo(pageBean)) ? " disabled" : "");			
			bfString.append(">");
			// After the total comes the go image. Its handler saves the typed value, resets the
			// form, restores the value and clamps it to the total page count. With 8 pages, an
			// entry of 12 is sent as 8.
			bfString.append("/" + pageBean.getTotalPages() + "页&nbsp;");	
			//前往某一页（按纽）
			bfString.append("<img id=\"" + getFormId() + "_pageBeanGo\" src=\"" + ctx + "/themes/" + theme+ "/pt/images/go.png"  
				+  "\" onclick=\"javascript:var _pageBeanstem = document.getElementById("  
				+  "\'"+ getFormId() + "_pageNo').value ;"  
				+  " document.getElementById('"   
				+  getFormId() + "').reset();document.getElementById('"   
				+  getFormId() + "_pageNo').value=_pageBeanstem; if(" 
				+  "document.getElementById('"  
				+  getFormId() + "_pageNo').value >" + pageBean.getTotalPages() +  "){" + "document.getElementById('"   
				+  getFormId() 
				+  "_pageNo').value=" 
				+  pageBean.getTotalPages() +  ";};" + "document.getElementById('isPage').value='1';" 
				+  confirm +  "\" border=\"0\" " 
				+  "align=\"absmiddle\" style=\"cursor:hand;\">");	
		
			bfString.append("</span></div></div>");
					
			//输出分页
			pageContext.getOut().print(bfString.toString());
								
		} catch (IOException e) {
			// IO failures are logged and the tag still returns normally.
			logger.error(e);
		}
		
		return super.doEndTag();
	}
	
	/**
	 * 设置加载路径
	 * 
	 * @param ctx
	 */
	public void setCtx(String ctx) {
		this.ctx = ctx;
	}
	/**
	 * 设置页面皮肤
	 * @param theme
	 */	
	public void setTheme(String theme) {
		this.theme = theme;
	}
	
	/**
	 * 按纽确认时执行的脚本
	 * @param confirm
	 */
	public void setConfirm(String confirm) {
		this.confirm = confirm;
	}
		
	/**
	 * 设置分页对象在请求中的属性名
	 * @param beanName
	 */
		
	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}
	/**
	 * 获取表单ID
	 */
	public String getFormId() {
		if(formId == null || "".equals(formId))
			formId = "pageForm";
		if(confirm == null)
			confirm = "document.getElementById('" + formId +"_turnPage').click();";
			
		return formId;
	}
	
	/**
	 * 设置表单ID
	 * 
	 * @param formId
	 */
	public void setFormId(String formId) {
		this.formId = formId;
	}

	public String getShowSelect() {
		return showSelect;
	}
	
	public void setShowSelect(String showSelect) {
		this.showSelect = showSelect;
	}
	
	public boolean isOrderBy() {
		return orderBy;
	}

	public void setOrderBy(boolean orderBy) {
		this.orderBy = orderBy;
	}

	/**
	 * First and previous are disabled when there are zero or one pages or the current page is 0 or
	 * 1. With 5 pages and pageNo 3, both are active.
	 */
	public boolean disabledFirstPage(Page pageBean){
		if(pageBean.getTotalPages() == 0 || pageBean.getTotalPages() == 1 || pageBean.getPageNo() == 0 || pageBean.getPageNo() == 1){
			return true;
		}
		return false;
	}
	
	/**
	 * Same rule as disabledFirstPage.
	 */
	public boolean disabledPreviousPage(Page pageBean){
		if(pageBean.getTotalPages() == 0 || pageBean.getTotalPages() == 1 || pageBean.getPageNo() == 0 || pageBean.getPageNo() == 1){
			return true;
		}
		return false;
	}
	
	/**
	 * Next is disabled with zero or one pages or when pageNo equals the total; disabledLastPage
	 * applies the same rule.
	 */
	public boolean disabledNextPage(Page pageBean){
		if(pageBean.getTotalPages() == 0 || pageBean.getTotalPages() ==1 || pageBean.getPageNo() == pageBean.getTotalPages()){
			return true;
		}
		return false;
	}
	
	public boolean disabledLastPage(Page pageBean){
		if(pageBean.getTotalPages() == 0 || pageBean.getTotalPages() == 1 || pageBean.getPageNo() == pageBean.getTotalPages()){
			return true;
		}
		return false;
	}
	
	/**
	 * Only the page count matters for the jump box: it is disabled with zero or one pages.
	 */
	public boolean disabledTurnTo(Page pageBean){
		if(pageBean.getTotalPages() == 0 || pageBean.getTotalPages() ==1){
			return true;
		}
		return false;
	}	
	
	public String getTableSign() {
		return tableSign;
	}

	public void setTableSign(String tableSign) {			this.tableSign = tableSign;	}
	
	public String getPageType() {
		return pageType;
	}
	
	public void setPageType(String pageType) {
		this.pageType = pageType;
	}
	
	public int getPageSize() {
		return pageSize;
	}
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
