/*
 * Models one community by an int id plus eleven string fields: code, name, address, phone, city
 * code, h5Id, lon, lat, status, creation time and first letter. Only code, name and first letter
 * have getters. The other fields are written through setters and read back only in the toString
 * dump.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class Community implements Serializable  {
	
	private int id;
	private String code = null;
	private String name = null;
	private String address = null;
	private String phone = null;
	/**
	 * Holds a city code as a plain string. Nothing in this class checks it against any City
	 * object's cityCode.
	 */
	private String cityCode = null;
	private String h5Id = null;
	/**
	 * lon and lat are stored as text, so any parsing to numbers happens outside this class, and an
	 * unset value is null, not 0.
	 */
	private String lon = null;
	private String lat = null;
	private String status = null;
	private String createTime = null;
	private String firstLetter = null;
	
	public String getCode() {
		return code;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getFirstLetter() {
		return firstLetter;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setH5Id(String h5Id) {
		this.h5Id = h5Id;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	@Override
	public String toString() {
		// Appends the eleven string fields in declaration order, each as key=value with lowercase
		// keys, and moves the id to the end. Unset fields appear as null, and the whole result is
		// wrapped in brackets.
		StringBuffer buf = new StringBuffer();
		buf.append("code=" + code);
		buf.append(",name=" + name);
		buf.append(",address=" + address);
		buf.append(",phone=" + phone);
		buf.append(",citycode=" + cityCode);
		buf.append(",h5id=" + h5Id);
		buf.append(",lon=" + lon);
		buf.append(",lat=" + lat);
		buf.append(",status=" + status);
		buf.append(",createtime=" + createTime);
		buf.append(",firstletter=" + firstLetter);
		buf.append(",id="+id);
		return "[" +buf.toString() + "]";
	}

}
