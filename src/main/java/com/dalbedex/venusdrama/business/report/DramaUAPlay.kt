/*
 * Minimal record of ua and oaid, where both are nullable, unlike the other report records.
 */
package com.dalbedex.venusdrama.business.report

import androidx.annotation.Keep

@Keep
data class DramaUAPlay(
    val ua: String?,
    val oaid: String?
)
