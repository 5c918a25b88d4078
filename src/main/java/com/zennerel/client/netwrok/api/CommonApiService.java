package com.zennerel.client.netwrok.api;

/**
 * 公共接口，目前没有方法
 */
public interface CommonApiService {
}
