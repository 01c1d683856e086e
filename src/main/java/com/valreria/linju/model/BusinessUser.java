/*
 * Holds one business user's record as plain fields filled through setters, with getters for some
 * of them, and renders every field, the numeric id included, into a bracketed key=value string in
 * toString. Being Serializable, instances go through default Java serialization with all these
 * non-transient fields.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class BusinessUser implements Serializable {
    private int id;
    /**
     * String fields start as null, which toString prints as the text null through string
     * concatenation.
     */
    private String objId=null;
    private String businessUserCode=null;
    private String businessUserName=null;
    private String businessPhone=null;
    private String pic=null;
    private String sex=null;
    private String createTime=null;
    private String status=null;

    public String getBusinessUserName() {
        return businessUserName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessUserCode(String businessUserCode) {
        this.businessUserCode = businessUserCode;
    }

    public String getSex() {
        return sex;
    }

    public void setBusinessUserName(String businessUserName) {
        this.businessUserName = businessUserName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        String objid="objid="+objId;
        String busercode=",busercode="+this.businessUserCode;
        String busername=",busername="+this.businessUserName;
        String bphone=",bphone="+this.businessPhone;
        // this.pic is required here: a bare pic would name the local being declared, which is not
        // yet assigned, and the line would not compile.
        String pic=",pic="+this.pic;
        String sex=",sex="+this.sex;
        String createtime=",createtime="+this.createTime;
        String status=",status="+this.status;
        String id=",id="+this.id;
        // For objId a1, id 3 and nothing else set, the result is
        // [objid=a1,busercode=null,busername=null,bphone=null,pic=null,sex=null,createtime=null,status=null,id=3].
        StringBuffer sb=new StringBuffer("[");
        sb.append(objid).append(busercode).append(busername).append(bphone).append(pic).append(sex).append(createtime).append(status).append(id).append("]");
        return sb.toString();
    }
}
