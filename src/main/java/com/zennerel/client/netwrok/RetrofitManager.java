/*
 * Builds and caches Retrofit proxies for ApiService and CommonApiService against baseUrl. Whenever
 * UserSession reports a different user id, both caches are dropped. Each new proxy gets its own
 * OkHttpClient with an in-memory cookie jar, a debug-gated body logger, fixed timeouts and a
 * network interceptor that adds device and user headers. Header values are read once, when the
 * client is built. The getters must therefore go through checkUserChanged so that a new user gets
 * a rebuilt client with fresh headers.
 */
package com.zennerel.client.netwrok;

import android.os.Build;

import com.zennerel.baselib.utils.JsonFormatter;
import com.zennerel.baselib.utils.netstate.NetworkStateUtils;
import com.zennerel.client.app.MddApp;
import com.zennerel.client.util.DebugUtils;
import com.zennerel.client.mvp.ui.session.UserSession;
import com.zennerel.client.netwrok.converter.JsonConverterFactory;
import com.zennerel.client.netwrok.interceptor.header.HeaderInterceptorBuilder;
import com.zennerel.client.netwrok.api.ApiService;
import com.zennerel.client.netwrok.api.CommonApiService;
import com.orhanobut.logger.Logger;

import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitManager {

    public final static String TAG = RetrofitManager.class.getSimpleName();

    /**
     * One factory is shared by every Retrofit instance, so service methods can return rx
     * Observables.
     */
    private static final CallAdapter.Factory callAdapterFactory = RxJavaCallAdapterFactory.create();

    private static ApiService apiService;

    private static CommonApiService commonService;

    /**
     * Public and mutable, but read only when a service is created. A change reaches the cached
     * proxies only after they are dropped on a user change.
     */
    public static String baseUrl = "https://android.api-host.example/index.php/v2.12.1/";

    public static ApiService getApiService() {
        // Runs before the null check, so a proxy built for a previous user is discarded and
        // rebuilt in the same call.
        checkUserChanged();
        if (apiService == null) {
            apiService = createService(ApiService.class);
        }
        return apiService;
    }

    public static CommonApiService getCommonService() {
        checkUserChanged();
        if (commonService == null) {
            commonService = createService(CommonApiService.class);
        }
        return commonService;
    }

    /**
     * Starts as "". When getUserId() returns null, this becomes null and the next check skips the
     * reset, only recording the new id.
     */
    private static String lastUserId = "";

    /**
     * 用户变化时重新创建服务，以便请求头带上新的用户信息
     */
    public static void checkUserChanged(){
        // Example: lastUserId "" and current id "42" clears both proxies. The next getter then
        // builds fresh ones carrying userId 42.
        if(lastUserId!=null && !lastUserId.equals(UserSession.getUserId())){
            commonService = null;
            apiService = null;
        }
        lastUserId = UserSession.getUserId();
    }

    public static <S> S createService(Class<S> serviceClass) {
        // Builds a new Retrofit and OkHttpClient on every call. The getters above are what cache
        // the result.
        return createRetrofit(baseUrl)
                .create(serviceClass);
    }

    private static Retrofit createRetrofit(String baseUrl) {
        // A connection may take up to 25 seconds to open, and each read may wait up to 30 seconds.
        OkHttpClient okClient = createOkHttpClientBuilder()
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .client(okClient)
                .baseUrl(baseUrl)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(callAdapterFactory)
                .build();
    }

    private static OkHttpClient.Builder createOkHttpClientBuilder(){
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // A new CookieManager per client means cookies are not shared between the two services,
        // and they are lost when a user change forces a rebuild.
        CookieManager cookieManager = new CookieManager();
        JavaNetCookieJar cookieJar = new JavaNetCookieJar(cookieManager);
        httpBuilder.cookieJar(cookieJar);
        // This is an application interceptor, so it logs the request before the network
        // interceptor adds its headers. Those headers do not appear in the log.
        httpBuilder.addInterceptor(createLoggingInterceptor());
        // Every value is captured now, including network type and user fields. NETWORKSTATUS is
        // escaped because OkHttp rejects non-ASCII header values.
        httpBuilder.addNetworkInterceptor(new HeaderInterceptorBuilder()
                .addHeader("PHONETYPE", "android")
                .addHeader("PHONENAME", Build.BRAND)
                .addHeader("SYSTEMVERSION", Build.VERSION.RELEASE)

                .addHeader("NETWORKSTATUS",escapeUnicode(
                    NetworkStateUtils.getNetworkTypeName(NetworkStateUtils.getNetworkType(MddApp.getInstance().getApplicationContext())))
                )

                .addHeader("RATIO", MddApp.getInstance().getDeviceRatio())

                .addHeader("APPVERSION", "2.12.1.1")
                .addParam("appcode", "ZSJLF001")

                .addHeader("PHONETYPE", "android")
                .addHeader("userId", UserSession.getUserId())
                .addHeader("userMobile", UserSession.getUserMobile())
                .addHeader("userMD5Password", UserSession.getUserMd5Password())
                .addHeader("APPCODE", "ZSJLF001")
                .build());
        return httpBuilder;
    }

    private static HttpLoggingInterceptor createLoggingInterceptor(){
        // The logger only prints when the app is in debug mode. At BODY level, however, the
        // interceptor still buffers full request and response bodies.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                if(DebugUtils.isDebug(MddApp.getInstance())){
                    Logger.t("返回的数据").e(JsonFormatter.format(message));
                }
            }
        });
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return logInterceptor;
    }

    /**
     * 将非可打印ASCII字符转为\\uXXXX形式，使其可以放入请求头
     */
    private static String escapeUnicode(String input) {
        StringBuffer buffer = new StringBuffer();
        int length = input.length();
        for (int index = 0; index < length; index++) {
            char chr = input.charAt(index);
            if (chr > 0x1f && chr < 0x7f) {
                buffer.append(chr);
            } else {
                buffer.append(String.format("\\u%04x", (int) chr));
            }
        }
        return buffer.toString();
    }

}
