/*
 * Names the preference keys the app uses and wraps one private preferences file, "sp_dpsdk", with
 * typed read and write helpers. Writes go through apply, so they reach disk asynchronously.
 */
package com.dalbedex.venusdrama.utils

import android.content.Context
import android.content.SharedPreferences

class PrefKeys {
    companion object {
        val showPrivacyKey = "key_show_privacy"
        val userIdKey = "key_user_id"
        val oaidKey = "key_oaid"
        val uaKey = "key_ua"
        val channelKey = "channel" //渠道号
        val videoIdKey = "video_id"

        private fun getPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("sp_dpsdk", Context.MODE_PRIVATE)
        }

        fun putString(context: Context, key: String, value: String) {
            getPrefs(context).edit().putString(key, value).apply()
        }

        fun getString(context: Context, key: String): String? {
            // An unset key reads as an empty string rather than null.
            return getPrefs(context).getString(key, "")
        }

        fun putBoolean(context: Context, key: String, value: Boolean) {
            getPrefs(context).edit().putBoolean(key, value).apply()
        }

        fun getBoolean(context: Context, key: String): Boolean {
            // An unset key reads as true, so a flag such as showPrivacyKey counts as on until
            // false is stored.
            return getPrefs(context).getBoolean(key, true)
        }

        fun getInt(context: Context, key: String): Int? {
            // An unset key reads as -1.
            return getPrefs(context).getInt(key, -1)
        }
    }
}
