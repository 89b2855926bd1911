/*
 * Holds one nullable adcode string, kept intact through code shrinking.
 */
package com.dalbedex.venusdrama.business.report

import androidx.annotation.Keep

@Keep
data class AreaVisible(
    val adcode: String?
)
