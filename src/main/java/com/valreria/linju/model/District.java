/*
 * Holds one district row: an int id, the district code and name, the creating user, the creation
 * time, the code of its community and an enabled flag. Only the code, name and flag can be read
 * back through getters.
 */
package com.valreria.linju.model;

import java.io.Serializable;

/**
 * 小区信息Bean
 *
 */
public class District implements Serializable {

	private int id;
	private String distCode;
	private String distName;
	private String createUser;
	private String createTime;
	private String communityCode;
	/**
	 * Defaults to false, so a district is disabled until setEnabled(true) runs.
	 */
	private boolean enabled = false;
	
	public String getDistCode() {
		return distCode;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDistCode(String distCode) {
		this.distCode = distCode;
	}
	
	public void setEnabled(boolean state) {
		this.enabled = state;
	}

	public String getDistName() {
		return distName;
	}

	public void setDistName(String distName) {
		this.distName = distName;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public void setCommunityCode(String code) {
		this.communityCode = code;
	}
	
	@Override
	public String toString() {
		// Prints code, name, creator, creation time and community code, then the id. The enabled
		// flag is left out, so it cannot be seen in logs built from this text.
		StringBuffer buf = new StringBuffer();
		buf.append("distcode=" + distCode);
		buf.append(",distname=" + distName);
		buf.append(",createuser=" + createUser);
		buf.append(",createtime=" + createTime);
		buf.append(",communitycode=" + communityCode);
		buf.append(",id="+id);
		return "[" +buf.toString() + "]";
	}

}
