/*
 * Holds the process's Application in a static field. getApplication fills it lazily through hidden
 * framework methods reached by reflection, while setApplication fills it directly and also hands
 * the object to NhUtils.
 */
package com.dalbedex.venusdrama.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.belmevel.quickapp.sdk.weight.NhUtils;

import java.lang.reflect.Method;

public class ApplicationHolder {

    public static Application application;

    @SuppressLint("PrivateApi")
    public static Application getApplication() {
        // The lookup runs only while the field is null, so a failed search is tried again on the
        // next call.
        if (application == null) {
            application = findApplication();
        }
        return application;
    }

    public static Application findApplication() {
        Application app = null;
        try {
            @SuppressLint("PrivateApi") Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication");
            method.setAccessible(true);
            app = (Application) method.invoke(null);
        } catch (Exception ignored) {
        }
        // The ActivityThread result wins when present; the AppGlobals fallback is tried only on
        // the main thread, and null comes back if both fail.
        if (app != null) {
            return app;
        }
        if (isMainThread()) {
            try {
                @SuppressLint("PrivateApi") Method method = Class.forName("android.app.AppGlobals").getDeclaredMethod("getInitialApplication");
                method.setAccessible(true);
                app = (Application) method.invoke(null);
            } catch (Exception ignored) {
            }
        }
        return app;
    }

    public static boolean isMainThread() {
        // Compares the main looper with the calling thread's looper, which is null on threads that
        // never prepared one.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Returns the cached field without a lookup, so the result stays null until setApplication or
     * getApplication has filled it.
     */
    public static Context getContext() {
        return application;
    }

    /**
     * Sets NhUtils.mApplication and this class's application field.
     */
    public static void setApplication(Application app) {
        NhUtils.mApplication = app;
        application = app;
    }
}
