/*
 * Record of a drama play event in which every field may be null except the required ua and oaid.
 */
package com.dalbedex.venusdrama.business.report

import androidx.annotation.Keep

@Keep
data class DramaPlay(
    val channelId: Int?,
    val dramaId: Long?,
    val dramaName: String?,
    val coverimage: String?,
    val dramaTotal: Int?,
    val dramaCurrent: Int?,
    val ua: String,
    val oaid: String
)
