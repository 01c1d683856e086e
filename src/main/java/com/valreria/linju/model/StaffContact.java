/*
 * Keeps one staff contact entry: an int id, name, phone, duty, picture, status, community code and
 * first letter. Name, phone, duty and first letter can be read back. Picture, status and community
 * code appear only in toString.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class StaffContact implements Serializable {
	
	private int id;
	private String name;
	private String phone;
	private String duty;
	private String pic;
	private String status;
	private String communityCode;
	/**
	 * This is the only field explicitly set to null; the other strings get the same null by Java
	 * default.
	 */
	private String firstLetter = null;

	public String getName() {
		return name;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCommunityCode(String code) {
		this.communityCode = code;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	@Override
	public String toString() {
		// Emits the seven string fields in declaration order and then the id. A null field is
		// shown as the text null, so a contact with only a name set prints
		// [name=...,phone=null,...,firstletter=null,id=0].
		StringBuffer buf = new StringBuffer();
		buf.append("name=" + name);
		buf.append(",phone=" + phone);
		buf.append(",duty=" + duty);
		buf.append(",pic=" + pic);
		buf.append(",status=" + status);
		buf.append(",communitycode=" + communityCode);
		buf.append(",firstletter=" + firstLetter);
		buf.append(",id="+id);
		return "[" +buf.toString() + "]";
	}

}
