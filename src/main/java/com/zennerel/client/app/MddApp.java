package com.zennerel.client.app;

import android.app.Application;
import android.util.DisplayMetrics;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.zennerel.baselib.app.AppContextHolder;

public class MddApp extends Application {

    private static MddApp instance;

    public static MddApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        registerActivityLifecycleCallbacks(AppContextHolder.getInstance());
    }

    /**
     * 屏幕分辨率，如 1080*1920
     */
    public String getDeviceRatio() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
