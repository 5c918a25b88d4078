package com.zennerel.client.mvp.ui.session;

import android.content.Context;

import com.zennerel.client.app.MddApp;

/**
 * 登录用户的信息，由登录界面写入SharedPreferences "user_session"
 */
public class UserSession {

    private static String get(String key) {
        return MddApp.getInstance().getSharedPreferences("user_session", Context.MODE_PRIVATE).getString(key, "");
    }

    public static String getUserId() {
        return get("userId");
    }

    public static String getUserMobile() {
        return get("userMobile");
    }

    public static String getUserMd5Password() {
        return get("userMD5Password");
    }
}
