/*
 * Record of a drama ad-play event in which every field may be null except ua and oaid, which are
 * required.
 */
package com.dalbedex.venusdrama.business.report

import androidx.annotation.Keep

@Keep
data class DramaAdPlay(
    val userId: Int?,
    val channelId: Int?,
    val dramaId: Long?,
    val dramaName: String?,
    val siteId: String?,
    val rewardId: String?,
    val pecpm: String?,
    val ua: String,
    val oaid: String
)
