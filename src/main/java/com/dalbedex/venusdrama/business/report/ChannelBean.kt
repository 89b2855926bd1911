/*
 * Pairs a nullable channel with a nullable video group id.
 */
package com.dalbedex.venusdrama.business.report

import androidx.annotation.Keep

@Keep
data class ChannelBean(
    val channel: String?,
    val videoGroupId: String?
)
