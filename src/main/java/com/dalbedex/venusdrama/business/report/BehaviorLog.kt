/*
 * Behavior record of app version, integer type and description, all non-null.
 */
package com.dalbedex.venusdrama.business.report

import androidx.annotation.Keep

@Keep
data class BehaviorLog(
    val appVersion: String,
    val type: Int,
    val description: String,
)
