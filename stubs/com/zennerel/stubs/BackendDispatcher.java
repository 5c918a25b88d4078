/*
 * Stand-in for the app's backend, which can't be reached here: a Dispatcher for okhttp3's
 * MockWebServer that answers every path with code 1, msg "ok" and, as data, an object of each
 * query and form parameter that the request carried.
 */
package com.zennerel.stubs;

import com.google.gson.JsonObject;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class BackendDispatcher extends Dispatcher {

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        JsonObject data = new JsonObject();
        putParams(data, request.getRequestUrl());
        if (request.getBodySize() > 0) {
            // a form body has the same encoding as a query string
            putParams(data, HttpUrl.get("http://form/?" + request.getBody().readUtf8()));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(answer.toString());
    }

    private static void putParams(JsonObject data, HttpUrl url) {
        for (String name : url.queryParameterNames()) {
            data.addProperty(name, url.queryParameter(name));
        }
    }
}
