/*
 * Holds one withdrawal entry: its type, user code, title, the cash, redBag and vantage values,
 * bank details and a remark, all as strings beside an int id. Setters fill each field, getters
 * exist here for redBag and vantage, and toString prints every field inside brackets.
 */
package com.valreria.linju.model;

import java.io.Serializable;

public class WithdrawRecord implements Serializable{
    /**
     * There is no initializer, so id is 0 until set; the strings are set to null explicitly, the
     * same value Java would give them.
     */
    private int id;
    private String type=null;
    private String userCode=null;
    private String title=null;
    /**
     * cash, redBag and vantage are strings, so amounts are neither parsed nor checked here and
     * come back exactly as given, null included.
     */
    private String cash=null;
    private String redBag=null;
    private String vantage=null;
    private String bank=null;
    private String bankUserName=null;
    private String bankNo=null;
    private String bankCardType=null;
    private String remark=null;

    public String getRedBag() {        return redBag;    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVantage() {
        return vantage;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setRedBag(String redBag) {
        this.redBag = redBag;
    }

    public void setVantage(String vantage) {
        this.vantage = vantage;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankUserName(String bankUserName) {
        this.bankUserName = bankUserName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        String type="type="+this.type;
        String usercode=",usercode="+this.userCode;
        String title=",title="+this.title;
        String cash=",cash="+this.cash;
        String redbag=",redbag="+this.redBag;
        String vantage=",vantage="+this.vantage;
        String bank=",bank="+this.bank;
        String bankusername=",bankusername="+this.bankUserName;
        String bankno=",bankno="+this.bankNo;
        String bankcardtype=",bankcardtype="+this.bankCardType;
        String remark=",remark="+this.remark;
        String id=",id="+this.id;
        StringBuffer sb=new StringBuffer("[");
        // With type T, userCode u1, cash 50 and the rest unset, the output is
        // [type=T,usercode=u1,title=null,cash=50,redbag=null,vantage=null,bank=null,bankusername=null,bankno=null,bankcardtype=null,remark=null,id=0].
        sb.append(type).append(usercode).append(title).append(cash).append(redbag).append(vantage).append(bank)
                .append(bankusername).append(bankno).append(bankcardtype).append(remark).append(id).append("]");
        return sb.toString();
    }

}
