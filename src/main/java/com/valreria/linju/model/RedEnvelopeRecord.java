/*
 * Stores one red envelope entry: the send id and time, validity time, title, the redBagSum and
 * redBagNo values, and the receiving user, that user's name and the receive time. Times and
 * amounts are all held as strings, so no arithmetic or date handling happens here. toString
 * renders the fields in a fixed order inside brackets, using the short keys senddt, validdt,
 * getuser, getusername and getdt instead of the field names.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class RedEnvelopeRecord implements Serializable {
    /**
     * Fields carry no initializer, so the strings begin null and id begins at 0 until their
     * setters run.
     */
    private int id;
    private String sendId;
    private String sendTime;
    private String validTime;
    private String title;
    private String redBagSum;
    private String redBagNo;
    private String receiveUser;
    private String receiveUserName;
    private String receiveTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getRedBagSum() {
        return redBagSum;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRedBagSum(String redBagSum) {
        this.redBagSum = redBagSum;
    }

    public void setRedBagNo(String redBagNo) {
        this.redBagNo = redBagNo;
    }

    public void setReceiveUser(String receiveUser) {
        this.receiveUser = receiveUser;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    @Override
    public String toString() {
        String sendid="sendid="+sendId;
        String senddt=",senddt="+sendTime;
        String validdt=",validdt="+validTime;
        String title=",title="+this.title;
        String redbagsum=",redbagsum="+this.redBagSum;
        String redbagno=",redbagno="+this.redBagNo;
        String getuser=",getuser="+this.receiveUser;
        String getusername=",getusername="+this.receiveUserName;
        String getdt=",getdt="+this.receiveTime;
        String id=",id="+this.id;
        StringBuffer sb=new StringBuffer("[");
        // With sendId s1, redBagSum 10, receiveUser u2 and nothing else set, it prints
        // [sendid=s1,senddt=null,validdt=null,title=null,redbagsum=10,redbagno=null,getuser=u2,getusername=null,getdt=null,id=0].
        sb.append(sendid).append(senddt).append(validdt).append(title).append(redbagsum).append(redbagno).append(getuser)
                .append(getusername).append(getdt).append(id).append("]");
        return sb.toString();
    }
}
