/*
 * Login body posted by smsLogin, pairing phone and code with channel, oaid and ua.
 */
package com.dalbedex.venusdrama.business.report

import androidx.annotation.Keep

@Keep
data class SmsLogin(
    val phone: String,
    val code: String,
    val channelId: String,
    val oaid: String,
    val ua: String,
)
