// Stand-in for the GroMore ad mediation SDK (not served by any registry): told once the ad configuration has loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
