/*
 * Holds a user's identity, VIP status and token; only the VIP fields and the token can change.
 */
package com.dalbedex.venusdrama.bean

import androidx.annotation.Keep

@Keep
data class UserBean(
    val id: String?,
    val phoneNumber: String?,
    val nickName: String?,
    var isVip: Boolean,
    var vipExpireTime: String?,
    var token: String?
)
