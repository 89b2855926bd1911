// Stand-in for the GroMore ad mediation SDK (not served by any registry): per-network slot options (unused by the stand-in).
package com.bytedance.msdk.api.v2.slot;

public class GMAdOptionUtil {
    public static class Option {
    }

    public static class Builder {
        public Option build() { return new Option(); }
    }

    public static Builder getGMAdSlotGDTOption() { return new Builder(); }

    public static Builder getGMAdSlotBaiduOption() { return new Builder(); }
}
