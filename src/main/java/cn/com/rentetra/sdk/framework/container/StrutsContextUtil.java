/*
 * Static holder for the ServletContext: it stays null until setServletContext is called, and each
 * later call replaces the one value shared by all callers.
 */
package cn.com.rentetra.sdk.framework.container;

import javax.servlet.ServletContext;

/**
 * 保存Web应用启动时的ServletContext
 */
public class StrutsContextUtil {

    private static ServletContext servletContext;

    public static ServletContext getServletContext() {
        return servletContext;
    }

    public static void setServletContext(ServletContext context) {
        servletContext = context;
    }
}
