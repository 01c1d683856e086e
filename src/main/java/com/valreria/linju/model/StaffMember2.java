/*
 * Holds one staff member's record: sno, name, picture, duty, phone, the zno and pno codes, an h5Id
 * and a community code, plus the long recordId and the int id. The sno value is written through
 * setSno and read back through getCode, so those two form a pair despite their differing names.
 * toString prints every field except recordId in bracketed key=value form.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class StaffMember2 implements Serializable {

    /**
     * Starts at -1 and is separate from id, which starts at 0; setId and setRecordId each update
     * only their own field.
     */
    private long recordId = -1;
    private String sno=null;
    private String name=null;
    private String pic=null;
    private String duty=null;
    private String phone = null;
    private String zno = null;
    private String pno = null;
    private String h5Id = null;
    private String communityCode = null;

    public long getRecordId() {
        return recordId;
    }

    /**
     * The id field written here is declared further down; where a field sits inside a class does
     * not matter to Java.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    /** 员工编号 */
    public String getCode() {
        return sno;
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

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getZno() {
        return zno;
    }

    public void setZno(String zno) {
        this.zno = zno;
    }

    public String getPno() {
        return pno;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }

    private int id;

    public int getId() {
        return id;
    }

    public void setH5Id(String h5Id) {
        this.h5Id = h5Id;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    @Override
    public String toString() {
        String sno="sno="+this.sno;
        String name=",name="+this.name;
        String pic=",pic="+this.pic;
        String duty=",duty="+this.duty;
        String phone=",phone="+this.phone;
        String zno=",zno="+this.zno;
        String pno=",pno="+this.pno;
        String h5id=",h5id="+this.h5Id;
        String communitycode=",communitycode="+this.communityCode;
        String id=",id="+this.id;
        StringBuffer sb=new StringBuffer("[");
        // With sno 007, name N and the rest unset, the output is
        // [sno=007,name=N,pic=null,duty=null,phone=null,zno=null,pno=null,h5id=null,communitycode=null,id=0].
        sb.append(sno).append(name).append(pic).append(duty).append(phone).append(zno).append(pno).append(h5id).append(communitycode).append(id).append("]");
        return sb.toString();
    }
}
