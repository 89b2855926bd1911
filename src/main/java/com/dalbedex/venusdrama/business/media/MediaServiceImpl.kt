/*
 * Gives callers one shared MediaServiceImpl. Fragment creation is forwarded to DrawFragment, and
 * SDK start-up and status go to MediaInitHelper. The open methods return without doing anything,
 * and hasDpSDK always reports true.
 */
package com.dalbedex.venusdrama.business.media

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.dalbedex.venusdrama.DrawFragment
import com.dalbedex.venusdrama.MediaInitHelper

@Keep
//多媒体服务实现类，单例模式
class MediaServiceImpl {
    fun getDrawFragment(): Fragment? {
        return DrawFragment.createFragment()
    }

    fun openQuizVideoActivity(context: Context) {

    }

    fun init(application: Application) {
        MediaInitHelper.init(application);
    }

    fun isDPInited(): Boolean {
        // Reads the flag kept by MediaInitHelper rather than querying the SDK here.
        return MediaInitHelper.isDPStarted
    }

    fun hasDpSDK(): Boolean {
        return true
    }

    fun openMediaDrawFullScreenActivity(context: Context) {
        return
    }

    fun openNewsActivity(context: Context) {
        return
    }

    fun openMediaAllInOneActivity(context: Context) {
    }

    fun openVideoActivity(context: Context) {
         return
    }

    companion object {
        private val instance: MediaServiceImpl = MediaServiceImpl()

        fun getInstance(): MediaServiceImpl {
            return instance
        }
    }
}
