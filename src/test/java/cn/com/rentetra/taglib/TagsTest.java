/*
 * Exercises three JSP tags by rendering each against Spring mock servlet objects and comparing the
 * written text and the request and response state. DateTag formats a date and writes nothing for
 * null. HeaderTag sets no-cache headers and request attributes, and optionally writes a debug
 * element. PageBeanTag reads the "page" request attribute and renders either a no-data message or
 * paging links.
 */
package cn.com.rentetra.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import javax.servlet.jsp.tagext.TagSupport;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

import cn.com.rentetra.sdk.page.Page;

public class TagsTest {

	/**
	 * The URI holds a quote and angle brackets so the debug output must escape them, as the
	 * expected &quot;&lt;x&gt; text shows; one request serves every render in a test, so
	 * attributes set earlier stay visible.
	 */
	private final MockHttpServletRequest request = new MockHttpServletRequest("GET", "/shop/list\"<x>.action");

	private MockHttpServletResponse response;

	/**
	 * Only doEndTag runs, and a new response is made on each call, so the returned text is this
	 * tag's output alone; UTF-8 lets the Chinese text decode.
	 */
	private String render(TagSupport tag) throws Exception {
		response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		tag.setPageContext(new MockPageContext(new MockServletContext(), request, response));
		tag.doEndTag();
		return response.getContentAsString();
	}

	@Test
	public void dateTagFormatsDates() throws Exception {
		DateTag tag = new DateTag();
		tag.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 08:09:10"));
		// With no format set, the tag writes the full date and time pattern.
		assertEquals("2024-03-05 08:09:10", render(tag));
		tag.setFormat("dd/MM/yyyy");
		assertEquals("05/03/2024", render(tag));
		tag.setDate(null);
		assertEquals("", render(tag));
	}

	@Test
	public void headerTagSetsNoCacheAndRequestAttributes() throws Exception {
		request.setContextPath("/shop");
		assertEquals("<debug location=\"/shop/list&quot;&lt;x&gt;.action\"/>", render(new HeaderTag()));
		assertEquals("no-cache", response.getHeader("Pragma"));
		assertEquals("no-store", response.getHeader("Cache-Control"));
		assertEquals(0L, response.getHeaderValue("Expires"));
		assertEquals("/shop", request.getAttribute("ctx"));
		assertEquals(15, request.getAttribute("pageSize"));
		assertEquals("[10, 15, 20, 30, 50, 100]", request.getAttribute("pageList"));
		assertEquals("数据加载中请稍后...", request.getAttribute("loadMessage"));

		// A fresh tag with debug off writes nothing, although the headers and attributes are still
		// expected from the first render.
		HeaderTag quiet = new HeaderTag();
		quiet.setIsDebug(false);
		assertEquals("", render(quiet));
	}

	@Test
	public void pageBeanTagRendersPagingOrNoDataMessage() throws Exception {
		// No "page" attribute yet, so nothing is written.
		assertEquals("", render(new PageBeanTag()));

		request.setAttribute("page", new Page<Object>(10));
		assertTrue(render(new PageBeanTag()).contains("未找到符合条件的数据！"));

		// Page 2 of 35 rows is reported as 4 pages: 35 rows at 10 per page, rounded up.
		Page<Object> middle = new Page<Object>(10, 2, true);
		middle.setTotalCount(35);
		request.setAttribute("page", middle);
		String html = render(new PageBeanTag());
		assertTrue(html, html.contains("_pageNo').value='1';document.getElementById('pageForm_turnPage').click();\"><i></i>上一页"));
		assertTrue(html, html.contains("_pageNo').value='3';"));
		assertTrue(html, html.contains("_pageNo').value='4';"));
		assertTrue(html, html.contains("共<strong class=\"allPage\">4 </strong>页"));
		assertTrue(html, html.contains("name=\"page.pageNo\" size=\"3\" maxlength=\"5\" value=\"2\""));

		PageBeanTag confirmed = new PageBeanTag();
		// The confirm script takes the place of the direct click after the target page number is
		// set.
		confirmed.setConfirm("if(confirm('ok?'))document.getElementById('pageForm_turnPage').click();");
		html = render(confirmed);
		assertTrue(html, html.contains("_pageNo').value='3';if(confirm('ok?'))"));

		// On the first page, previous and first are inert links, and no link sets the page number
		// to 1.
		middle.setPageNo(1);
		html = render(new PageBeanTag());
		assertTrue(html, html.contains("<a  href=\"JavaScript:void(0)\">上一页</a><a  href=\"JavaScript:void(0)\">首页</a>"));
		assertFalse(html, html.contains("_pageNo').value='1';"));
	}
}
