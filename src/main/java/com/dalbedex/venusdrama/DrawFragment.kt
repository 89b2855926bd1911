/*
 * Hosts a short-drama draw widget, built through DramaWidgetHelper, inside fl_container as a child
 * fragment. Loading starts in onViewCreated if DPSdk already reports a successful start, or later
 * when a successful DPStateEvent arrives on the event bus; hasLoaded lets only the first trigger
 * through. loadWidget polls every 100 ms until MediaServiceImpl reports the SDK ready. Visibility,
 * pause, resume and hidden changes are then forwarded to the widget's fragment by hand.
 */
package com.dalbedex.venusdrama

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.belmevel.miaoapp.drama.R
import com.dalbedex.venusdrama.business.media.MediaServiceImpl
import com.dalbedex.venusdrama.business.media.utils.DramaWidgetHelper
import com.dalbedex.venusdrama.common.util.bus.EventBus
import com.dalbedex.venusdrama.common.util.bus.BusEvent
import com.dalbedex.venusdrama.common.util.bus.event.DPStateEvent

class DrawFragment : Fragment() {
    /**
     * Set right after loadWidget returns, even when it only scheduled a retry, and never reset, so
     * later triggers are ignored.
     */
    private var hasLoaded = false
    private var widget: IDPWidget? = null

    companion object {
        fun createFragment(): Fragment {
            return DrawFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // container.
        return LayoutInflater.from(context).inflate(R.layout.media_fragment_wrapper, null, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops bus events from calling loadWidgetOnce after the fragment is destroyed.
        EventBus.getInstance().unregister(busListener)
    }

    fun loadWidgetOnce() {
        if (hasLoaded) return
        loadWidget()
        hasLoaded = true
    }

    fun loadWidget() {
        // 判断sdk是否初始化
        if (!MediaServiceImpl.getInstance().isDPInited()) {
            // Retries call loadWidget directly and skip hasLoaded; if view is null, no retry is
            // scheduled and loading stops.
            view?.postDelayed(this::loadWidget, 100)
            return
        }

        // 使用sdk创建短剧组件
        widget = DramaWidgetHelper.getInstance().createDrawWidget(
            DPWidgetDrawParams.obtain().adOffset(0).drawContentType(1)
                .hideClose(false, null)
                .listener(
                    object : IDPDrawListener() {
                        // Every listener callback below only logs and changes no fragment state.
                        override fun onDPRequestSuccess(list: List<Map<String?, Any?>?>) {
                            Log.d("DrawFragment", "onDPRequestSuccess")
                        }

                        override fun onDPRequestStart(p: Map<String?, Any?>?) {
                            Log.d("DrawFragment", "onDPRequestStart")
                        }

                        override fun onDPRequestFail(code: Int, msg: String, p: Map<String?, Any?>?) {
                            Log.d("DrawFragment", "onDPRequestFail")
                        }

                        override fun onDPPageChange(position: Int) {
                            Log.d("DrawFragment", "onDPPageChange: $position")
                        }

                        override fun onChannelTabChange(channelId: Int) {
                            Log.d("DrawFragment", "onChannelTabChange, is $channelId")
                        }

                        override fun onDPVideoOver(map: Map<String?, Any?>) {
                            Log.d("DrawFragment", "onDPVideoOver")
                        }

                        override fun onDPVideoCompletion(map: Map<String?, Any?>) {
                            Log.d("DrawFragment", "onDPVideoCompletion: ")
                        }

                        override fun onDPVideoPause(map: Map<String?, Any?>) {
                            Log.d("DrawFragment", "onDPVideoPause")
                        }

                        override fun onDPVideoContinue(map: Map<String?, Any?>) {
                            Log.d("DrawFragment", "onDPVideoContinue")
                        }

                        override fun onDPVideoPlay(map: Map<String?, Any?>) {
                            Log.d("DrawFragment", "onDPVideoPlay")
                        }

                        override fun onDPRefreshFinish() {
                            Log.d("DrawFragment", "onDPRefreshFinish")
                        }

                        override fun onDPClose() {
                            Log.d("DrawFragment", "")
                        }

                        override fun onDPClickComment(map: Map<String?, Any?>) {
                            Log.d("DrawFragment", "onDPClickComment")
                        }

                        override fun onDPClickAuthorName(map: Map<String?, Any?>) {
                            Log.d("DrawFragment", "onDPClickAuthorName")
                        }

                        override fun onDPClickAvatar(map: Map<String?, Any?>) {
                            Log.d("DrawFragment", "onDPClickAvatar")
                        }

                        override fun onDPClickLike(liked: Boolean, map: Map<String?, Any?>) {
                            Log.d("DrawFragment", "onDPClickLike")
                        }

                        override fun onDPClickShare(share: Map<String?, Any?>?) {
                            Log.d("DrawFragment", "onDPClickShare $share")
                        }
                    }
                )
        )

        // Copies the current visibility hint, so a widget created while this page is off screen
        // starts as not visible.
        widget?.fragment?.userVisibleHint = userVisibleHint

        // 把短剧组件添加到当前页面中
        widget?.let {
            // A delayed retry can run after detachment, and committing then would fail.
            // commitNowAllowingStateLoss attaches the widget synchronously even after state was
            // saved.
            if (isAdded) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.fl_container, it.fragment)
                    .commitNowAllowingStateLoss()
            }
        }
    }

    /**
     * Reacts only to successful DPStateEvents, which MediaInitHelper posts when DPSdk.start
     * completes.
     */
    private val busListener = { event: BusEvent -> // 事件回调
        if (event is DPStateEvent) {
            if (event.isSuccess) {
                loadWidgetOnce()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering before the isStartSuccess check means a start finishing just after the check
        // still loads through busListener.
        EventBus.getInstance().register(busListener)

        if (DPSdk.isStartSuccess()) {
            loadWidgetOnce()
        }
    }

    // 生命周期相关 在应用对这些周期进行管理的时候需要将事件透传给短剧

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Log.d("DrawFragment", "setUserVisibleHint $isVisibleToUser")
        // Null until loadWidget runs, and the copy made in loadWidget picks up the hint then.
        widget?.fragment?.userVisibleHint = isVisibleToUser
    }

    override fun onPause() {
        super.onPause()
        Log.d("DrawFragment", "onPause")
        widget?.fragment?.onPause()
    }

    override fun onResume() {
        super.onResume()
        Log.d("DrawFragment", "onResume")
        widget?.fragment?.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("DrawFragment", "onHiddenChanged $hidden")
        // Hidden changes are not passed to child fragments automatically, so they are forwarded
        // here.
        widget?.fragment?.onHiddenChanged(hidden)
    }
}
