/*
 * Holds one ranking row as plain serializable fields, filled through setters or by Gson. Gson's
 * default mapping matches JSON keys to these field names, so renaming a field breaks parsing.
 */
package com.elteza.http.model.custom;

import java.io.Serializable;

/**
 * 排名
 */
public class RankData implements Serializable {
    private int rowno;
    private String account;
    private String nickName;
    private int level;
    private int signNum;
    /**
     * rowno, level and signNum are ints, so under Gson an absent JSON key leaves them at 0.
     */
    private long modifyDate;

    public String getAccount() {
        return account;
    }

    public int getLevel() {
        return level;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRowno() {
        return rowno;
    }

    public int getSignNum() {
        return signNum;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRowno(int rowno) {
        this.rowno = rowno;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }
}
