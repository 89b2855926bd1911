/*
 * Shows a full-screen short-drama draw feed built by the DP SDK and hosted as a fragment in
 * fl_container. start launches it with only the content type as an extra. onCreate inflates the
 * layout, builds a drama detail config that routes entry through DramaService.openDrama, asks the
 * SDK factory for a draw widget, and commits its fragment.
 */
package com.dalbedex.venusdrama.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.belmevel.miaoapp.drama.R
import com.dalbedex.venusdrama.business.drama.DramaService
import com.dalbedex.venusdrama.databinding.MediaActivityDrawVideoFullScreenBinding

/**
 * Full-screen DP draw feed; the "type" extra is its drawContentType.
 */
class DrawVideoFullScreenActivity : AppCompatActivity() {
    private val binding = MediaActivityDrawVideoFullScreenBinding()

    companion object {
        fun start(context: Context, type: Int, showDrawAd: Boolean, isLongClick: Boolean) {
            val intent = Intent(context, DrawVideoFullScreenActivity::class.java)
            // The type travels as the "type" extra, which onCreate reads back when configuring the
            // feed.
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created empty and its root is set by hand from a parentless inflate;
        // setContentView on the next line reads binding.root, so this assignment must come first.
        binding.rootView = layoutInflater.inflate(R.layout.media_activity_draw_video_full_screen, null) as RelativeLayout
        setContentView(binding.root)
        val builder: DPDramaDetailConfig = DPDramaDetailConfig.obtain("specific")
            .freeSet(-1)
            .lockSet(-1)
            .hideMore(false).hideLeftTopTips(false, null)
        // Entering a drama from the feed is handed to DramaService.openDrama instead of the SDK's
        // own handling.
        builder.setEnterDelegate(DramaService.Companion::openDrama)
        val widget = DPSdk.factory().createDraw(
            DPWidgetDrawParams.obtain()
                .adOffset(0)
                .drawContentType(intent.getIntExtra("type", 1))
                .drawChannelType(1)
                .hideClose(true, null)
                .hideChannelName(true)
                .dramaDetailConfig(builder)
        )
        // If createDraw gives null, nothing is committed and fl_container stays empty.
        widget?.let {
            supportFragmentManager.beginTransaction().replace(R.id.fl_container, it.fragment).commit()
        }
    }
}
