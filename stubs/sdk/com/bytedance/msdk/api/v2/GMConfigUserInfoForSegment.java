// Stand-in for the GroMore ad mediation SDK (not served by any registry): user attributes for ad targeting.
package com.bytedance.msdk.api.v2;

public class GMConfigUserInfoForSegment {
    public String channel;
}
