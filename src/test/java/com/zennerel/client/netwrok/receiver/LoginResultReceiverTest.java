package com.zennerel.client.netwrok.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.zennerel.client.netwrok.listener.LoginListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginResultReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listenerHearsLoginAndLogoutOnly() throws Exception {
        List<String> heard = new ArrayList<>();
        LoginListener listener = new LoginListener() {
            @Override
            public void onLoginSuccess(Intent intent) {
                heard.add("login " + intent.getStringExtra("userId"));
            }

            @Override
            public void onLogout(Intent intent) {
                heard.add("logout");
            }
        };
        LoginResultReceiver.register(app, listener);
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        Context otherApp = app.createPackageContext(other.packageName, 0);
        otherApp.registerReceiver(new LoginResultReceiver(listener), new IntentFilter(LoginResultReceiver.LOGIN_SUCCESS));
        Bundle data = new Bundle();
        data.putString("userId", "42");
        LoginResultReceiver.sendLoginSuccess(app, data);
        LoginResultReceiver.sendLoginAction(app, LoginResultReceiver.LOIN_CANCEL, null);
        LoginResultReceiver.sendLogout(app, null);
        otherApp.sendBroadcast(new Intent(LoginResultReceiver.LOGOUT));
        shadowOf(app.getMainLooper()).idle();

        assertEquals(List.of("login 42", "logout"), heard);
    }

    @Test
    public void loginExceptionReachesTheManifestsReceiver() {
        Intent intent = new Intent(LoginStateReceiver.LOING_EXCPTION);
        assertTrue(shadowOf(app).getReceiversForIntent(intent).get(0) instanceof LoginStateReceiver);
    }
}
