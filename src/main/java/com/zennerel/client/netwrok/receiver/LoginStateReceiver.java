/*
 * Defines the login-exception action string and a receiver that checks incoming intents for it.
 * When the action matches, the branch runs nothing.
 */
package com.zennerel.client.netwrok.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听登录异常
 */
public class LoginStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (LOING_EXCPTION.equals(intent.getAction())) {
        }
    }

    public static final String LOING_EXCPTION = "com.zennerel.android.jlfzs.action.loginException";

}
