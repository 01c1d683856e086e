/*
 * Holds one message record, with fromUser and toUser, a long dateTime, a text payload and a long
 * validTm, and prints them in bracketed key=value form.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class MessageRecord implements Serializable {

    /**
     * Every field starts at 0 or the empty string rather than null, so a fresh record prints
     * ,from=,to= with empty values and ,data= likewise.
     */
    private int id = 0;
    private String fromUser = "";
    private String toUser = "";
    private long dateTime = 0;
    private String data = "";
    private long validTm = 0;
    
    public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getData() {
		return data;
	}

	public void setValidTm(long validTm) {
		this.validTm = validTm;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		String type = "type=" + id;
		String from = ",from=" + fromUser;
		String to = ",to=" + toUser;
		String dt = ",dt=" + dateTime;
		String data = ",data=" + this.data;
		String validtm = ",validtm=" + validTm;
		StringBuffer sb = new StringBuffer("[");
		sb.append(type);
		sb.append(from);
		sb.append(to);
		sb.append(dt);
		sb.append(data);
		sb.append(validtm);
		sb.append("]");
		return sb.toString();
	}

}
