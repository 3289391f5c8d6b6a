/*
 * injectListeners runs the subclass's findListeners, sorts the result by Listener order and passes
 * it to the container. Unless setContainer supplied a non-null container, a static
 * CachedListenerContainer shared by all builders is used.
 */
package cn.com.rentetra.sdk.listener.builder;

import cn.com.rentetra.sdk.listener.BasicListener;
import cn.com.rentetra.sdk.listener.container.CachedListenerContainer;
import cn.com.rentetra.sdk.listener.container.ContainerManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 监听者构造者的抽象类
 * 
 * 保存和处理了注入容器和监听者顺序排列的操作<br>
 * 并且抽象了查找监听者的操作
 * 
 */
public abstract class AbstractListenerBuilder implements BuildListener {

	/**
	 * 默认的注入容器
	 */
	private static ContainerManager DEFAULT_CONTAINER = new CachedListenerContainer();

	/**
	 * 注入容器
	 */
	private ContainerManager manager;

	/**
	 * 将监听者注入容器
	 */
	@Override
	public void injectListeners() {
		if (manager == null) {
			manager = DEFAULT_CONTAINER;
		}
		manager.addListeners(orderListeners(findListeners()));
	}

	/**
	 * 指定注入容器
	 */
	@Override
	public void setContainer(ContainerManager manager) {
		this.manager = manager;
	}

	/**
	 * 对监听者进行排序
	 * 
	 * 提供一个为监听者进行排序的机制，优先级的标记见Listener注解
	 * 
	 * @param basicListeners
	 *            查找到的监听者
	 * @return 排序后的监听者
	 */
	protected List<BasicListener> orderListeners(List<BasicListener> basicListeners) {
		List<SortableAnnotationListener> sal = new ArrayList<SortableAnnotationListener>();
		for (BasicListener bl : basicListeners) {
			sal.add(new SortableAnnotationListener(bl));
		}
		// Collections.sort is stable, so listeners with equal order keep the order in which
		// findListeners produced them.
		Collections.sort(sal);
		// The passed list is cleared and refilled in sorted order, so it must be modifiable, and
		// the caller gets that same list back.
		basicListeners.clear();
		for (SortableAnnotationListener sa : sal) {
			basicListeners.add(sa.getBasicListener());
		}
		return basicListeners;
	}

	public static void main(String[] args) {
		List<SortableAnnotationListener> sl = new ArrayList<SortableAnnotationListener>();
		sl.add(new SortableAnnotationListener(new test1()));
		sl.add(new SortableAnnotationListener(new test2()));
		sl.add(new SortableAnnotationListener(new test1()));
		// Neither test class is annotated, so all three get LOWEST_PRECEDENCE and the stable sort
		// prints test1, test2, test1 unchanged.
		Collections.sort(sl);

		System.out.println(Arrays.toString(sl.toArray()));
	}
}
