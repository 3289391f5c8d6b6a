package cn.com.rentetra.sdk.listener;

/**
 * 监听者接口
 * 
 * 通过扫描Listener标记的
 * 
 */
public interface BasicListener {

}
