/*
 * Captures one repair order: the requesting user's code, name, phone and address, type and status,
 * picture references and content, community code, repair and creation times, and a business user's
 * code and name. Values move in through setters and out through getters or toString, which prints
 * all fourteen fields in a fixed order inside brackets.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class RepairOrder implements Serializable {
    /**
     * No field has an initializer, so id starts at 0 and every string at null.
     */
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
    private String repairTime;
    private String createTime;
    private String businessUserName;
    private String businessUserCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        String usercode="usercode="+userCode;
        String username=",username="+userName;
        String phone=",phone="+this.phone;
        String address=",address="+this.address;
        String type=",type="+this.type;
        String status=",status="+this.status;
        // The local is named pic, but the key it writes is pics, after the field.
        String pic=",pics="+this.pics;
        String content=",content="+this.content;
        String communitycode=",communitycode="+this.communityCode;
        // repairTime and the business user pair print whatever they hold, null included, through
        // string concatenation.
        String repairtime=",repairtime="+this.repairTime;
        String busercode=",busercode="+this.businessUserCode;
        String busername=",busername="+this.businessUserName;
        String createtime=",createtime="+this.createTime;
        String id=",id="+this.id;
        StringBuffer sb=new StringBuffer("[");
        // With userCode u1, phone 123, status 0, id 5 and the rest unset, the output is
        // [usercode=u1,username=null,phone=123,address=null,type=null,status=0,pics=null,...,createtime=null,id=5].
        sb.append(usercode).append(username).append(phone).append(address).append(type).append(status).append(pic)
                .append(content).append(communitycode).append(repairtime).append(busercode).append(busername).append(createtime).append(id).append("]");
        return sb.toString();
    }
}
