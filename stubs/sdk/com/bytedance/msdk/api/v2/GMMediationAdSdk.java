// Stand-in for the GroMore ad mediation SDK (not served by any registry): init and configuration state.
// The configuration counts as loaded on the main looper after startUp(); callbacks registered before that run then.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    /** Test hook: when set, every ad load answers its fail callback with this error; null = loads succeed. */
    public static AdError loadError;
    /** Test hooks for splash ads: a load that times out instead, and a show that fails with this error. */
    public static boolean loadTimeout;
    public static AdError showError;

    private static GMAdConfig config;
    private static GMConfigUserInfoForSegment userInfo;
    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    public static void init(Context context, GMAdConfig adConfig) {
        config = adConfig;
        configLoaded = false;
    }

    public static void startUp() {
        new Handler(Looper.getMainLooper()).post(() -> {
            configLoaded = true;
            for (GMSettingConfigCallback c : new ArrayList<>(callbacks)) c.configLoad();
            callbacks.clear();
        });
    }

    public static void updatePrivacyConfig(GMPrivacyConfig privacyConfig) {
        config.privacyConfig = privacyConfig;
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }

    public static void setUserInfoForSegment(GMConfigUserInfoForSegment info) {
        userInfo = info;
    }
}
