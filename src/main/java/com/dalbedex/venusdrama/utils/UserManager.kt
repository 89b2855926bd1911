/*
 * Keeps the current user in memory and passes it to SpCache's default store under "sp_user". Reads
 * fill the memory copy from that store on first access.
 */
package com.dalbedex.venusdrama.utils

import com.dalbedex.venusdrama.bean.UserBean

object UserManager {
    private var currentUser: UserBean? = null

    @JvmStatic
    fun setCurrentUser(user: UserBean?) {
        this.currentUser = user
        SpCache.getDefaultSp().saveObjectCommit("sp_user", user)
    }

    @JvmStatic
    fun getCurrentUser(): UserBean? {
        if (currentUser == null) {
            currentUser = SpCache.getDefaultSp().getObject("sp_user", UserBean::class.java)
        }
        return currentUser
    }

    @JvmStatic
    fun getToken(): String {
        getCurrentUser()
        // A missing user or token yields an empty string, so callers never receive null.
        return currentUser?.token ?: ""
    }

    @JvmStatic
    fun getUserId(): String {
        getCurrentUser()
        return currentUser?.id ?: ""
    }

    @JvmStatic
    fun getPhoneNumber(): String {
        getCurrentUser()
        return currentUser?.phoneNumber ?: ""
    }
}
