// Stand-in for the GroMore ad mediation SDK (not served by any registry): the splash ad request.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    public static class Builder {
        public Builder setImageAdSize(int width, int height) { return this; }
        public GMAdSlotSplash build() { return new GMAdSlotSplash(); }
    }
}
