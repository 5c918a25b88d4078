package com.zennerel.client.bean.UIEntity;

import com.google.gson.JsonElement;

/**
 * 后台返回的数据：code、msg和data
 */
public class BaseEntity {

    public int code;

    public String msg;

    public JsonElement data;
}
