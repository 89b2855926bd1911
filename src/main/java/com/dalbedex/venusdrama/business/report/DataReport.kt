/*
 * Wraps one shared HTTP API client in suspend calls that report new users, plays, ad views and
 * behaviour logs to a server, and that fetch login, user, version, account-cancel,
 * verification-code and payment results. Each method sends one request through httpInstance2 and
 * turns the response into a plain result. Some methods check the HTTP status, while getUserById,
 * versionNewest, userCancel and generateCode check the code field inside the body. On failure,
 * versionNewest, userCancel and payAndSign pass the body code to goLogin, which may open the login
 * screen.
 */
package com.dalbedex.venusdrama.business.report

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.bytedance.msdk.api.TToast
import com.dalbedex.venusdrama.bean.UpdateBean
import com.dalbedex.venusdrama.bean.UserBean
import com.dalbedex.venusdrama.business.pages.ui.LoginActivity
import com.dalbedex.venusdrama.utils.ApplicationHolder

@Keep
object DataReport {
    val TAG = "DataReport"
    val ERROR_VALUE = -1
    /**
     * One client instance is shared by every call in this object.
     */
    private val httpInstance2 = ReportHttpInstanceNew()

    /**
     * Returns the server-assigned id from body.data; a non-200 status, a null body or any thrown
     * exception all yield ERROR_VALUE (-1).
     */
    suspend fun userAdd(channelId: Int, oaidMd5: String, ua: String): Int {
        try {
            val res =
                httpInstance2.getApi().addNewUser(NewUser(channelId, oaidMd5, ua))

            if (res.code() == 200) {
                val body = res.body()
                if (body != null) {
                    return body.data.id
                }
            }
            // Reached only when the status is not 200 or the body is null, so this log does not
            // mean success.
            Log.d(TAG, "user report done")
            return ERROR_VALUE
        } catch (ex: Exception) {
            Log.d(TAG, "new user add ex:${ex.message}")
        }
        return ERROR_VALUE
    }

    /**
     * Returns the body's data on a 200 status and null for any other status.
     */
    suspend fun reportUaPlay(play: DramaUAPlay): ChannelBean? {
        val res =
            httpInstance2.getApi().dramUa2(play)

        if (res.code() == 200) {
            Log.d("@!", "reportUaPlay")
            return res.body()!!.data
        } else {
            Log.d(TAG, "ad play report failed")
        }
        return null

    }

    suspend fun reportAdPlay(play: DramaAdPlay) {
        val res =
            httpInstance2.getApi().dramaAdPlay(play)

        if (res.code() == 200) {
            Log.d(TAG, "ad play report done")
        } else {
            Log.d(TAG, "ad play report failed")
        }
    }

    @SuppressLint("SuspiciousIndentation")
    suspend fun smsLogin(context: Context, login: SmsLogin): ReportResponse<UserBean>? {
        val res =
            httpInstance2.getApi().smsLogin(login)
           return res.body()

    }

    suspend fun reportVideoPlay(play: DramaPlay) {
        val res =
            httpInstance2.getApi().dramaPlay(play)

        if (res.code() == 200) {
            Log.d(TAG, "video play report done")
        } else {
            Log.d(TAG, "video play report failed")
        }
    }

    suspend fun configVisible (visible: AreaVisible):Boolean{
        val res =
            httpInstance2.getApi().configVisible2(visible)
        // On 200 the result is the server's data flag; any other status returns false.
        return if(res.code() == 200){
            Log.d(TAG, "Atrue")
            res.body()!!.data
        }else{
            Log.d(TAG, "ad play report failed")
            false
        }
    }

    suspend fun behaviorLog(log: BehaviorLog){
        val res =
            httpInstance2.getApi().behaviorLog(log)
        if(res.code() == 200){
            Log.d(TAG, "behaviorLog")
        }else{
            Log.d(TAG, "ad play report failed")
        }
    }

    suspend fun getUserById(userId: String): UserBean? {
        val response = httpInstance2.getApi().getUserById()

        // Success needs the body's own code to be 200 and non-null data; the HTTP status is not
        // consulted.
        return if (response.body()?.code == 200 && response.body()?.data != null) {
            response.body()?.data
        } else {
            null
        }
    }

    suspend fun versionNewest(context: Context, version: String, packageName: String): UpdateBean? {
        val response = httpInstance2.getApi().versionNewest(version, packageName)

        return if (response.body()?.code == 200) {
            response.body()?.data
        } else {
            val code = response.body()?.code
            // A missing body maps to code 0, which goLogin ignores.
            goLogin(code?:0)
            null
        }
    }

    suspend fun userCancel(context: Context, token: String): Boolean? {
        val response = httpInstance2.getApi().userCancel()

        return if (response.body()?.code == 200) {
            response.body()?.data
        } else {
            val code = response.body()?.code?:0
            // Shows the server message, or a fixed fallback text when it is absent, before the
            // possible login redirect.
            val message = response.body()?.msg?:"注销失败"
            TToast.show(context,message)
            goLogin(code )
            null
        }
    }

    // Returns an empty string on success, otherwise the server's message
    suspend fun generateCode(context: Context, phone: String): String? {
        val response = httpInstance2.getApi().generateCode(phone)

        return if (response.body()?.code == 200) {
            ""
        } else {
            // A missing body or message falls back to a fixed text, so a failure never returns an
            // empty string.
            response.body()?.msg ?: "验证码发送失败"
        }
    }

    suspend fun payAndSign(vipConfigId:String):ReportResponse<AliPayAndSign>? {
        val res = httpInstance2.getApi().payAndSign(vipConfigId)
        // Here the HTTP status decides success, but the redirect check still reads the body's
        // code.
        if (res.code() == 200) {
            return res.body()
        } else {
            goLogin(res.body()?.code?:0)
        }
        return null
    }


    /**
     * Only code 1000001 starts LoginActivity, using the application context; every other code,
     * including 0, does nothing.
     */
    fun goLogin(code: Int) {
        if (code == 1000001) {
            LoginActivity.launcher.start(ApplicationHolder.application)
        }
    }

}
