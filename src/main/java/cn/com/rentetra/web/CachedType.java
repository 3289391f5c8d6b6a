/*
 * Names cache entries, each mapped to the string key used for storage.
 */
package cn.com.rentetra.web;

/**
 * 缓存map的类型
 *
 */
public enum CachedType {
	/**
	 * 配置数据Map值
	 */
	Config("gConfigMap");
	private String tag;
	
	CachedType(String tag) {
		this.tag=tag;
	}
	public String value(){
		return tag;
	}
}
