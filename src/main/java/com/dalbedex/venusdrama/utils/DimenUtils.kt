/*
 * Converts between pixels and density-independent pixels using the display density; both results
 * are truncated toward zero, not rounded.
 */
package com.dalbedex.venusdrama.utils

import android.content.Context
import android.util.TypedValue

class DimenUtils {
    companion object {
        fun pxToDp(px: Int, context: Context): Int {
            val density = context.resources.displayMetrics.density
            // At density 2.75, 10 px gives 3.63, which is returned as 3.
            return (px / density).toInt()
        }

        fun dp2px(dp: Int, context: Context): Int {
            val res = context.resources
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(), res.displayMetrics
            ).toInt()
        }
    }
}
