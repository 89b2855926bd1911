// Stand-in for the GroMore ad mediation SDK (not served by any registry): a full-screen interstitial ad. It loads at once
// (or fails with GMMediationAdSdk.loadError) and is ready until shown; showing reports show, then closed. Nothing is
// drawn. A destroyed ad delivers no more load callbacks. Callbacks are posted to the main looper.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private GMInterstitialFullAdListener listener;
    private boolean ready, destroyed;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
    }

    public void loadAd(GMAdSlotInterstitialFull slot, GMInterstitialFullAdLoadCallback callback) {
        AdError error = GMMediationAdSdk.loadError;
        main.post(() -> {
            if (destroyed) return;
            if (error != null) {
                callback.onInterstitialFullLoadFail(error);
                return;
            }
            ready = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener l) {
        listener = l;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }

    public void showAd(Activity activity) {
        ready = false;
        main.post(() -> {
            listener.onInterstitialFullShow();
            main.post(listener::onInterstitialFullClosed);
        });
    }
}
