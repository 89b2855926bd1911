/*
 * Sets up the GMMediationAdSdk ad SDK with an app id and name, then replaces its privacy settings
 * with a fixed policy before starting it. init builds a config holding a default GMPrivacyConfig
 * and initializes the SDK. It then pushes PrivacyConfig through refreshPrivacyConfig and only
 * after that calls startUp. PrivacyConfig denies location, phone state, Wi-Fi state, Android ID
 * and MAC address, allows external writes and OAID, and supplies the OAID from the application
 * instance.
 */
package com.dalbedex.venusdrama.ad

import android.content.Context
import android.util.Log
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMPrivacyConfig
import com.dalbedex.venusdrama.DramaApplication
import com.dalbedex.venusdrama.utils.DeviceUtils

class GoMoreSdk {

    companion object {
        fun init(context: Context, appID: String, appName: String) {
            val privacyConfig: GMPrivacyConfig = GMPrivacyConfig()
            val config = GMAdConfig.Builder()
                .setAppId(appID)
                .setAppName(appName)
                .setPrivacyConfig(privacyConfig)
                .build()
            GMMediationAdSdk.init(context, config)
            // Runs between init and startUp, so the SDK starts with PrivacyConfig rather than the
            // default passed to the builder.
            refreshPrivacyConfig()
            GMMediationAdSdk.startUp()
        }

        /**
         * Each call pushes a new PrivacyConfig whose answers are constants, so repeated calls give
         * the same settings.
         */
        fun refreshPrivacyConfig() {
            Log.d("GoMoreSdk", "load updated")
            val newConfig = PrivacyConfig()
            GMMediationAdSdk.updatePrivacyConfig(newConfig)
        }

        class PrivacyConfig : GMPrivacyConfig() {
            override fun isCanUseLocation(): Boolean {
                return false
            }

            override fun isCanUsePhoneState(): Boolean {
                return false
            }

            override fun isCanUseWifiState(): Boolean {
                return false
            }

            override fun isCanUseWriteExternal(): Boolean {
                return true
            }

            override fun isCanUseAndroidId(): Boolean {
                return false
            }

            override fun isCanUseMacAddress(): Boolean {
                return false
            }

            override fun isCanUseOaid(): Boolean {
                return true
            }

            /**
             * Returns null while DramaApplication.instance is unset; otherwise DeviceUtils reads
             * the OAID with the application context.
             */
            override fun getDevOaid(): String? {
                val application = DramaApplication.instance
                if (application != null) {
                    return DeviceUtils.getOaid(application.applicationContext)
                }
                return null
            }
        }
    }
}
