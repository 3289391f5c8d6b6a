/*
 * Entity used by the example action and the DAO tests. It is a plain bean holding an id, a name,
 * an age and a creation date, and its getSid gives BaseModel a string identifier built from the
 * numeric id.
 */
package cn.com.rentetra.example;

import java.util.Date;

import cn.com.rentetra.sdk.framework.model.BaseModel;

/**
 * The example's entity, mapped by Customer.hbm.xml (auto-loaded through systemConfig.xml).
 */
public class Customer extends BaseModel {
	private static final long serialVersionUID = 1L;

	private Long id;
	private String name;
	private Integer age;
	private Date created;

	/**
	 * While id is unset this returns the text "null", because String.valueOf turns a null Long
	 * into that four-letter string.
	 */
	public String getSid() {
		return String.valueOf(id);
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}
}
