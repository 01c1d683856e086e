/*
 * Represents one property fee bill with thirty fields. These are its type, community code, fee
 * number, status and title; start, end and payment start/end dates; house, district and building
 * ids with house description, owner and phone; feeCount, price, feeAll, priceOff, priceSub and
 * fee; and pay type, pay time, trade number and payer type, code and name. Apart from the int id
 * every value, including prices and dates, is a String, so nothing is computed or validated here.
 * Read access is limited to type, fee number, status, title, end date, fee, pay time and id.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class PropertyFeeBill implements Serializable {
	
	private int id;
	private String type = null;
	private String communityCode = null;
	private String feeNo = null;
	private String status = null;
	private String title = null;
	private String startDate = null;
	private String endDate = null;
	private String payStartDate = null;
	private String payEndDate = null;
	/**
	 * houseId and buildingId are strings, while House keeps its id as an int, so matching a bill
	 * to a House needs a conversion.
	 */
	private String houseId = null;
	/**
	 * Held as text, the same type as District's distCode.
	 */
	private String distCode = null;
	private String buildingId = null;
	private String houseDesc = null;
	private String houseOwner = null;
	private String housePhone = null;
	/**
	 * feeCount, price, feeAll, priceOff, priceSub and fee are independent strings, and nothing
	 * here derives one from another. A caller that changes price must also set fee itself if the
	 * two are to agree.
	 */
	private String feeCount = null;
	private String price = null;
	private String feeAll = null;
	private String priceOff = null;
	private String priceSub = null;
	private String fee = null;
	private String payType = null;
	private String payTime = null;
	/**
	 * Trade number, pay time and the payer fields stay null until set, and toString prints them as
	 * null.
	 */
	private String tradeNo = null;
	private String payUserType = null;
	private String payUserCode = null;
	private String payUserName = null;
	private String remark = null;
	private String createTime = null;
	
	public void setPayUserName(String name) {
		this.payUserName = name;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setCreateTime(String time) {
		this.createTime = time;
	}
	
	public String getType() {
		return type;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getFeeNo() {
		return feeNo;
	}

	public void setCommunityCode(String code) {
		this.communityCode = code;
	}
	
	public String getStatus() {
		return status;
	}

	public void setFeeNo(String feeNo) {
		this.feeNo = feeNo;
	}
	
	public String getTitle() {
		return title;
	}

	public void setStatus(String state) {
		this.status = state;
	}
	
	public String getEndDate() {
		return endDate;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getFee() {
		return fee;
	}

	public void setStartDate(String date) {
		this.startDate = date;
	}
	
	public String getPayTime() {
		return payTime;
	}

	public void setEndDate(String date) {
		this.endDate = date;
	}
	
	public int getId() {
		return id;
	}

	public void setPayStartDate(String date) {
		this.payStartDate = date;
	}
	
	public void setPayEndDate(String date) {
		this.payEndDate = date;
	}
	
	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}
	
	public void setDistCode(String code) {
		this.distCode = code;
	}
	
	public void setBuildingId(String buildingId) {
		this.buildingId = buildingId;
	}
	
	public void setHouseDesc(String houseDesc) {
		this.houseDesc = houseDesc;
	}
	
	public void setHouseOwner(String houseOwner) {
		this.houseOwner = houseOwner;
	}
	
	public void setHousePhone(String phone) {
		this.housePhone = phone;
	}
	
	public void setFeeCount(String feeCount) {
		this.feeCount = feeCount;
	}
	
	public void setPrice(String price) {
		this.price = price;
	}
	
	public void setFeeAll(String feeAll) {
		this.feeAll = feeAll;
	}
	
	public void setPriceOff(String priceOff) {
		this.priceOff = priceOff;
	}
	
	public void setPriceSub(String priceSub) {
		this.priceSub = priceSub;
	}
	
	public void setFee(String fee) {
		this.fee = fee;
	}
	
	public void setPayType(String payType) {
		this.payType = payType;
	}
	
	public void setPayTime(String time) {
		this.payTime = time;
	}
	
	public void setTradeNo(String no) {
		this.tradeNo = no;
	}
	
	public void setPayUserType(String type) {
		this.payUserType = type;
	}
	
	public void setPayUserCode(String code) {
		this.payUserCode = code;
	}
	
	@Override
	public String toString() {
		// Prints all twenty-nine string fields in declaration order, with the id moved to the end.
		// Two keys differ from the field names: feeNo appears as feino and houseDesc as housedesp,
		// so anything parsing this text must match those spellings.
		StringBuffer buf = new StringBuffer();
		buf.append("type=" + type);
		buf.append(",communitycode=" + communityCode);
		buf.append(",feino=" + feeNo);
		buf.append(",status=" + status);
		buf.append(",title=" + title);
		buf.append(",startdate=" + startDate);
		buf.append(",enddate=" + endDate);
		buf.append(",paystartdate=" + payStartDate);
		buf.append(",payenddate=" + payEndDate);
		buf.append(",houseid=" + houseId);
		buf.append(",distcode=" + distCode);
		buf.append(",buildingid=" + buildingId);
		buf.append(",housedesp=" + houseDesc);
		buf.append(",houseowner=" + houseOwner);
		buf.append(",housephone=" + housePhone);
		buf.append(",feecount=" + feeCount);
		buf.append(",price=" + price);
		buf.append(",feeall=" + feeAll);
		buf.append(",priceoff=" + priceOff);
		buf.append(",pricesub=" + priceSub);
		buf.append(",fee=" + fee);
		buf.append(",paytype=" + payType);
		buf.append(",paytime=" + payTime);
		buf.append(",tradeno=" + tradeNo);
		buf.append(",payusertype=" + payUserType);
		buf.append(",payusercode=" + payUserCode);
		buf.append(",payusername=" + payUserName);
		buf.append(",remark=" + remark);
		buf.append(",createtime=" + createTime);
		buf.append(",id="+id);
		return "[" +buf.toString() + "]";
	}
}
