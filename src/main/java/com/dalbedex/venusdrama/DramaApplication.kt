/*
 * Application entry point that stores itself as a global instance and sets up crash reporting,
 * helper utilities and the downloader in every process. In the main process only, it starts the ad
 * SDK while the showPrivacyKey preference is false, builds the Room database and measures the
 * screen. The ad SDK reports back through success or fail. On success, the GoMore wrapper is
 * initialized and, in the main process, the media service is started. dramaDb and windowSize are
 * lateinit and set only in the main process, so reading them elsewhere throws.
 */
package com.dalbedex.venusdrama

import android.app.Application
import android.content.Context
import android.graphics.Point
import android.util.Log
import android.view.WindowManager
import androidx.room.Room
import com.bytedance.apm.common.utility.ToolUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.google.gson.Gson
import com.liulishuo.filedownloader.FileDownloader
import com.belmevel.quickapp.sdk.weight.NhUtils
import com.belmevel.miaoapp.drama.R
import com.dalbedex.venusdrama.ad.GoMoreSdk
import com.dalbedex.venusdrama.business.media.MediaServiceImpl
import com.dalbedex.venusdrama.business.repo.AppDatabase
import com.dalbedex.venusdrama.utils.ApplicationHolder
import com.dalbedex.venusdrama.utils.CrashReporter
import com.dalbedex.venusdrama.utils.PrefKeys

class DramaApplication : Application(), TTAdSdk.InitCallback {

    private val logTag = "GMAdConfig"
    companion object {
        /**
         * Assigned in attachBaseContext, which runs before onCreate, so code called during
         * onCreate can already use it.
         */
        lateinit var instance: DramaApplication
        val appTag = ""
        val appId = ""
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        instance = this
    }

    fun shouldInitAds(context: Context): Boolean {
        return !PrefKeys.getBoolean(context,PrefKeys.showPrivacyKey)
    }

    lateinit var windowSize: Point
    lateinit var windowManager: WindowManager
    lateinit var dramaDb: AppDatabase
    /**
     * Read from the app_name string in onCreate, before initAdSdk and GoMoreSdk.init use it.
     */
    lateinit var APPNAME: String

    fun initAdSdk()= TTAdSdk.init(this,
            TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(true)
                    .appName(APPNAME)
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .debug(true)
                    .directDownloadNetworkType(4)
                    .supportMultiProcess(false)
                    .build(),this)


    /**
     * Throws outside the main process or before onCreate, because windowSize is only set there.
     */
    fun getWindowWidth(): Int {
        return windowSize.x
    }

    override fun onCreate() {
        super.onCreate()
        CrashReporter.init(this)
        val isMainProcess = applicationContext.packageName == ToolUtils.getCurrentProcessName()
        NhUtils.init(this)
        ApplicationHolder.setApplication(this)
        FileDownloader.setup(this)
        APPNAME = resources.getString(R.string.app_name)
        if (isMainProcess) {
            Gson()
            if (shouldInitAds(this)) {
                initAdSdk()
            }
            dramaDb = Room.databaseBuilder(
                    applicationContext,
                    AppDatabase::class.java, "drama_dp"
            ).build()
            windowSize = Point()
            windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getSize(windowSize)
        }
    }

    override fun success() {
        Log.d(logTag,"GMAdConfig")
        GoMoreSdk.init(this, appId, APPNAME)
        // The process check is repeated here, so the media service starts only in the main
        // process.
        if (applicationContext.packageName == ToolUtils.getCurrentProcessName()) {
            MediaServiceImpl.getInstance().init(this)
        }
    }

    override fun fail(code: Int, msg: String?) {
        Log.d(logTag,"$code$msg")
    }




}
