package com.dalbedex.venusdrama.business.media.utils

import android.content.Context
import com.dalbedex.venusdrama.utils.AppUtils

object AppInfoUtils {
    /**
     * The version name AppUtils reads; null when it cannot be read.
     */
    fun getVersionName(context: Context): String? {
        return AppUtils.getVersionName(context)
    }
}
