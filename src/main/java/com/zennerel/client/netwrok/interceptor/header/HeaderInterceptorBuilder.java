package com.zennerel.client.netwrok.interceptor.header;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 给每个请求加上公共的请求头和URL参数
 */
public class HeaderInterceptorBuilder {

    private final Map<String, String> headers = new LinkedHashMap<>();

    private final Map<String, String> params = new LinkedHashMap<>();

    public HeaderInterceptorBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HeaderInterceptorBuilder addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    public Interceptor build() {
        return chain -> {
            Request request = chain.request();
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            Request.Builder builder = request.newBuilder().url(url.build());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            return chain.proceed(builder.build());
        };
    }
}
