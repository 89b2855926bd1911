/*
 * Generic envelope that Gson fills for every ReportHttpService reply, with the payload in data.
 */
package com.dalbedex.venusdrama.business.report

import androidx.annotation.Keep

@Keep
data class ReportResponse<T>(
    val success: Boolean,
    val code: Int,
    val msg: String,
    val data: T,
    val timestamp: Long,
)
