/*
 * Serializable record of a user: account fields, default community and house codes, a token, and
 * links to the community, house and house-user entities. Most fields start null, dbId starts at -1
 * and level at 0. Several fields can be set but have no getter in this class: password, userType,
 * imei, status, remark, pushId, loginTime and the house link. Most of them are therefore visible
 * only through toString, which also leaves out the password and the token.
 */
package com.valreria.linju.model;

import java.io.Serializable;

/**
 * The three linked entity fields are not transient, so Java serialization writes them out together
 * with the user.
 */
public class UserEntity implements Serializable {

	private long dbId = -1;
	private String userCode = null;			//用户ID
	private String password = null;				//密码
	private String userType = null;			//用户类型
	private String alias = null;					//用户昵称
	private String url = null;						//头像链接地址
	private String imei = null;					//用户 imei 标识
	private int level ;           //用户等级
	private String status = null;					//用户状态
	private String remark = null;					//备注说明
	private String pushId = null;					//推送消息 id
	private String loginTime = null;				//最后一次登录时间
	private String communityCode = null;	//默认小区ID
	private String houseCode = null;			//默认房屋ID

	/**
	 * The token can be read through getToken but is left out of toString.
	 */
	private String token = null;   //token

	private Community communityEntity = null;
	private House houseEntity = null;
	private HouseUser houseUserEntity = null;

	public UserEntity(){

	}

	public long getDbId() {
		return dbId;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	public void setDbId(long dbId) {
		this.dbId = dbId;
	}

	public void setCommunityEntity(Community communtiyEntity) {
		this.communityEntity = communtiyEntity;
	}
	public void setHouseEntity(House houseEntity) {
		this.houseEntity = houseEntity;
	}
	public void setHouseUserEntity(HouseUser houseUserEntity) {
		this.houseUserEntity = houseUserEntity;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getUserCode() {
		return userCode;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getAlias() {
		return alias;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getUrl() {
		return url;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public String getCommunityCode() {
		return communityCode;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getHouseCode() {
		return houseCode;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public int getLevel() {
		return level;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getToken() {
		return token;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public Community getCommunityEntity() {
		return communityEntity;
	}
	public void setPushId(String pushId) {
		this.pushId = pushId;
	}
	public HouseUser getHouseUserEntity() {
		return houseUserEntity;
	}
	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}
	public void setCommunityCode(String communityCode) {
		this.communityCode = communityCode;
	}
	public void setHouseCode(String houseCode) {
		this.houseCode = houseCode;
	}
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Prints every field but the password and the token in one bracketed line, and null fields
	 * print as "null". The three linked entities have no "=" after their labels, so an unset house
	 * comes out as ",houseEntitynull".
	 */
	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();
		builder.append("[");

		builder.append("dbID="+dbId);
		builder.append(",usercode="+userCode);
		builder.append(",usertype="+userType);
		builder.append(",alias="+alias);
		builder.append(",url="+url);
		builder.append(",imei="+imei);
		builder.append(",status="+status);
		builder.append(",remark="+remark);
		builder.append(",pushid="+pushId);
		builder.append(",logintime="+loginTime);
		builder.append(",communitycode="+communityCode);
		builder.append(",housecode="+houseCode);
		// String concatenation already prints a null link as "null", so the ternary only decides
		// whether toString gets called.
		builder.append(",commuEntity"+(communityEntity==null?communityEntity:communityEntity.toString()));
		builder.append(",houseEntity"+(houseEntity==null?houseEntity:houseEntity.toString()));
		builder.append(",houseUserEntity"+(houseUserEntity==null?houseUserEntity:houseUserEntity.toString()));

		builder.append("]");

		return builder.toString();
	}
}
