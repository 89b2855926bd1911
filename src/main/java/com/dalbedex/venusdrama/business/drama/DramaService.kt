/*
 * Supplies the drama feed fragment from DPSdk through one shared DramaService instance. Taps on a
 * drama in that feed go through openDrama to DramaApiDetailActivity. getDramaFragment returns null
 * until DPSdk reports a successful start.
 */
package com.dalbedex.venusdrama.business.drama

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.dalbedex.venusdrama.business.pages.DramaApiDetailActivity

class DramaService {
    private val TAG: String = "DramaService"

    companion object {
        private val instance: DramaService = DramaService()
        fun getInstance(): DramaService {
            return instance
        }

        /**
         * Used as the enter delegate for dramas opened from the draw feed. A null context is
         * ignored, and the index argument is unused.
         */
        fun openDrama(context: Context?, drama: DPDrama, index: Int) {
            if (context != null) {
                DramaApiDetailActivity.start(context, drama)
            }
        }
    }

    /**
     * Holds the most recently created widget; each getDramaFragment call creates a new one and
     * replaces it.
     */
    private var widget: IDPWidget? = null
    fun getDramaFragment(): Fragment? {
        if (!DPSdk.isStartSuccess()) {
            Log.d(TAG, "failed to get DramaFragment")
            return null
        }
        val builder: DPDramaDetailConfig = DPDramaDetailConfig.obtain("specific")
            .freeSet(-1)
            .lockSet(-1)
            .hideMore(false).hideLeftTopTips(false, null)
        // Drama entries opened from the feed are handed to openDrama, which starts
        // DramaApiDetailActivity for a non-null context.
        builder.setEnterDelegate(Companion::openDrama)
        widget = DPSdk.factory().createDraw(
            DPWidgetDrawParams.obtain()
                .adOffset(0)
                .drawContentType(4)
                .drawChannelType(1)
                .hideClose(true, null)
                .hideChannelName(true)
                .dramaDetailConfig(builder)
                .listener(DramaDrawListener())
        )
        return widget?.getFragment()
    }

    /**
     * Overrides no callbacks, so every draw event gets the base IDPDrawListener behaviour.
     */
    class DramaDrawListener : IDPDrawListener() {

    }
}
