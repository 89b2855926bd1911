/*
 * Supplies device and install identifiers: most are read from the preferences file behind
 * PrefKeys, one comes from the telephony service, and the SDK type is a fixed string.
 */
package com.dalbedex.venusdrama.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

class DeviceUtils {
    companion object {
        val isAndroidQ: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        fun getSdkType(context: Context):String{
            return "1"
        }
        @SuppressLint("MissingPermission","HardwareIds")
        fun getDeviceId(context: Context): String? {
            // From Android 10 the telephony device id is not readable by ordinary apps, so the
            // lookup is skipped.
            if (isAndroidQ) {
                // Android Q (10) 及以上版本直接返回 null
                return null
            }
            // Any failure, such as a missing permission, falls through to the null return below.
            try {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                return tm.getDeviceId()
            } catch (e: Exception) {
            }
            return null
        }
        fun getOaid(context: Context):String{
            // If the OAID was never saved, this returns an empty string, because
            // PrefKeys.getString defaults to one.
            return PrefKeys.getString(context, PrefKeys.oaidKey).toString()
        }
        fun getUserAgent(context: Context):String{
            return PrefKeys.getString(context, PrefKeys.uaKey).toString()
        }
        /**
         * The channel the splash saved under the channel key, or "0" until one has been saved.
         */
        fun getChannelNumber(context: Context): String {
            val channel = PrefKeys.getString(context, PrefKeys.channelKey)
            return if (channel.isNullOrEmpty()) "0" else channel
        }

    }
}
