// Stand-in for the GroMore ad mediation SDK (not served by any registry): why an ad failed.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
