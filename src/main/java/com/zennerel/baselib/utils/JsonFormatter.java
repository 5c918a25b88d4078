package com.zennerel.baselib.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把JSON文本缩进排版，便于在日志中阅读
 */
public class JsonFormatter {

    public static String format(String text) {
        String json = text.trim();
        try {
            if (json.startsWith("{")) return new JSONObject(json).toString(4);
            if (json.startsWith("[")) return new JSONArray(json).toString(4);
        } catch (JSONException e) {
            // 不是JSON，原样返回
        }
        return text;
    }
}
