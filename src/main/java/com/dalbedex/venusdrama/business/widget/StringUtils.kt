package com.dalbedex.venusdrama.business.widget

import android.text.TextUtils

object StringUtils {
    /**
     * True for null and for "".
     */
    @JvmStatic
    fun isEmpty(str: String?): Boolean {
        return TextUtils.isEmpty(str)
    }
}
