/*
 * Holds one staff member: an int id, name, phone, duty, picture, zno, pno, status, community code,
 * remark and a long timestamp. Id, name, phone, duty, picture, zno, pno and timestamp have getter
 * and setter pairs. Status and community code have setters only and are visible afterwards just in
 * toString.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class StaffMember implements Serializable {
	
	private int id;
	private String name;
	private String phone;
	private String duty;
	private String pic;
	private String zno;
	private String pno;
	private String status;
	private String communityCode;
	private String remark;
	/**
	 * Starts at -1 rather than 0, so getTimestamp returns -1 until setTimestamp is called. A
	 * caller can therefore tell an unset value apart from a stored 0.
	 */
	private long timestamp = -1L;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public void setTimestamp(long time) {
		this.timestamp = time;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getDuty() {
		return duty;
	}
	
	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPic() {
		return pic;
	}

	public void setZno(String zno) {
		this.zno = zno;
	}

	public String getZno() {
		return zno;
	}

	public void setPno(String pno) {
		this.pno = pno;
	}

	public String getPno() {
		return pno;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public long getTimestamp() {
		return timestamp;
	}

	public void setCommunityCode(String code) {
		this.communityCode = code;
	}
	
	@Override
	public String toString() {
		// Prints the string fields in declaration order with the id last. The timestamp is left
		// out, so two members that differ only in timestamp print identically.
		StringBuffer buf = new StringBuffer();
		buf.append("name=" + name);
		buf.append(",phone=" + phone);
		buf.append(",duty=" + duty);
		buf.append(",pic=" + pic);
		buf.append(",zno=" + zno);
		buf.append(",pno=" + pno);
		buf.append(",status=" + status);
		buf.append(",communitycode=" + communityCode);
		buf.append(",remark=" + remark);
		buf.append(",id="+id);
		return "[" +buf.toString() + "]";
	}
	
}
