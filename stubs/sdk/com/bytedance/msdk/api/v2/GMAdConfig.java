// Stand-in for the GroMore ad mediation SDK (not served by any registry): the init configuration.
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    GMPrivacyConfig privacyConfig;

    public static class Builder {
        private final GMAdConfig config = new GMAdConfig();

        public Builder setAppId(String appId) { return this; }
        public Builder setAppName(String appName) { return this; }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            config.privacyConfig = privacyConfig;
            return this;
        }

        public GMAdConfig build() { return config; }
    }
}
