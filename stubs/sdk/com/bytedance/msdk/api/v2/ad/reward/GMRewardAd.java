// Stand-in for the GroMore ad mediation SDK (not served by any registry): a rewarded video ad. It loads at once (or fails
// with GMMediationAdSdk.loadError) and is ready until shown; showing reports show, the reward (the slot's amount),
// completion and close. Nothing is drawn. Callbacks are posted to the main looper.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private GMRewardedAdListener listener;
    private GMAdSlotRewardVideo slot;
    private boolean ready;
    private Ecpm showEcpm;

    /** The price of the shown ad; the stand-in sells for nothing. */
    public static class Ecpm {
        public String getPreEcpm() {
            return "0";
        }
    }

    public GMRewardAd(Activity activity, String adUnitId) {
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        AdError error = GMMediationAdSdk.loadError;
        slot = adSlot;
        main.post(() -> {
            if (error != null) {
                callback.onRewardVideoLoadFail(error);
                return;
            }
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener l) {
        listener = l;
    }

    public Ecpm getShowEcpm() {
        return showEcpm;
    }

    public void showRewardAd(Activity activity) {
        ready = false;
        showEcpm = new Ecpm();
        main.post(() -> {
            listener.onRewardedAdShow();
            main.post(() -> {
                listener.onRewardVerify(new RewardItem(slot.getRewardAmount()));
                listener.onVideoComplete();
                listener.onRewardedAdClosed();
            });
        });
    }
}
