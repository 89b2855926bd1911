/*
 * User record carried in a response body, in which id, channelId, curDate, oaidMd5, dramaSum and
 * isDeleted are declared non-null and every other field is nullable.
 */
package com.dalbedex.venusdrama.business.report

import androidx.annotation.Keep
import java.util.Date

@Keep
data class NewUserResponseBody(
    val id: Int,
    val name: String?,
    val channelId: Int,
    val curDate: Date,
    val imeiMd5: String?,
    val oaidMd5: String,
    val idfaMd5: String?,
    val ip: String?,
    val ua: String?,
    val dramaSum: Int,
    val gmtCreate: Date?,
    val gmtModified: Date?,
    val isDeleted: Int
)
