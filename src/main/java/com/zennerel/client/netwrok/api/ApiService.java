package com.zennerel.client.netwrok.api;

import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.*;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 后台接口，路径相对于RetrofitManager.baseUrl
 */
public interface ApiService {

    @GET("getQuickUseState")
    Observable<QuickUseStateEntity> getQuickUseState(@Query("appCode") String appCode, @Query("mobile") String mobile);

    @GET("getBeauticianBookTime")
    Observable<BeauticianBookTimeEntity> getBeauticianBookTime(@Query("appCode") String appCode,
            @Query("cityName") String cityName, @Query("pageCode") String pageCode, @Query("id") String id,
            @Query("storeId") String storeId, @Query("offset") int offset);

    @GET("getBeauticianQuickChose")
    Observable<BeauticianQuickChoseEntity> getBeauticianQuickChose(@Query("appCode") String appCode,
            @Query("cityName") String cityName, @Query("pageCode") String pageCode, @Query("offset") int offset);

    @GET("getBookTimeList")
    Observable<BeauticianBookTimeEntity> getBookTimeList(@Query("appCode") String appCode,
            @Query("pageCode") String pageCode, @Query("id") String id);

    @GET("getDirectChose")
    Observable<DirectChoseEntity> getDirectChose(@Query("appCode") String appCode, @Query("cityName") String cityName,
            @Query("page") int page, @Query("pageSize") int pageSize);

    @GET("getDirectChoseCheck")
    Observable<DirectChoseCheckEntity> getDirectChoseCheck(@Query("appCode") String appCode,
            @Query("cityName") String cityName, @Query("pageCode") String pageCode);

    @FormUrlEncoded
    @POST("createOnlineOrderOne")
    Observable<OnlineCreOrderOneEntity> createOnlineOrderOne(@Field("appCode") String appCode,
            @Field("mobile") String mobile, @Field("pageCode") String pageCode, @Field("orderId") String orderId,
            @Field("orderSource") int orderSource, @Field("cardId") int cardId, @Field("yuyueDate") String yuyueDate,
            @Field("yuyueTime") String yuyueTime, @Field("json") String json,
            @Field("inviteMobile") String inviteMobile, @Field("code") String code, @Field("cut") String cut);

    @FormUrlEncoded
    @POST("createOnlineOrderMulti")
    Observable<OnlineCreOrderMultiEntity> createOnlineOrderMulti(@Field("appCode") String appCode,
            @Field("mobile") String mobile, @Field("pageCode") String pageCode, @Field("orderId") String orderId,
            @Field("orderSource") int orderSource, @Field("cardId") int cardId, @Field("yuyueDate") String yuyueDate,
            @Field("yuyueTime") String yuyueTime, @Field("json") String json,
            @Field("inviteMobile") String inviteMobile, @Field("code") String code, @Field("cut") String cut);

    @FormUrlEncoded
    @POST("commitQuickOrder")
    Observable<QuickCommitEntity> commitQuickOrder(@Field("appCode") String appCode, @Field("cityName") String cityName,
            @Field("orderId") String orderId, @Field("mobile") String mobile, @Field("pageCode") String pageCode,
            @Field("orderSource") int orderSource, @Field("storeId") String storeId,
            @Field("inviteMobile") String inviteMobile, @Field("code") String code, @Field("cut") String cut);

    @FormUrlEncoded
    @POST("createDirectOrder")
    Observable<DirectCreOrderEntity> createDirectOrder(@Field("appCode") String appCode,
            @Field("cityName") String cityName, @Field("pageCode") String pageCode, @Field("storeId") String storeId,
            @Field("orderId") String orderId, @Field("offset") int offset, @Field("orderSource") int orderSource,
            @Field("mobile") String mobile, @Field("inviteMobile") String inviteMobile, @Field("input") String input,
            @Field("mode") String mode, @Field("code") String code);

    @GET("getAgreement")
    Observable<AgreementEntity> getAgreement(@Query("appCode") String appCode, @Query("pageCode") String pageCode,
            @Query("id") int id);

    @GET("getHelpCentre")
    Observable<HelpCentreEntity> getHelpCentre(@Query("appCode") String appCode);

    @GET("getMineCouponList")
    Observable<MineCouponListEntity> getMineCouponList(@Query("appCode") String appCode, @Query("cityName") String cityName,
            @Query("mobile") String mobile, @Query("status") int status, @Query("offset") int offset);
}
