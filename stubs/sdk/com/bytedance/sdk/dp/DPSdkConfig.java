// Stand-in for the short-drama content SDK (not served by any registry): the start-up configuration.
package com.bytedance.sdk.dp;

import android.app.Application;

/**
 * Start-up configuration that keeps only the privacy controller; the Builder and LuckConfig
 * setters store nothing and build() returns an empty config, unlike the SDK's builder, which
 * carries its options over.
 */
public class DPSdkConfig {
    IDPPrivacyController privacyController;

    public void setPrivacyController(IDPPrivacyController controller) {
        privacyController = controller;
    }

    public enum ArticleDetailListTextStyle { FONT_NORMAL, FONT_XL }

    public static class LuckConfig {
        public LuckConfig application(Application application) { return this; }
        public LuckConfig enableLuck(boolean enable) { return this; }
    }

    public static class Builder {
        public Builder debug(boolean debug) { return this; }
        public Builder disableABTest(boolean disable) { return this; }
        public Builder newUser(boolean newUser) { return this; }
        public Builder aliveSeconds(int seconds) { return this; }
        public Builder fontStyle(ArticleDetailListTextStyle style) { return this; }
        public Builder luckConfig(LuckConfig config) { return this; }
        public DPSdkConfig build() { return new DPSdkConfig(); }
    }
}
