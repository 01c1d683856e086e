/*
 * Carries one building record: an int id, the code of the district it belongs to, a building
 * number and name, and an enabled flag.
 */
package com.valreria.linju.model;

import java.io.Serializable;

/**
 * 楼栋Bean
 *
 */
public class BuildingInfo implements Serializable {

	private int id;
	private String distCode;
	private String buildingNum;
	private String buildingName;
	/**
	 * Starts false, so a building counts as disabled until setEnabled(true) is called.
	 */
	private boolean enabled = false;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setDistCode(String code) {
		this.distCode = code;
	}
	
	public void setEnabled(boolean state) {
		this.enabled = state;
	}
	
	public String getBuildingNum() {
		return buildingNum;
	}

	public void setBuildingNum(String buildingNum) {
		this.buildingNum = buildingNum;
	}

	public String getBuildingName() {
		return buildingName;
	}

	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public String toString() {
		// Lists distcode, number, name and id in that order. The enabled flag is left out of the
		// text, so two objects that differ only in it print the same.
		StringBuffer buf = new StringBuffer();
		buf.append("distcode=" + distCode);
		buf.append(",buildingNum=" + buildingNum);
		buf.append(",buildingName=" + buildingName);
		buf.append(",id="+id);
		return "[" +buf.toString() + "]";
	}
	
}
