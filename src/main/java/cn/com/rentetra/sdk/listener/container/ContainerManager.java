package cn.com.rentetra.sdk.listener.container;

import cn.com.rentetra.sdk.listener.BasicListener;

import java.util.List;

/**
 * Keeps listeners in memory and lets callers add, remove and look them up by type.
 */
public interface ContainerManager {

	/**
	 * 
	 * 将实现<code>BasicListener</code>监听接口的类放入内存
	 * 
	 * @param listener
	 *            需要放入内存的监听器
	 * @return true代表放入内存成功，false代表放入内存失败
	 */
	boolean addListener(BasicListener listener);

	/**
	 * 
	 * 从内存中删除一个监听器
	 * 
	 * @param listener
	 *            希望从内存中删除的监听器对象
	 * @return 当有且仅当删除对象成功时，返回true，否则返回false
	 */
	boolean removeListener(BasicListener listener);

	/**
	 * 
	 * 重新加载内存中的监听器
	 * 
	 * @return true代表放入内存成功，false代表放入内存失败
	 */
	boolean reloadListener();

	/**
	 * 
	 * 获取指定类型的监听器
	 * 
	 * @param listenerClass
	 * @return 属于指定类型（包括实现类是其子类）的监听器
	 */
	<T extends BasicListener> List<T> getListener(Class<T> listenerClass);

	/**
	 * 
	 * 批量加入内存监听器
	 * 
	 * @param listeners
	 *            需要加入内存的监听器集合
	 * @return true代表加入成功，false代表加入失败
	 */
	boolean addListeners(List<BasicListener> listeners);

}
