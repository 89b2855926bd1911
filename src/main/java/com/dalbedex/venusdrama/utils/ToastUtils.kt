/*
 * Reuses one Toast built on the application context, so repeated calls replace its text instead of
 * stacking new toasts.
 */
package com.dalbedex.venusdrama.utils

import android.content.Context
import android.widget.Toast

object ToastUtils {
    private var toast: Toast? = null

    fun showToast(context: Context, message: String?) {
        if (toast == null) {
            toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
        }
        toast?.apply {
            setText(message)  // 更新 Toast 内容
            show()
        }
    }
}
