/*
 * Gson-serializable pair of oaid and ua strings, kept from shrinking by @Keep.
 */
package com.dalbedex.venusdrama.business.report

import androidx.annotation.Keep

@Keep
data class reportUserInfo(
    val oaid: String,
    val ua: String
)
