/*
 * Holds one nullable sign string, kept intact through code shrinking.
 */
package com.dalbedex.venusdrama.business.report

import androidx.annotation.Keep

@Keep
data class AliPayAndSign(
    val signStr: String?
)
