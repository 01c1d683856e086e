/*
 * Combines a user record (code, name, phone, address, type, status, pics, content, community code,
 * bUserCode, bUserName, creation time) with staff fields (sno, duty, pic, zno, pno, h5Id,
 * extraCode, staffCommunityCode). The two groups have different defaults: the first starts null
 * and the second starts as an empty string. Getters cover id, user code and name, type, status,
 * content, bUserName, creation time, duty and extraCode; the remaining fields are seen only
 * through toString.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class StaffUser implements Serializable {

	private int id;
	private String userCode;
	private String userName;
	private String phone;
	private String address;
	private String type;
	private String status;
	private String pics;
	private String content;
	private String communityCode;
	/**
	 * The b-prefixed code and name form a separate pair of user fields, set independently of
	 * userCode and userName.
	 */
	private String bUserCode;
	private String bUserName;
	private String createTime;
	/**
	 * Initialised to an empty string, so an unset value prints as sno= with nothing after it
	 * rather than sno=null. The same holds for each field below it through staffCommunityCode, and
	 * getDuty and getExtraCode return an empty string, not null, until set.
	 */
	private String sno = "";
	private String duty = "";
	private String pic = "";
	private String zno = "";
	private String pno = "";
	private String h5Id = "";
	private String extraCode = "";
	/**
	 * Kept separate from communityCode; the two may hold different values, and toString prints
	 * both.
	 */
	private String staffCommunityCode = "";
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setUserCode(String code) {
		userCode = code;
	}
	
	public String getUserCode() {
		return userCode;
	}
	
	public void setUserName(String name) {
		userName = name;
	}
	
	public String getUserName() {
		return userName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public String getType() {
		return type;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getStatus() {
		return status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getBUserName() {
		return bUserName;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}
	
	public String getCreateTime() {
		return createTime;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getDuty() {
		return duty;
	}

	public void setCommunityCode(String code) {
		this.communityCode = code;
	}
	
	public String getExtraCode() {
		return extraCode;
	}

	public void setBUserCode(String code) {
		this.bUserCode = code;
	}

	public void setBUserName(String name) {
		this.bUserName = name;
	}

	public void setCreateTime(String time) {
		this.createTime = time;
	}

	public void setSno(String sno) {
		this.sno = sno;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setZno(String zno) {
		this.zno = zno;
	}

	public void setPno(String pno) {
		this.pno = pno;
	}

	public void setH5Id(String h5Id) {
		this.h5Id = h5Id;
	}

	public void setExtraCode(String code) {
		this.extraCode = code;
	}

	public void setStaffCommunityCode(String code) {
		this.staffCommunityCode = code;
	}

	@Override
	public String toString() {
		// Prints the null-defaulted user fields first, then the id, then the empty-defaulted staff
		// fields; extraCode is not printed. For a fresh object the tail reads
		// ,id=0,sno=,duty=,pic=,zno=,pno=,h5id=,staffcommunitycode= before the closing bracket.
		StringBuffer buf = new StringBuffer();
		buf.append("usercode=" + userCode);
		buf.append(",username=" + userName);
		buf.append(",phone=" + phone);
		buf.append(",address=" + address);
		buf.append(",type=" + type);
		buf.append(",status=" + status);
		buf.append(",pics=" + pics);
		buf.append(",content=" + content);
		buf.append(",communitycode=" + communityCode);
		buf.append(",busercode=" + bUserCode);
		buf.append(",busername=" + bUserName);
		buf.append(",createtime=" + createTime);
		buf.append(",id="+id);
		buf.append(",sno="+sno);
		buf.append(",duty="+duty);
		buf.append(",pic="+pic);
		buf.append(",zno="+zno);
		buf.append(",pno="+pno);
		buf.append(",h5id="+h5Id);
		buf.append(",staffcommunitycode="+staffCommunityCode);
		return "[" +buf.toString() + "]";
	}

}
