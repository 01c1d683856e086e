/*
 * Describes one house by its building, unit, floor and room numbers; toilet, parlor and bathroom
 * counts; direction, space, picture, owners, owner phone, remark and creation time. It also has an
 * int id and an enabled flag. All measurements and counts are Strings, so no arithmetic or range
 * check happens here. Getters cover unit number, floor, room number, owners and id; the other
 * fields reach callers only through toString.
 */
package com.valreria.linju.model;

import java.io.Serializable;

/**
 * 户信息Bean
 *
 */
public class House implements Serializable {
	
	private int id;
	/**
	 * Starts false and is left out of the toString output.
	 */
	private boolean enabled = false;
	private String buildingNum = null;	//楼栋号
	private String unitNum = null;		//单元号
	private String floor = null;		//楼层号
	private String zoomNum = null;		//室号
	private String toilets = null;		//厕所数
	private String parlors = null;		//厅数
	/**
	 * Held as text like the toilet and parlor counts, and null until set.
	 */
	private String bathrooms = null;
	private String direction = null;	//朝向
	/**
	 * Area is a string, so its unit and number of decimals are whatever the caller passes.
	 */
	private String space = null;		//面积
	private String pic = null;			//图片
	private String owners = null;		//户主
	private String remark = null;		//备注
	private String phone = null;		//户主电话
	private String createTime = null;	//创建时间
	
	public String getUnitNum() {
		return unitNum;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public void setBuildingNum(String buildingNum) {
		this.buildingNum = buildingNum;
	}

	public String getFloor() {
		return floor;
	}

	public void setUnitNum(String unitNum) {
		this.unitNum = unitNum;
	}

	public String getZoomNum() {
		return zoomNum;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getOwners() {
		return owners;
	}

	public void setZoomNum(String zoomNum) {
		this.zoomNum = zoomNum;
	}
	
	public int getId() {
		return id;
	}

	public void setToilets(String toilets) {
		this.toilets = toilets;
	}

	public void setParlors(String parlors) {
		this.parlors = parlors;
	}

	public void setBathrooms(String bathrooms) {
		this.bathrooms = bathrooms;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public void setSpace(String space) {
		this.space = space;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setOwners(String owners) {
		this.owners = owners;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		// Writes the fourteen string fields in declaration order, then the id; enabled is never
		// printed. A house with only id 12 and floor 5 set prints
		// [buildingNum=null,unitNum=null,floor=5,...,createtime=null,id=12]. The keys buildingNum,
		// unitNum and zoomNum keep their camel case, while the rest are lowercase.
		StringBuffer buf = new StringBuffer();
		buf.append("buildingNum=" + buildingNum);
		buf.append(",unitNum=" + unitNum);
		buf.append(",floor=" + floor);
		buf.append(",zoomNum=" + zoomNum);
		buf.append(",toilets=" + toilets);
		buf.append(",parlors=" + parlors);
		buf.append(",bathrooms=" + bathrooms);
		buf.append(",direction=" + direction);
		buf.append(",space=" + space);
		buf.append(",pic=" + pic);
		buf.append(",owners=" + owners);
		buf.append(",remark=" + remark);
		buf.append(",phone=" + phone);
		buf.append(",createtime=" + createTime);
		buf.append(",id="+id);
		return "[" +buf.toString() + "]";
	}
	
}
