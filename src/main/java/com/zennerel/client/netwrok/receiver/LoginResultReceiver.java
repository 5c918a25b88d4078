/*
 * Sends and receives login-related broadcasts guarded by the PERMISSION string. register creates a
 * receiver for four actions and registers it with that permission; the caller keeps the returned
 * receiver to unregister it later. sendLoginAction broadcasts an implicit intent that only
 * permission holders receive. onReceive forwards success and logout to the listener, while cancel
 * and failure are accepted but ignored.
 */
package com.zennerel.client.netwrok.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zennerel.client.netwrok.listener.LoginListener;

/**
 * 登录监听和注销
 */
public class LoginResultReceiver extends BroadcastReceiver {
    /**
     * 监听登录结果
     */
    private LoginListener listener;

    /**
     * @param listener 登录结果监听
     */
    public LoginResultReceiver(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * 注册登录监听
     *
     * @param listener 监听接口
     */
    public static BroadcastReceiver register(Context context, LoginListener listener) {
        LoginResultReceiver receiver = new LoginResultReceiver(listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(LOGIN_SUCCESS);
        filter.addAction(LOIN_CANCEL);
        filter.addAction(LOING_FAILURE);
        filter.addAction(LOGOUT);
        // Passing PERMISSION as the broadcast permission means only senders holding it can reach
        // this receiver.
        context.registerReceiver(receiver, filter, PERMISSION, null);
        return receiver;
    }

    /**
     * 发送登录相关的Action
     */
    public static void sendLoginAction(Context context, String action, Bundle data) {
        Intent bro = new Intent();
        bro.setAction(action);
        // A null bundle sends the action with no extras.
        if (data != null)
            bro.putExtras(data);
        // Only receivers holding PERMISSION are delivered this implicit broadcast.
        context.sendBroadcast(bro, PERMISSION);
    }

    public static void sendLogout(Context context, Bundle data) {
        sendLoginAction(context, LOGOUT, data);
    }

    public static void sendLoginSuccess(Context context, Bundle data) {
        sendLoginAction(context, LOGIN_SUCCESS, data);
    }

    public static final String PERMISSION = "com.zennerel.android.jlfzs.permission.LOGIN";

    public static final String LOGIN_SUCCESS = "com.zennerel.android.jlfzs.action.loginSuccess";

    public static final String LOIN_CANCEL = "com.zennerel.android.jlfzs.action.loginCancel";

    public static final String LOING_FAILURE = "com.zennerel.android.jlfzs.action.loginFailure";

    public static final String LOGOUT = "com.zennerel.android.jlfzs.action.logout";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        // Calling equals on the constant means an intent with a null action falls through every
        // branch without throwing.
        if (LOGIN_SUCCESS.equals(intent.getAction())) {
            if (listener != null) listener.onLoginSuccess(intent);
        } else if (LOIN_CANCEL.equals(intent.getAction())) {

        } else if (LOING_FAILURE.equals(intent.getAction())) {

        } else if (LOGOUT.equals(intent.getAction())) {
            // A receiver built with a null listener accepts the broadcast and drops it.
            if (listener != null)
                listener.onLogout(intent);
        }
    }
}
