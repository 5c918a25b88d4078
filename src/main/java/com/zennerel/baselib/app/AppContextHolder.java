package com.zennerel.baselib.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 跟踪当前显示的Activity
 */
public class AppContextHolder implements Application.ActivityLifecycleCallbacks {

    private static final AppContextHolder instance = new AppContextHolder();

    private Activity currentActivity;

    public static AppContextHolder getInstance() {
        return instance;
    }

    /**
     * @return 当前处于前台的Activity，没有时为null
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
