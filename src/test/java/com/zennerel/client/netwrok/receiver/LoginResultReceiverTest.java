package com.zennerel.client.netwrok.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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
    public void listenerHearsLoginAndLogoutOnly() {
        List<String> heard = new ArrayList<>();
        LoginResultReceiver.register(app, new LoginListener() {
            @Override
            public void onLoginSuccess(Intent intent) {
                heard.add("login " + intent.getStringExtra("userId"));
            }

            @Override
            public void onLogout(Intent intent) {
                heard.add("logout");
            }
        });
        Bundle data = new Bundle();
        data.putString("userId", "42");
        LoginResultReceiver.sendLoginSuccess(app, data);
        LoginResultReceiver.sendLoginAction(app, LoginResultReceiver.LOIN_CANCEL, null);
        LoginResultReceiver.sendLogout(app, null);
        shadowOf(app.getMainLooper()).idle();

        assertEquals(List.of("login 42", "logout"), heard);
    }

    @Test
    public void loginExceptionReachesTheManifestsReceiver() {
        Intent intent = new Intent(LoginStateReceiver.LOING_EXCPTION);
        assertTrue(shadowOf(app).getReceiversForIntent(intent).get(0) instanceof LoginStateReceiver);
    }
}
