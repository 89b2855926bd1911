// Stand-in for the short-drama content SDK (not served by any registry): parameters of the drama feed widget.
package com.bytedance.sdk.dp;

import android.view.View;

/**
 * Feed widget parameters; only the detail config and listener are kept, and the other setters drop
 * their argument, where the SDK's params keep it.
 */
public class DPWidgetDrawParams {
    DPDramaDetailConfig detailConfig;
    IDPDrawListener listener;

    public static DPWidgetDrawParams obtain() { return new DPWidgetDrawParams(); }
    public DPWidgetDrawParams adOffset(int offset) { return this; }
    public DPWidgetDrawParams drawContentType(int type) { return this; }
    public DPWidgetDrawParams drawChannelType(int type) { return this; }
    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) { return this; }
    public DPWidgetDrawParams hideChannelName(boolean hide) { return this; }

    public DPWidgetDrawParams dramaDetailConfig(DPDramaDetailConfig config) {
        detailConfig = config;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener l) {
        listener = l;
        return this;
    }
}
