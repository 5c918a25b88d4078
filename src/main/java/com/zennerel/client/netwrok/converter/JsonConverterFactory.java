package com.zennerel.client.netwrok.converter;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 把后台返回的JSON转为实体
 */
public class JsonConverterFactory {

    public static Converter.Factory create() {
        return GsonConverterFactory.create();
    }
}
