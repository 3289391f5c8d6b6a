/*
 * Keeps one static Spring ApplicationContext and looks up beans from it. getBean resolves the web
 * application context from the servlet context given by StrutsContextUtil the first time it is
 * needed, unless a caller has already injected a context with setApplicationContext.
 * isContextInited and getContext query the servlet context directly and never read or update the
 * cached field.
 */
package cn.com.rentetra.sdk.framework.container;

import org.springframework.context.ApplicationContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class SpringContextUtil {

    /**
     * Filled either by injection or on the first getBean call; later lookups reuse it.
     */
    protected static ApplicationContext ctx = null;

    public static final String SESSION_FACTORY_NAME = "&sessionFactory";

    public static final String DEFAULT_SCHEMA_BEAN_NAME = "hibernate.default_schema";

    public static final boolean RUN_WEB_APPLICATION = true;

    /**
     * getRequiredWebApplicationContext throws IllegalStateException when no root web context is
     * registered. An unknown bean name makes ctx.getBean throw.
     */
    public static Object getBean(String name) {
        if (ctx == null) {
            if (RUN_WEB_APPLICATION) {
                ctx = WebApplicationContextUtils.getRequiredWebApplicationContext(StrutsContextUtil
                        .getServletContext());
            }
        }
        return ctx.getBean(name);
    }

    public static void setApplicationContext(ApplicationContext applicationContext) {
        ctx = applicationContext;
    }

    /**
     * Replaces the cached context on every call, even when one is already set.
     */
    public static ApplicationContext setApplicationContext() {
        ctx = WebApplicationContextUtils.getRequiredWebApplicationContext(StrutsContextUtil.getServletContext());
        return ctx;
    }

    public static ApplicationContext setApplicationContext1() {
        return null;
    }

    /**
     * Uses the non-required lookup, which returns null instead of throwing, so it can check
     * readiness before getBean is called.
     */
    public static boolean isContextInited() {
        WebApplicationContext context =
                WebApplicationContextUtils.getWebApplicationContext(StrutsContextUtil.getServletContext());
        if (context != null) {
            return true;
        } else {
            return false;
        }
    }

    public static WebApplicationContext getContext() {
        if (isContextInited()) {
            WebApplicationContext context =
                    WebApplicationContextUtils.getWebApplicationContext(StrutsContextUtil.getServletContext());
            return context;
        } else {
            return null;
        }
    }

}
