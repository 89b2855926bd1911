/*
 * Acts as a process-wide entry point through which a host app hands in channel, user, token and
 * device identifiers and opens the video and VIP screens. The identifiers are kept in fields and
 * passed on to NhSPManager. setListener must run before any "nhsdk" broadcast can reach the
 * callback, because it both registers the receiver and stores the callback that the receiver
 * checks. setChannelUserId fetches a token asynchronously through DataReport, while setXJ takes
 * the token straight from the caller. The video and history fragments are cached in their own
 * static instance fields, so every caller gets the same object.
 */
package com.belmevel.quickapp.sdk.weight;

import app.drama.video.HistoryFragment;
import app.drama.video.VideoFragment;
import app.drama.video.VipCheckCallback;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.belmevel.quickapp.sdk.entity.NhAppLogin;
import com.belmevel.quickapp.sdk.entity.NhUserBean;
import com.belmevel.quickapp.sdk.report.DataReport;
import com.belmevel.quickapp.sdk.report.ReportResponse;
import com.belmevel.quickapp.sdk.ui.BuyVipActivity;
import com.belmevel.quickapp.sdk.ui.NhVideoActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BelmeVelSDkManager {

    public Activity mActivity;
    public QuBroadcastReceiver quBroadcastReceiver;
    public NhSDKCallBack mNhSDkCallBack;
    public static BelmeVelSDkManager instance;
    public String channelUserId;
    public String channelId;

    /**
     * Creates the manager on the first call and returns that same stored object on every later
     * call; there is no lock around the check.
     */
    public static BelmeVelSDkManager getInstance() {
        if (instance == null) {
            instance = new BelmeVelSDkManager();
        }
        return instance;
    }


    /**
     * Each call builds and registers another receiver on the given activity, so the registration
     * is tied to that activity; Integer.MAX_VALUE priority puts it ahead of other receivers of an
     * ordered "nhsdk" broadcast.
     */
    public void setListener(Activity activity, NhSDKCallBack callBack) {
        mActivity = activity;
        quBroadcastReceiver = new QuBroadcastReceiver();
        IntentFilter broadcastReceiverFilter = new IntentFilter("nhsdk");
        broadcastReceiverFilter.setPriority(Integer.MAX_VALUE);
        mActivity.registerReceiver(quBroadcastReceiver, broadcastReceiverFilter);
        mNhSDkCallBack = callBack;
    }

    /**
     * Non-static inner class, so it reads the enclosing manager's current callback field; the
     * private constructor lets only the manager create it.
     */
    public class QuBroadcastReceiver extends BroadcastReceiver {
        private QuBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Aborting first stops lower-priority receivers of an ordered broadcast, and it
            // happens even when no callback is set yet.
            abortBroadcast();
            if (mNhSDkCallBack == null) return;
            // A missing "code" extra reads as 0.
            int code = intent.getIntExtra("code", 0);
            Log.e("TAG", "onReceive():");
        }
    }

    /**
     * Opens the player at position 0 for the given id with isShowDialog set;
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context such as the application start it.
     */
    public void goVideoDetail(Context context, String videoId) {
        Intent intent = new Intent(context, NhVideoActivity.class);
        intent.putExtra("position", 0);
        intent.putExtra("id", videoId);
        intent.putExtra("isShowDialog", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setChannelerId(String channelId) {
        this.channelId = channelId;
        NhSPManager.saveChannel(channelId);
    }

    public void setUaAndOaid(String ua, String oaid) {
        NhSPManager.saveUa(ua);
        NhSPManager.saveOaid(oaid);
    }

    /**
     * Stores channel and user id the same way as setChannelUserId, but takes the token from the
     * caller, so no network request is made.
     */
    public void setXJ(String userId, String channelId, String token) {
        this.channelId = channelId;
        NhSPManager.saveChannel(channelId);
        this.channelUserId = userId;
        NhSPManager.saveUserID(userId);
        NhAppLogin login = new NhAppLogin();
        login.setChannelUserId(userId);
        login.setChannelId(channelId);
        NhSPManager.saveToken(token);
        Log.e("@@", "setXJ");
    }

    public void setCanShowDialog(boolean canShow) {
        NhSPManager.saveShowDialog(canShow);
    }

    /**
     * setDialog uses this same shared instance, so the VIP check result reaches the fragment the
     * host is showing.
     */
    public VideoFragment getFragment() {
        if (VideoFragment.instance == null) {
            VideoFragment.instance = new VideoFragment();
        }
        return VideoFragment.instance;
    }

    /**
     * Looks up the user id previously passed to NhSPManager, so setChannelUserId or setXJ should
     * have run first; the response is handled by VipCheckCallback with the shared fragment.
     */
    public void setDialog() {
        VideoFragment fragment = getFragment();
        DataReport.INSTANCE.getUserById(NhSPManager.getUserID()).enqueue(new VipCheckCallback(fragment));
    }

    public void goVip(Context context) {
        Intent intent = new Intent(context, BuyVipActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setChannelUserId(String channelUserId, String channelId) {
        this.channelId = channelId;
        NhSPManager.saveChannel(channelId);
        this.channelUserId = channelUserId;
        NhSPManager.saveUserID(channelUserId);
        NhAppLogin login = new NhAppLogin();
        login.setChannelUserId(channelUserId);
        login.setChannelId(channelId);
        DataReport.INSTANCE.getToken(login).enqueue(new Callback<ReportResponse<NhUserBean>>() {
            @Override
            public void onResponse(Call<ReportResponse<NhUserBean>> call, Response<ReportResponse<NhUserBean>> response) {
                // Both the HTTP status and the code inside the body must be 200 before the token
                // is saved; any other result, or a failure, leaves the previously stored token in
                // place.
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        NhSPManager.saveToken(response.body().getData().getToken());// 保存 token
                    }
                }

            }

            @Override
            public void onFailure(Call<ReportResponse<NhUserBean>> call, Throwable t) {

            }
        });

    }

    public NhSDKCallBack getSDKCallback() {
        return mNhSDkCallBack;
    }

    /**
     * Same lazy caching as getFragment, but in HistoryFragment's own static field.
     */
    public HistoryFragment getHistoryFragment() {
        if (HistoryFragment.instance == null) {
            HistoryFragment.instance = new HistoryFragment();
        }
        return HistoryFragment.instance;
    }
}
