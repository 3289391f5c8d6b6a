/*
 * Contract for builders that locate listeners with findListeners and push them into a
 * ContainerManager through injectListeners.
 */
package cn.com.rentetra.sdk.listener.builder;

import cn.com.rentetra.sdk.listener.BasicListener;
import cn.com.rentetra.sdk.listener.container.ContainerManager;

import java.util.List;

/**
 * 监听者的构造者抽象接口
 * 
 * 监听者在注入容器前，需要进行查找的操作<br>
 * 该类负责定义的查找的规则
 * 
 * 
 */
public interface BuildListener {

	/**
	 * AbstractListenerBuilder falls back to a shared default container when this is unset.
	 */
	void setContainer(ContainerManager manager);

	/**
	 * 将监听者注入容器
	 * 
	 * 每次执行<b>查找</b>监听者操作完成后，将监听者注入容器<br>
	 * 使用该方法前需要执行setContainer方法
	 * 
	 */
	public void injectListeners();

	/**
	 * 查找符合规则的监听者
	 * 
	 * @return 查找到的监听者
	 */
	public List<BasicListener> findListeners();

}
