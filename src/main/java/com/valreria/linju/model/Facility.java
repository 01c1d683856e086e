/*
 * Carries one facility's details as mutable fields set one at a time, and gives a one-line
 * bracketed dump of them through toString. Two identifiers sit side by side: a long recordId that
 * starts at -1, and an int id declared further down, each with its own getter and setter. Only
 * some fields have getters. toString reports id but neither recordId nor the manager code and
 * name.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class Facility implements Serializable{

    /**
     * Stays -1 until setRecordId runs; in this class only getRecordId reads it.
     */
    private long recordId = -1;
    private String code = null;
    private String communityCode = null;
    private String name = null;
    private String introduction = null;
    private String introductionId = null;
    private String standard = null;
    private String standardId = null;
    private String dutyMan = null;
    private String phone = null;
    private String pic = null;
    private String status = null;
    private String managerCode = null;
    private String managerName = null;

    public long getRecordId() {
        return recordId;
    }

    /**
     * Assigns the int id field declared below; Java resolves fields wherever they are declared in
     * the class, so this order compiles.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getManagerCode() { return managerCode;  }

    public void setIntroductionId(String introductionId) {
        this.introductionId = introductionId;
    }

    public String getManagerName() { return managerName; }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    /**
     * Defaults to 0, unlike recordId's -1, so an unset id shows as id=0 in toString.
     */
    private int id;
    public int getId() {
        return id;
    }

    public void setStandardId(String standardId) {
        this.standardId = standardId;
    }

    public void setDutyMan(String dutyMan) {
        this.dutyMan = dutyMan;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setManagerCode(String managerCode) { this.managerCode = managerCode; }

    public void setManagerName(String managerName) { this.managerName = managerName; }

    @Override
    public String toString() {
        // The locals reuse the field names, so each field is read through this.; the pieces join
        // into [code=...,communitycode=...,...,status=...,id=...], with unset strings shown as
        // null.
        String code="code="+this.code;
        String communitycode=",communitycode="+this.communityCode;
        String name=",name="+this.name;
        String introduction=",introduction="+this.introduction;
        String introductionid=",introductionid="+this.introductionId;
        String standard=",standard="+this.standard;
        String standardid=",standardid="+this.standardId;
        String dutyman=",dutyman="+this.dutyMan;
        String phone=",phone="+this.phone;
        String pic=",pic="+this.pic;
        String status=",status="+this.status;
        String id=",id="+this.id;
        StringBuffer sb=new StringBuffer("[");
        sb.append(code).append(communitycode).append(name).append(introduction).append(introductionid).append(standard)
                .append(standardid).append(dutyman).append(phone).append(pic).append(status).append(id).append("]");
        return sb.toString();
    }


}
