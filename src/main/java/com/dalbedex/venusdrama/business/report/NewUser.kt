/*
 * Record of a new user that requires channelId and ua but allows a null oaidMd5.
 */
package com.dalbedex.venusdrama.business.report

import androidx.annotation.Keep

@Keep
data class NewUser(
    val channelId: Int,
    val oaidMd5: String?,
    val ua: String
)
