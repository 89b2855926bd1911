// Stand-in for the short-drama content SDK (not served by any registry): privacy answers the host gives.
package com.bytedance.sdk.dp;

public abstract class IDPPrivacyController {
    public boolean isTeenagerMode() {
        return false;
    }
}
