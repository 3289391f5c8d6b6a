<%@ page contentType="text/html;charset=UTF-8" import="java.util.Map,cn.com.rentetra.example.Customer,cn.com.rentetra.sdk.page.Page" %>
<%@ taglib prefix="r" uri="http://www.rentetra.com.cn/tags" %>
<html>
<head><title>rentetra SDK example</title></head>
<body>
<r:header/>
<p>HQL: <span id="hql">${hql}</span></p>
<p>Values: <span id="values">${values}</span></p>
<p>Search echoed by prepare(): ${SEARCH_CONDITION} ${SEARCH_VALUE} ${SEARCH_ORDER_ORDER} ${SEARCH_ORDER_VALUE}</p>
<p>Listeners found at start: ${listeners}</p>
<p>Cached and in the ServletContext: ${applicationScope.lastQuery}</p>
<form id="pageForm" action="example.action">
<% for (Map.Entry<String, String[]> p : ((Map<String, String[]>) request.getParameterMap()).entrySet()) {
	if (!p.getKey().equals("page.pageNo")) for (String v : p.getValue()) { %>
<input type="hidden" name="<%= p.getKey() %>" value="<%= v.replace("\"", "&quot;") %>"/>
<% } } %>
<table border="1">
<tr><th>id</th><th>name</th><th>age</th><th>created</th></tr>
<% for (Object row : ((Page) request.getAttribute("page")).getResult()) { Customer c = (Customer) row; %>
<tr><td><%= c.getId() %></td><td><%= c.getName() %></td><td><%= c.getAge() %></td><td><r:date date="<%= c.getCreated() %>" format="yyyy-MM-dd"/></td></tr>
<% } %>
</table>
<p>Total: ${page.totalCount}, page ${page.pageNo} of ${page.totalPages}</p>
<r:pageBean ctx="${ctx}"/>
</form>
</body>
</html>
