/*
 * Wraps each backend call in an RxJava Observable so callers get typed results without touching
 * Retrofit directly. Each method fetches the current service proxy from
 * RetrofitManager.getApiService(), passes the fixed appCode as the first argument, and for some
 * endpoints also passes the shared cityName. It then attaches ErrorFallback as the error handler
 * and moves subscription to the io scheduler. Results are not cached. Callers choose their own
 * observeOn thread.
 */
package com.zennerel.client.netwrok;

import com.google.gson.Gson;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.AgreementEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.BeauticianBookTimeEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.BeauticianQuickChoseEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.DirectChoseCheckEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.DirectChoseEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.DirectCreOrderEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.HelpCentreEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.MineCouponListEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.OnlineCreOrderMultiEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.OnlineCreOrderOneEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.QuickCommitEntity;
import com.zennerel.client.bean.UIEntity.UiImpl.ImplV1_4_8.QuickUseStateEntity;
import com.zennerel.client.netwrok.error.ErrorFallback;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ApiObservables {

    private static Gson gson = new Gson();

    /**
     * Set once, when the class is loaded, to whole seconds: the integer division drops the
     * milliseconds. Later calls do not refresh it, so it keeps the load time and not the time of
     * any request.
     */
    private static String requestTime = ""+System.currentTimeMillis()/1000;

    /**
     * Sent as the leading argument of every request built in this class.
     */
    private static String appCode = "ZSJLF001";

    /**
     * Public and mutable, and read at the moment each Observable is built. Changing it affects
     * only requests created afterwards, and only the endpoints below that take a city.
     */
    public static String cityName = "中山";

    public static Observable<QuickUseStateEntity> getQuickUseState(String mobile){
        // getApiService() runs here, when the Observable is created, not when it is subscribed.
        // Any user-change check and service rebuild therefore happens at construction time, on the
        // caller's thread.
        return RetrofitManager.getApiService().getQuickUseState(appCode, mobile)
                .onErrorResumeNext(new ErrorFallback())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<BeauticianBookTimeEntity> getBeauticianBookTime(String pageCode, String id, String storeId){
        // The trailing literal 0 is always sent for the last parameter. The caller has no way to
        // set it.
        return RetrofitManager.getApiService().getBeauticianBookTime(appCode, cityName, pageCode, id, storeId, 0)
                .onErrorResumeNext(new ErrorFallback())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<BeauticianQuickChoseEntity> getBeauticianQuickChose(String pageCode, int offset){
        // offset is forwarded unchanged for paging. This call, unlike getBookTimeList, also sends
        // cityName.
        return RetrofitManager.getApiService().getBeauticianQuickChose(appCode, cityName, pageCode, offset)
                .onErrorResumeNext(new ErrorFallback())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<BeauticianBookTimeEntity> getBookTimeList(String pageCode, String id){
        return RetrofitManager.getApiService().getBookTimeList(appCode, pageCode, id)
                .onErrorResumeNext(new ErrorFallback())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<DirectChoseEntity> getDirectChose(int page, int pageSize){
        // Uses page-number paging (page plus pageSize), unlike the offset-based lists in this
        // class.
        return RetrofitManager.getApiService().getDirectChose(appCode, cityName, page, pageSize)
                .onErrorResumeNext(new ErrorFallback())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<DirectChoseCheckEntity> getDirectChoseCheck(String pageCode){
        return RetrofitManager.getApiService().getDirectChoseCheck(appCode, cityName, pageCode)
                .onErrorResumeNext(new ErrorFallback())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<OnlineCreOrderOneEntity> createOnlineOrderOne(String mobile, String pageCode, String orderId, int orderSource, int cardId,
                                                                           String yuyueDate, String yuyueTime, String json, String inviteMobile, String code, String cut){
        // Forwards all eleven arguments in their given order after appCode, with no cityName.
        // createOnlineOrderMulti below takes the same argument list and differs only in the
        // endpoint and result type.
        return RetrofitManager.getApiService().createOnlineOrderOne(appCode, mobile, pageCode, orderId, orderSource, cardId, yuyueDate, yuyueTime, json, inviteMobile, code, cut)
                .onErrorResumeNext(new ErrorFallback())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<OnlineCreOrderMultiEntity> createOnlineOrderMulti(String mobile, String pageCode, String orderId, int orderSource, int cardId,
                                                                         String yuyueDate, String yuyueTime, String json, String inviteMobile, String code, String cut){
        return RetrofitManager.getApiService().createOnlineOrderMulti(appCode, mobile, pageCode, orderId, orderSource, cardId, yuyueDate, yuyueTime, json, inviteMobile, code, cut)
                .onErrorResumeNext(new ErrorFallback())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<QuickCommitEntity> commitQuickOrder(String orderId, String mobile, String pageCode, int orderSource, String storeId, String inviteMobile, String code, String cut){
        // Unlike the online-order calls, cityName is inserted between appCode and orderId. The
        // remaining arguments keep the caller's order.
        return RetrofitManager.getApiService().commitQuickOrder(appCode, cityName, orderId, mobile, pageCode, orderSource, storeId, inviteMobile, code, cut)
                .onErrorResumeNext(new ErrorFallback())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<DirectCreOrderEntity> createDirectOrder(String pageCode, String storeId, String orderId, int offset, int orderSource, String mobile, String inviteMobile, String input, String mode, String code) {
        // Forwarded with cityName after appCode. The parameter order here (pageCode, storeId,
        // orderId, offset...) differs from the other order calls, so check positions when editing.
        return RetrofitManager.getApiService().createDirectOrder(appCode, cityName, pageCode, storeId, orderId, offset, orderSource, mobile, inviteMobile, input, mode, code)
                .onErrorResumeNext(new ErrorFallback())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<AgreementEntity> getAgreement(String pageCode, int id){
        return RetrofitManager.getApiService().getAgreement(appCode, pageCode, id)
                .onErrorResumeNext(new ErrorFallback())
                .subscribeOn(Schedulers.io());
    }

    public static Observable<HelpCentreEntity> getHelpCentre(){
        return RetrofitManager.getApiService().getHelpCentre(appCode)
                .onErrorResumeNext(new ErrorFallback())
                .subscribeOn(Schedulers.io());
    }

    /**
     * status and offset are forwarded as given to filter and page the coupon list for this mobile.
     */
    public static Observable<MineCouponListEntity> getMineCouponList(String mobile, int status, int offset){
        return RetrofitManager.getApiService().getMineCouponList(appCode, cityName, mobile, status, offset)
                .onErrorResumeNext(new ErrorFallback())
                .subscribeOn(Schedulers.io());
    }


}
