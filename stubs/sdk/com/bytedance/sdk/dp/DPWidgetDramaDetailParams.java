// Stand-in for the short-drama content SDK (not served by any registry): parameters of the episode player widget.
package com.bytedance.sdk.dp;

public class DPWidgetDramaDetailParams {
    DPDramaDetailConfig config;
    long id;
    int index;

    public static DPWidgetDramaDetailParams obtain() { return new DPWidgetDramaDetailParams(); }

    public DPWidgetDramaDetailParams detailConfig(DPDramaDetailConfig c) {
        config = c;
        return this;
    }

    public DPWidgetDramaDetailParams id(long dramaId) {
        id = dramaId;
        return this;
    }

    public DPWidgetDramaDetailParams index(int episode) {
        index = episode;
        return this;
    }

    public DPWidgetDramaDetailParams currentDuration(int duration) { return this; }
    public DPWidgetDramaDetailParams fromGid(String gid) { return this; }
}
