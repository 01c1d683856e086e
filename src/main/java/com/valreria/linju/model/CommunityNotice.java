/*
 * Represents one community notice: an int id plus community code, title, type, content, picture,
 * URL, order and visit numbers, user code, unit, charge, creation, start and validity times, and
 * status. Every field except the id is a String, including the numbers and the charge. Callers
 * fill it through setters. Title, pic, url and status can be read back, and toString renders the
 * full record.
 */
package com.valreria.linju.model;

import java.io.Serializable;

/**
 * 小区公告Bean
 */
public class CommunityNotice implements Serializable {
	
	private int id;
	private String communityCode = null;
	private String title = null;
	private String type = null;
	private String content = null;
	private String pic = null;
	private String url = null;
	/**
	 * Order and visit numbers are kept as strings. Sorting or counting by them needs a parse step
	 * outside this class, and null means the value was never set.
	 */
	private String orderNum = null;
	private String visitNum = null;
	private String userCode = null;
	private String unit = null;
	/**
	 * The charge is plain text too; no numeric format is enforced here.
	 */
	private String charge = null;
	/**
	 * The three time fields accept any string, and nothing here checks that startTime comes before
	 * validityTime.
	 */
	private String createTime = null;
	private String startTime = null;
	private String validityTime = null;
	private String status = null;

	public String getTitle() {
		return title;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setCommunityCode(String code) {
		this.communityCode = code;
	}

	public String getPic() {
		return pic;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setOrderNum(String ordernum) {
		this.orderNum = ordernum;
	}
	
	public void setVisitNum(String visitnum) {
		this.visitNum = visitnum;
	}
	
	public void setUserCode(String code) {
		this.userCode = code;
	}
	
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	public void setCharge(String charge) {
		this.charge = charge;
	}
	
	public void setCreateTime(String time) {
		this.createTime = time;
	}
	
	public void setStartTime(String time) {
		this.startTime = time;
	}
	
	public void setValidityTime(String time) {
		this.validityTime = time;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	@Override
	public String toString() {
		// Output follows field declaration order, except that the id comes last. A notice with
		// only id 7 set prints [communitycode=null,title=null,...,status=null,id=7].
		StringBuffer buf = new StringBuffer();
		buf.append("communitycode=" + communityCode);
		buf.append(",title=" + title);
		buf.append(",type=" + type);
		buf.append(",content=" + content);
		buf.append(",pic=" + pic);
		buf.append(",url=" + url);
		buf.append(",ordernum=" + orderNum);
		buf.append(",visitnum=" + visitNum);
		buf.append(",usercode=" + userCode);
		buf.append(",unit=" + unit);
		buf.append(",charge=" + charge);
		buf.append(",createtime=" + createTime);
		buf.append(",starttime=" + startTime);
		buf.append(",validitytime=" + validityTime);
		buf.append(",status=" + status);
		buf.append(",id="+id);
		return "[" +buf.toString() + "]";
	}
}
