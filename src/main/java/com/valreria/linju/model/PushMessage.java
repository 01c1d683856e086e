/*
 * Models one pushed message: its send type and sender code, name and picture, send time, title,
 * content, an h5Id, a message type, plus rcode and remark. recordId starts at -1, id at 0 and all
 * strings at null. Values arrive through setters and leave through a subset of getters or the
 * bracketed toString text. Field declarations are interleaved with accessors, which has no effect
 * on behaviour.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class PushMessage implements Serializable {

    /**
     * Defaults to -1 and is independent of id; toString omits it, so two messages that differ only
     * in recordId print the same.
     */
    private long recordId = -1;
    private String sendType=null;
    private String sendUserCode=null;
    private String sendUserName=null;
    private String sendUserPic=null;
    private String sendTime=null;
    private String title=null;
    private String content=null;
    private String h5Id=null;
    private String msgType=null;

    public long getRecordId() {
        return recordId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getSendUserPic() {
        return sendUserPic;
    }

    public void setSendUserCode(String sendUserCode) {
        this.sendUserCode = sendUserCode;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getTitle() {
        return title;
    }

    public void setSendUserPic(String sendUserPic) {
        this.sendUserPic = sendUserPic;
    }

    public String getContent() {
        return content;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getH5Id() {
        return h5Id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private int id;

    public int getId() {
        return id;
    }

    /**
     * Declared without an initializer, so it starts null exactly like the fields set to null
     * explicitly above; remark below behaves the same way.
     */
    private String rcode;
    public void setContent(String content) {
        this.content = content;
    }

    public void setH5Id(String h5Id) {
        this.h5Id = h5Id;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setRcode(String rcode) {
        this.rcode = rcode;
    }

    private String remark;
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // The locals sendtype, susercode, susername, suserpic and stime don't clash with field
        // names, so those fields are read without this.; the later locals do clash and need it.
        String sendtype="sendtype="+sendType;
        String susercode=",susercode="+sendUserCode;
        String susername=",susername="+sendUserName;
        String suserpic=",suserpic="+sendUserPic;
        String stime=",stime="+sendTime;
        String title=",title="+this.title;
        String content=",content="+this.content;
        String h5id=",h5id="+this.h5Id;
        String msgtype=",msgtype="+this.msgType;
        String rcode=",rcode="+this.rcode;
        String remark=",remark="+this.remark;
        String id=",id="+this.id;
        StringBuffer sb=new StringBuffer("[");
        sb.append(sendtype).append(susercode).append(susername).append(suserpic).append(stime).append(title).append(content).
        		append(h5id).append(msgtype).append(rcode).append(remark).append(id).append("]");
        return sb.toString();
    }

}
