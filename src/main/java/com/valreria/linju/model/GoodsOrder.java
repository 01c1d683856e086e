/*
 * Describes one goods order: the sUser code, name and picture, content and picture references, the
 * four codes zno, pno, bno and tno, price, deadline, status, creation time and community, plus two
 * lists of URLs. Every field starts null, the String id included, and is filled through setters
 * before it is read back through the getters or printed by toString. toString builds a bracketed,
 * comma-separated key=value string and guards the two lists, so an unset list prints as null
 * instead of failing. Because the class is Serializable, whatever objects the lists hold must
 * themselves be serializable for default serialization to succeed.
 */
package com.valreria.linju.model;

import java.io.Serializable;
import java.util.List;

public class GoodsOrder implements Serializable {
    private String type=null;
    private String sUserCode=null;
    private String sUserName=null;
    private String sUserPic=null;
    private String content=null;
    private String pics=null;
    private String zno=null;
    private String pno=null;
    private String bno=null;
    private String tno=null;
    /**
     * Price and deadline are kept as text, so no parsing or range check happens here; callers get
     * back exactly the string they set.
     */
    private String price=null;
    private String deadline=null;
    private String status=null;
    private String createTime=null;
    private String communityCode=null;

    private String id=null;
    /**
     * These are raw List types, so element types go unchecked and any object can be stored.
     * getFirstUrlList hands back the same list reference that was set, not a copy.
     */
    private List firstUrlList=null;
    private List afterUrlList=null;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFirstUrlList(List firstUrlList) {
        this.firstUrlList = firstUrlList;
    }

    public String getSUserName() {
        return sUserName;
    }

    public void setSUserCode(String sUserCode) {
        this.sUserCode = sUserCode;
    }

    public String getSUserPic() {
        return sUserPic;
    }

    public void setSUserName(String sUserName) {
        this.sUserName = sUserName;
    }

    public String getContent() {
        return content;
    }

    public void setSUserPic(String sUserPic) {
        this.sUserPic = sUserPic;
    }

    public String getZno() {
        return zno;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPno() {
        return pno;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getBno() {
        return bno;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setCommunityCode(String communityCode) {
        this.communityCode = communityCode;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setZno(String zno) {
        this.zno = zno;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }

    public String getId() {
        return id;
    }

    public void setBno(String bno) {
        this.bno = bno;
    }

    public List getFirstUrlList() {
        return firstUrlList;
    }

    public void setTno(String tno) {
        this.tno = tno;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        String type = "type=" + this.type;
        // No local named sUserCode is in scope, so the field can be read without this.; the later
        // lines have same-named locals and need it.
        String susercode = ",susercode=" + sUserCode;
        String susername = ",susername=" + this.sUserName;
        String suserpic = ",suserpic=" + this.sUserPic;
        String content = ",content=" + this.content;
        String pics = ",pics=" + this.pics;
        String status = ",status=" + this.status;
        String communitycode = ",communitycode=" + this.communityCode;
        String zno = ",zno=" + this.zno;
        String pno = ",pno=" + this.pno;
        String bno = ",bno=" + this.bno;
        String tno = ",tno=" + this.tno;
        String price = ",price=" + this.price;
        String deadline = ",deadline=" + this.deadline;
        String createtime=",createtime="+this.createTime;
        String id = ",id=" + this.id;

        // The null check matters, because calling toString on a null list would throw
        // NullPointerException. With the check, an unset list yields ,firsturlList=null, and an
        // ArrayList holding a and b yields ,firsturlList=[a, b].
        String firsturlList = ",firsturlList=" + ((this.firstUrlList==null)?null:this.firstUrlList.toString());
        String afterurlList = ",afterurlList=" + ((this.afterUrlList!=null)?this.afterUrlList.toString():null);
        StringBuffer sb = new StringBuffer("[");
        sb.append(type).append(susercode).append(susername).append(suserpic).append(content)
                .append(pics).append(status).append(communitycode).append(zno).append(pno).append(bno).append(tno).append(price).append(deadline)
                .append(createtime).append(id).append(firsturlList).append(afterurlList).append("]");
        return sb.toString();
    }


}
