/*
 * Initializes and starts DPSdk, using the public vars as switches that must be set before init is
 * called. initDp builds the config and attaches a privacy controller that reads isTeenMode on each
 * query. It then initializes and starts the SDK. The start result is stored in isDPStarted and
 * posted as a DPStateEvent, so listeners such as DrawFragment can load their widgets.
 */
package com.dalbedex.venusdrama

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.sdk.dp.IDPPrivacyController
import com.dalbedex.venusdrama.common.util.bus.EventBus
import com.dalbedex.venusdrama.common.util.bus.event.DPStateEvent

@Keep
object MediaInitHelper {

    const val TAG = "MediaInitHelper"

    // 是否关闭ABTest
    var disableABTest = false

    // 强制把SDK视为新用户
    var newUser = false

    // 活跃时长
    // 单位：秒
    var aliveSec = 0

    // 是否启用青少年模式
    var isTeenMode = false

    // sdk启动成功标志位
    var isDPStarted = false

    /**
     * An exception from initDp is printed and swallowed rather than reaching the caller.
     */
    fun init(application: Application) {
        try {
            initDp(application)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initDp(application: Application) {
        val sp = application.getSharedPreferences("", Context.MODE_PRIVATE)
        // Falls back to the normal font when the preference is absent.
        val isXLFont = sp?.getBoolean("sp_key_xl_font", false) ?: false

        // 初始化配置
        val config = DPSdkConfig.Builder()
            .debug(true)
            .disableABTest(disableABTest)
            .newUser(newUser)
            .aliveSeconds(aliveSec)
            .fontStyle(
                if (isXLFont) DPSdkConfig.ArticleDetailListTextStyle.FONT_XL else DPSdkConfig.ArticleDetailListTextStyle.FONT_NORMAL
            )
            .luckConfig(DPSdkConfig.LuckConfig().application(application).enableLuck(false))
            .build()

        // 设置隐私信息接口
        config.setPrivacyController(object : IDPPrivacyController() {
            override fun isTeenagerMode(): Boolean {
                // Read at call time, so a later change to isTeenMode is seen on the SDK's next
                // query.
                return isTeenMode
            }

        })
        DPSdk.init(application, "SDK_Setting_0000000.json", config)

        // 开始启动并获取启动结果
        DPSdk.start { isSuccess, msg ->
            isDPStarted = isSuccess
            Log.e(TAG, "start result=$isSuccess, msg=$msg")

            // 通过事件总线进行通知
            EventBus.getInstance().post(DPStateEvent(isSuccess))
        }
    }

}
