package com.zennerel.client.netwrok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.google.gson.JsonObject;
import com.zennerel.client.app.MddApp;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.MineCouponListEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.OnlineCreOrderOneEntity;
import com.zennerel.stubs.BackendDispatcher;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class ApiObservablesTest {

    private static MockWebServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new MockWebServer();
        backend.setDispatcher(new BackendDispatcher());
        backend.start();
        RetrofitManager.baseUrl = backend.url("/v2.12.1/").toString();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.shutdown();
    }

    private static RecordedRequest lastRequest() throws InterruptedException {
        RecordedRequest request, last = null;
        while ((request = backend.takeRequest(0, TimeUnit.SECONDS)) != null) last = request;
        return last;
    }

    @Test
    public void queryReachesTheBackendAndReturnsItsEntity() {
        MineCouponListEntity entity = ApiObservables.getMineCouponList("13800000000", 2, 20).toBlocking().first();

        assertEquals(1, entity.code);
        JsonObject data = entity.data.getAsJsonObject();
        assertEquals(ApiObservables.cityName, data.get("cityName").getAsString());
        assertEquals("13800000000", data.get("mobile").getAsString());
        assertEquals(2, data.get("status").getAsInt());
        assertEquals(20, data.get("offset").getAsInt());
    }

    @Test
    public void orderPostsItsFields() throws Exception {
        OnlineCreOrderOneEntity entity = ApiObservables.createOnlineOrderOne("13800000000", "P1", "O9", 3, 7,
                "2026-12-20", "14:30", "{\"item\":\"美甲\"}", "13900000000", "C5", "1").toBlocking().first();

        JsonObject data = entity.data.getAsJsonObject();
        assertEquals("O9", data.get("orderId").getAsString());
        assertEquals(7, data.get("cardId").getAsInt());
        assertEquals("14:30", data.get("yuyueTime").getAsString());
        assertEquals("{\"item\":\"美甲\"}", data.get("json").getAsString());
        assertEquals("POST", lastRequest().getMethod());
    }

    @Test
    public void requestsCarryTheAppsHeadersAndTheCurrentUser() throws Exception {
        ApiObservables.getHelpCentre().toBlocking().first();
        RecordedRequest request = lastRequest();
        assertEquals("android", request.getHeader("PHONETYPE"));
        assertEquals(MddApp.getInstance().getDeviceRatio(), request.getHeader("RATIO"));
        assertEquals("2.12.1.1", request.getHeader("APPVERSION"));
        assertEquals("ZSJLF001", request.getHeader("APPCODE"));
        assertEquals("ZSJLF001", request.getRequestUrl().queryParameter("appcode"));
        assertTrue(request.getHeader("NETWORKSTATUS").matches("(\\\\u[0-9a-f]{4})+"));
        assertEquals("", request.getHeader("userId"));

        MddApp.getInstance().getSharedPreferences("user_session", 0).edit().putString("userId", "u2").commit();
        ApiObservables.getHelpCentre().toBlocking().first();
        assertEquals("u2", lastRequest().getHeader("userId"));
    }

    @Test
    public void failuresBecomeMessagesForTheUser() {
        try {
            backend.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return request.getPath().contains("getHelpCentre")
                            ? new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                            : new MockResponse().setResponseCode(500);
                }
            });
            assertEquals("网络连接失败，请检查网络", errorOf(ApiObservables.getHelpCentre()));
            assertEquals("服务器错误(500)", errorOf(ApiObservables.getQuickUseState("13800000000")));
        } finally {
            backend.setDispatcher(new BackendDispatcher());
        }
    }

    private static String errorOf(rx.Observable<?> call) {
        try {
            call.toBlocking().first();
        } catch (RuntimeException e) {
            return e.getCause() == null ? e.getMessage() : e.getCause().getMessage();
        }
        throw new AssertionError("the call did not fail");
    }

    @Test
    public void bodiesAreLoggedIndentedOnlyWhenDebuggable() {
        ApiObservables.getHelpCentre().toBlocking().first();
        assertTrue(ShadowLog.getLogsForTag("PRETTY_LOGGER-返回的数据").isEmpty());

        MddApp.getInstance().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ApiObservables.getHelpCentre().toBlocking().first();
        StringBuilder logged = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PRETTY_LOGGER-返回的数据")) logged.append(item.msg);
        assertTrue(logged.toString(), logged.toString().contains("    \"msg\": \"ok\""));
    }
}
