package com.dalbedex.venusdrama.business.media.utils

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget

/**
 * Shared through getInstance(). Builds DP draw widgets through the SDK factory.
 */
class DramaWidgetHelper {
    fun createDrawWidget(params: DPWidgetDrawParams): IDPWidget? {
        return DPSdk.factory().createDraw(params)
    }

    companion object {
        private val instance: DramaWidgetHelper = DramaWidgetHelper()

        fun getInstance(): DramaWidgetHelper {
            return instance
        }
    }
}
