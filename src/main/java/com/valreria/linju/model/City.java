/*
 * Describes one city by an int id, city code, name, pCode string, remark and first letter. Only
 * code, name and first letter can be read back; pCode and remark surface only through toString.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class City implements Serializable {

	private int id;
	/**
	 * The string fields start as explicit null, the same as Java's default, so toString prints
	 * null for any field never set.
	 */
	private String cityCode = null;
	private String cityName = null;
	private String pCode = null;
	private String remark = null;
	private String firstLetter = null;
	
	public String getCityCode() {
		return cityCode;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setCityCode(String code) {
		cityCode = code;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	public String getFirstLetter() {
		return firstLetter;
	}

	public void setPCode(String pCode) {
		this.pCode = pCode;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	
	@Override
	public String toString() {
		// Prints the string fields first and the id last. A city with id 3 and only code X set
		// gives [citycode=X,cityname=null,pcode=null,remark=null,firstletter=null,id=3].
		StringBuffer buf = new StringBuffer();
		buf.append("citycode=" + cityCode);
		buf.append(",cityname=" + cityName);
		buf.append(",pcode=" + pCode);
		buf.append(",remark=" + remark);
		buf.append(",firstletter=" + firstLetter);
		buf.append(",id="+id);
		return "[" +buf.toString() + "]";
	}

}
