/*
 * Holds the process Application in a static field and serves it as a context, for string resources
 * and for debug checks. init should run early, because getContext, getString and isAppDebug read
 * the field directly. Before init, getContext returns null and the others throw
 * NullPointerException. getApplication is the only method that falls back to a reflective lookup,
 * and it caches what it finds.
 */
package com.belmevel.quickapp.sdk.weight;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import java.lang.reflect.Method;

public class NhUtils {
    public static Application mApplication;

    /**
     * Always throws, so the class is used only through its static members.
     */
    public NhUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Caches a successful lookup; if reflection yields null the field stays null and the next call
     * tries again.
     */
    @SuppressLint("PrivateApi")
    public static Application getApplication() {
        if (mApplication == null) {
            mApplication = NhUtils.getApplicationByReflect();
        }
        return mApplication;
    }

    public static void init(Application mApplication) {
        NhUtils.mApplication = mApplication;
    }

    /**
     * No fallback here: this returns null until init or getApplication has filled the field.
     */
    public static Context getContext() {
        return mApplication;
    }

    public static String getString(@StringRes final int resId) {
        return mApplication.getResources().getString(resId);
    }

    public static String getString(@StringRes final int resId, final Object... args) {
        return mApplication.getResources().getString(resId, args);
    }

    // Tries ActivityThread first, then AppGlobals on the main thread.
    public static Application getApplicationByReflect() {
        // Every exception from the lookups is swallowed, so the method returns null instead of
        // throwing; off the main thread only the first route is tried.
        Application application = null;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getDeclaredMethod("currentApplication");
            method.setAccessible(true);
            application = (Application) method.invoke(null);
        } catch (Exception ignored) {
        }
        if (application != null) {
            return application;
        }
        if (isMainThread()) {
            try {
                Class<?> appGlobals = Class.forName("android.app.AppGlobals");
                Method method = appGlobals.getDeclaredMethod("getInitialApplication");
                method.setAccessible(true);
                application = (Application) method.invoke(null);
            } catch (Exception ignored) {
            }
        }
        return application;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
    /**
     * Reads FLAG_DEBUGGABLE from the installed package's info; an empty package name or a failed
     * lookup gives false.
     */
    public static boolean isAppDebug() {
        if (TextUtils.isEmpty(mApplication.getPackageName())) {
            return false;
        }
        try {
            ApplicationInfo applicationInfo = mApplication.getPackageManager().getApplicationInfo(mApplication.getPackageName(), 0);
            return applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

}
