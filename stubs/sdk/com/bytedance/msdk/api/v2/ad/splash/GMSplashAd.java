// Stand-in for the GroMore ad mediation SDK (not served by any registry): a splash ad. It loads at once (or fails with
// GMMediationAdSdk.loadError, or times out with GMMediationAdSdk.loadTimeout); showing fails with
// GMMediationAdSdk.showError when set, else puts a plain "AD" placeholder into the container, then reports show and dismiss.
// Callbacks are posted to the main looper.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
    }

    public void setAdSplashListener(GMSplashAdListener l) {
        listener = l;
    }

    public void loadAd(GMAdSlotSplash slot, GMSplashAdLoadCallback callback) {
        AdError error = GMMediationAdSdk.loadError;
        boolean timeout = GMMediationAdSdk.loadTimeout;
        main.post(() -> {
            if (timeout) callback.onAdLoadTimeout();
            else if (error != null) callback.onSplashAdLoadFail(error);
            else callback.onSplashAdLoadSuccess();
        });
    }

    public void showAd(ViewGroup container) {
        AdError error = GMMediationAdSdk.showError;
        if (error != null) {
            main.post(() -> listener.onAdShowFail(error));
            return;
        }
        TextView ad = new TextView(container.getContext());
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        main.post(() -> {
            listener.onAdShow();
            main.post(listener::onAdDismiss);
        });
    }
}
