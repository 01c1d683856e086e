/*
 * Represents one service unit: its type code and name, the unit name, phone number, address, an
 * h5Id, creating user and time, lon and lat, an order number, a picture and a community code.
 * Everything is text except the int id, so these values are stored and printed exactly as given.
 * Setters fill the fields, a handful of getters read them back, and toString lists every field in
 * brackets.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class ServiceUnit implements Serializable{
    /**
     * id is set to 0 and the strings to null explicitly, which matches what Java would assign
     * anyway.
     */
    private int id=0;
    private String typeCode=null;
    private String typeName=null;
    private String unitName=null;
    private String phoneNumber=null;
    private String address=null;
    private String h5Id=null;
    private String createUser=null;
    private String createTime=null;
    /**
     * lon and lat are kept as strings with no parsing or range check, so any text, even a
     * non-number, is accepted and printed as given.
     */
    private String lon=null;
    private String lat=null;
    private String orderNum=null;
    private String pic=null;
    private String communityCode=null;

    public String getUnitName() {
        return unitName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getAddress() {
        return address;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getH5Id() {
        return h5Id;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPic() {
        return pic;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setH5Id(String h5Id) {
        this.h5Id = h5Id;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    @Override
    public String toString() {
        // The first four keys keep the camelCase field names, while later keys are lower case, so
        // anything parsing this output must match typeCode, not typecode.
        String typecode="typeCode="+typeCode;
        String typename=",typeName="+typeName;
        String unitname=",unitName="+unitName;
        String phonenumber=",phoneNumber="+phoneNumber;
        String address=",address="+this.address;
        String h5id=",h5id="+this.h5Id;
        String createuser=",createuser="+this.createUser;
        String createtime=",createtime="+this.createTime;
        String lon=",lon="+this.lon;
        String lat=",lat="+this.lat;
        String ordernum=",ordernum="+this.orderNum;
        String pic=",pic="+this.pic;
        String communitycode=",communitycode="+communityCode;
        String id=",id="+this.id;

        StringBuffer sb=new StringBuffer("[");
        sb.append(typecode).append(typename).append(unitname).append(phonenumber).append(address).append(h5id)
                .append(createuser).append(createtime).append(lon).append(lat).append(ordernum).append(pic).append(communitycode).append(id).append("]");
        return sb.toString();
    }
}
