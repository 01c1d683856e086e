/*
 * Records one post: an int id plus type, objId, poster code, name and picture, content, status,
 * remark and creation time, all as strings. Getters expose only the poster name, poster picture,
 * content and creation time. The other values are set and then seen only through toString.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class CommunityPost implements Serializable {
	
	private int id;
	private String type = null;
	private String objId = null;
	private String posterCode = null;
	private String posterName = null;
	private String posterPic = null;
	private String content = null;
	private String status = null;
	private String remark = null;
	private String createTime = null;
	
	public String getPosterName() {
		return posterName;
	}
	
	public void setId(int id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPosterPic() {
		return posterPic;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public String getContent() {
		return content;
	}

	public void setPosterCode(String posterCode) {
		this.posterCode = posterCode;
	}

	public String getCreateTime() {
		return createTime;
	}
	
	public void setPosterName(String posterName) {
		this.posterName = posterName;
	}

	public void setPosterPic(String posterPic) {
		this.posterPic = posterPic;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		// Fields print in declaration order with the id last; unset strings show as null.
		StringBuffer buf = new StringBuffer();
		buf.append("type=" + type);
		buf.append(",objid=" + objId);
		// These keys differ from the field names. posterCode, posterName and posterPic print as
		// pusercode, pusername and puserpic, so anything parsing this text must use those keys.
		buf.append(",pusercode=" + posterCode);
		buf.append(",pusername=" + posterName);
		buf.append(",puserpic=" + posterPic);
		buf.append(",content=" + content);
		buf.append(",status=" + status);
		buf.append(",remark=" + remark);
		buf.append(",createtime=" + createTime);
		buf.append(",id="+id);
		return "[" +buf.toString() + "]";
	}

}
