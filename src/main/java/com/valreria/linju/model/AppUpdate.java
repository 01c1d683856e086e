/*
 * Holds the details of one app update package: update type, apk type, name and version, file name,
 * MD5 string, size, content text, URL, creation time and remark. Values go in through setters.
 * Only content and URL can be read back directly, and toString dumps the whole record as one line.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class AppUpdate implements Serializable {
	
	/**
	 * Primitive int, so an update type that was never set reads as 0 rather than null in toString.
	 */
	private int updateType;
	private String apkType;
	private String apkName;
	private String apkVersion;
	private String fileName;
	private String fileMd5;
	/**
	 * Boxed Long rather than long, so a size that was never set stays null and toString prints it
	 * as the word null.
	 */
	private Long fileSize;
	private String content;
	private String url;
	private String createTime;
	private String remark;
	
	public String getContent() {
		return content;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public String getUrl() {
		return url;
	}

	public void setApkVersion(String apkVersion) {
		this.apkVersion = apkVersion;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileMd5(String fileMd5) {
		this.fileMd5 = fileMd5;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public void setCreateTime(String time) {
		this.createTime = time;
	}
	
	@Override
	public String toString() {
		// Each field is appended as a lowercase key=value pair, separated by commas and wrapped in
		// brackets. String concatenation renders a null field as the text null, so a fresh object
		// gives [updatetype=0,apktype=null,...,remark=null].
		StringBuffer buf = new StringBuffer();
		buf.append("updatetype=" + updateType);
		buf.append(",apktype=" + apkType);
		buf.append(",apkname=" + apkName);
		buf.append(",apkversion=" + apkVersion);
		buf.append(",filename=" + fileName);
		buf.append(",filemd5=" + fileMd5);
		buf.append(",filesize=" + fileSize);
		buf.append(",content=" + content);
		buf.append(",url=" + url);
		buf.append(",createtime=" + createTime);
		buf.append(",remark=" + remark);
		return "[" + buf.toString() + "]";
	}
}
