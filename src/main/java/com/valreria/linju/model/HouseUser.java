/*
 * Records a user's tie to one house: the house, the user with phone and type, the community,
 * district and building codes with their names, an authentication marker, creation time, status
 * and a remark. Fields are written through setters and mostly read through matching getters. Two
 * fields carry defaults, status at "1" and remark as empty, so a freshly built object already
 * shows those in its text form. toString lists every field in a fixed order inside brackets.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class HouseUser implements Serializable {
    /**
     * Defaults to 0 until setId is called, and toString prints it last.
     */
    private int id;
    private String houseId;
    private String houseName;
    private String userCode;
    private String userName;
    private String phone;
    private String userType;
    private String communityCode;
    private String communityName;
    private String distCode;
    private String distName;
    private String buildingId;
    private String buildingName;
    //用户认证类型
    private String authentication;
    private String createTime;
    /**
     * Starts as "1", so toString prints status=1 for a record whose status was never set;
     * setStatus(null) replaces it, and then status=null is printed.
     */
    private String status="1";

    /**
     * Starts as the empty string, so an untouched record prints ,remark= with nothing after the
     * equals sign instead of null.
     */
    private String remark="";//备注

    public String getHouseId() {
        return houseId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCommunityCode() {
        return communityCode;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getDistCode() {
        return distCode;
    }

    public void setDistCode(String distCode) {
        this.distCode = distCode;
    }

    public String getDistName() {
        return distName;
    }

    public void setDistName(String distName) {
        this.distName = distName;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getRemark() {
        return remark;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        String houseid="houseid="+houseId;
        String housename=",housename="+houseName;
        String usercode=",usercode="+userCode;
        String username=",username="+userName;
        // From here on, this. is needed wherever a local shares the field's name; earlier lines
        // such as houseId have no clashing local and read the field directly.
        String phone=",phone="+this.phone;
        String usertype=",usertype="+userType;
        String communitycode=",communitycode="+communityCode;
        String communityname=",communityname="+communityName;
        String distcode=",distcode="+distCode;
        String distname=",distname="+distName;
        String buildingid=",buildingid="+buildingId;
        String buildingname=",buildingname="+buildingName;
        String status=",status="+this.status;
        String authentication=",authentication="+this.authentication;
        String createtime=",createtime="+this.createTime;
        String remark=",remark="+this.remark;
        String id=",id="+this.id;

        // With house H1, user U1, status left at its default and everything else unset, the output
        // is
        // [houseid=H1,housename=null,usercode=U1,...,status=1,authentication=null,createtime=null,remark=,id=0].
        StringBuffer sb=new StringBuffer("[");
        sb.append(houseid).append(housename).append(usercode).append(username).append(phone).append(usertype)
                .append(communitycode).append(communityname).append(distcode).append(distname).append(buildingid).append(buildingname).append(status)
                .append(authentication).append(createtime).append(remark).append(id).append("]");
        return sb.toString();
    }
}
