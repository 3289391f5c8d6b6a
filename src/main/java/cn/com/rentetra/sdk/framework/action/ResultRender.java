package cn.com.rentetra.sdk.framework.action;

import java.io.InputStream;

/**
 * Every method ends with header parameters as varargs, so callers may pass none.
 */
public interface ResultRender {

    /**
     * 返回模版
     *
     * @param view
     * @param string
     * @param headerParams
     */
    void render(String view, String string, String... headerParams);

    /**
     * 返回文本
     *
     * @param message
     * @param headerParams
     */
    void renderText(String message, String... headerParams);

    /**
     * 返回Html
     *
     * @param message
     * @param headerParams
     */
    void renderHtml(String message, String... headerParams);

    void renderXml(String view, String... headerParams);

    void renderJson(Object value, String... headerParams);

    void renderStream(String view, InputStream stream, String... headerParams);

    void renderJsonText(Object value, String... headerParams);

    /**
     * The only method here that returns its result rather than void.
     */
    String getJsonString(Object value, String... headerParams);

}
