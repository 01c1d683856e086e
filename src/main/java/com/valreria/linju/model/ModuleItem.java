/*
 * Describes one module entry with code, name, picture, type, URL, section code, remark, order
 * number and a flag, all set through setters and printed by toString. Fields are declared
 * throughout the class next to their accessors, and Java treats them the same wherever they sit.
 * recordId starts at -1, id at 0 and flag at "f1", while the text fields start null.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class ModuleItem implements Serializable{

    /**
     * Separate from the int id declared below; toString leaves recordId out.
     */
    private long recordId = -1;
    private String code=null;
    private String name=null;
    private String pic=null;
    private String type=null;
    private String url=null;

    public long getRecordId() {
        return recordId;
    }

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

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private int id;

    public int getId() {
        return id;
    }

    private String sectionCode=null;
    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    /**
     * Non-null default: getFlag returns "f1" until setFlag replaces it, and toString prints
     * flag=f1 for an untouched item.
     */
    private String flag = "f1";
    public String getFlag() {
        return flag;
    }

    private String remark = null;
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Kept as text and printed as given; nothing here parses or checks it.
     */
    private String orderNum=null;
    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        String code="code="+this.code;
        String name=",name="+this.name;
        String pic=",pic="+this.pic;
        String type=",type="+this.type;
        String url=",url="+this.url;
        String sectioncode=",sectioncode="+this.sectionCode;
        String remark=",remark="+this.remark;
        String ordernum=",ordernum="+this.orderNum;
        String id=",id="+this.id;
        String flag=",flag="+this.flag;
        StringBuffer sb=new StringBuffer("[");
        sb.append(code).append(name).append(pic).append(type).append(url).
                append(sectioncode).append(remark).append(ordernum).append(id).append(flag).append("]");
        return sb.toString();
    }

}
