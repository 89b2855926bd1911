/*
 * Starts the crash-report SDK with a fixed app id and debug output off, then tags reports with the
 * app's version name.
 */
package com.dalbedex.venusdrama.utils

import android.content.Context
import com.tencent.bugly.crashreport.CrashReport
import com.dalbedex.venusdrama.business.media.utils.AppInfoUtils

object CrashReporter {
    fun init(context: Context) {
        CrashReport.initCrashReport(
            context,
            "YOUR_BUGLY_APP_ID",
            false
        )
        CrashReport.setAppVersion(context, AppInfoUtils.getVersionName(context))
    }
}
