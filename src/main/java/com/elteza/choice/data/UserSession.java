/*
 * Process-wide in-memory holder for account, token, nickname and phone, reached through a lazily
 * created singleton. Nothing is written to storage, so the values are gone when the process ends.
 */
package com.elteza.choice.data;

import android.content.Context;

import com.elteza.choice.App;

/**
 * 用户缓存信息
 */

public class UserSession {
    private Context context;
    private String account;
    private String nickName;
    private String token;
    private String phone;

    private UserSession() {
        // Takes the application context, which lives as long as this singleton does.
        this.context = App.getAppContext();
    }

    public static UserSession getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone){
        this.phone=phone;
    }

    private static class InstanceHolder {
        private static final UserSession INSTANCE = new UserSession();
    }
}
