// Stand-in for the short-drama content SDK (not served by any registry): how a drama opens and plays.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.view.View;

import java.util.Map;

public class DPDramaDetailConfig {
    EnterDelegate enterDelegate;
    IDPDramaListener listener;

    public interface EnterDelegate {
        void onEnter(Context context, DPDrama drama, int index);
    }

    public interface CustomReport {
        void onEvent(String eventCode, Map<String, Object> params);
    }

    public static DPDramaDetailConfig obtain(String mode) { return new DPDramaDetailConfig(); }
    public DPDramaDetailConfig freeSet(int count) { return this; }
    public DPDramaDetailConfig lockSet(int count) { return this; }
    public DPDramaDetailConfig hideMore(boolean hide) { return this; }
    public DPDramaDetailConfig hideLeftTopTips(boolean hide, View.OnClickListener listener) { return this; }
    public DPDramaDetailConfig bottomOffset(int offset) { return this; }
    public DPDramaDetailConfig infiniteScrollEnabled(boolean enabled) { return this; }
    public DPDramaDetailConfig scriptTipsTopMargin(int margin) { return this; }
    public DPDramaDetailConfig showCellularToast(boolean show) { return this; }
    public DPDramaDetailConfig setCustomReport(boolean enable, CustomReport report) { return this; }

    public DPDramaDetailConfig setEnterDelegate(EnterDelegate delegate) {
        enterDelegate = delegate;
        return this;
    }

    public DPDramaDetailConfig listener(IDPDramaListener l) {
        listener = l;
        return this;
    }
}
