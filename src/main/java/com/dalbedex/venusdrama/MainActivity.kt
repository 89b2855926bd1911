/*
 * Hosts the app's main tabbed screen and decides, once a version check returns, whether to show an
 * update dialog, an interstitial ad, the VIP page or a saved video's detail page. The tabs are
 * built by initData only after the drama SDK reports a successful start, either in onCreate or on
 * a later DPStateEvent. Payments run as a chain: an SDK callback requests a signed order, a worker
 * thread runs the Alipay payment, and mHandler receives the result on the main thread. Update
 * downloads feed progress into the shared updateDialog field, and ad loading waits for the ad
 * SDK's config through mSettingConfigCallback.
 */
package com.dalbedex.venusdrama

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.TToast
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMSettingConfigCallback
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.bytedance.sdk.dp.DPSdk
import com.google.android.material.tabs.TabLayout
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.BaseDownloadTask
import com.belmevel.miaoapp.drama.R
import com.belmevel.quickapp.sdk.entity.NhPayConfig
import com.belmevel.quickapp.sdk.weight.NhSDKCallBack
import com.belmevel.quickapp.sdk.weight.BelmeVelSDkManager
import com.dalbedex.venusdrama.bean.PayResult
import com.dalbedex.venusdrama.bean.UpdateBean
import com.dalbedex.venusdrama.business.dialog.UpdateDialog
import com.dalbedex.venusdrama.business.drama.DramaService
import com.dalbedex.venusdrama.business.media.MediaServiceImpl
import com.dalbedex.venusdrama.business.pages.ui.LoginActivity
import com.dalbedex.venusdrama.business.report.AliPayAndSign
import com.dalbedex.venusdrama.business.report.DataReport
import com.dalbedex.venusdrama.business.report.ReportResponse
import com.dalbedex.venusdrama.business.settings.SettingFragment
import com.dalbedex.venusdrama.common.util.bus.BusEvent
import com.dalbedex.venusdrama.common.util.bus.EventBus
import com.dalbedex.venusdrama.common.util.bus.EventBusListener
import com.dalbedex.venusdrama.common.util.bus.event.DPStateEvent
import com.dalbedex.venusdrama.ui.widget.NoScrollViewPager
import com.dalbedex.venusdrama.utils.AgreementUrls
import com.dalbedex.venusdrama.utils.AppUtils
import com.dalbedex.venusdrama.utils.DeviceUtils
import com.dalbedex.venusdrama.utils.PrefKeys
import com.dalbedex.venusdrama.utils.ToastUtils
import com.dalbedex.venusdrama.utils.UserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class MainActivity : AppCompatActivity(), EventBusListener {

    /**
     * Value of Message.what that payV2 sets and mHandler checks, pairing a payment result with its
     * handler branch.
     */
    private val TAG_PAY = 1
    /**
     * While true, a cached interstitial is shown as soon as onInterstitialFullCached fires.
     */
    private val debug = true
    /**
     * Counts back presses inside the one-second window that onBackPressed resets.
     */
    private var backPressCount = 0
    private val TAG = MainActivity::class.java.simpleName
    private lateinit var fragments: List<Fragment>
    private val titles: MutableList<String> = mutableListOf()
    /**
     * Set once initData completes, so a later DPStateEvent does not rebuild the pager and tabs.
     */
    private var dramaLoaded = false
    /**
     * One pair per tab, in the same order as fragments and titles: first is the selected icon,
     * second the unselected one.
     */
    private val icons: MutableList<Pair<Int, Int>> = mutableListOf()
    private var manager: BelmeVelSDkManager? = null
    private var payRunnable: Runnable? = null
    private var mTTFullVideoAd: GMInterstitialFullAd? = null//插屏广告对象
    /**
     * Cleared when the user is sent to the VIP page, so the next onResume shows an ad once and
     * then sets it back to true.
     */
    private var isNeedFresh = true
    private var updateDialog: UpdateDialog? = null

    /**
     * The counter goes up before the launched coroutine runs, because Dispatchers.Main dispatches
     * rather than running at once. A second press within about one second brings the count to 2
     * and finishes the activity, and the coroutine's reset after 1000 ms starts the window over.
     */
    override fun onBackPressed() {
        lifecycleScope.launch(Dispatchers.Main) {
            Toast.makeText(this@MainActivity, R.string.home_press_msg, Toast.LENGTH_SHORT).show()
            delay(1000)
            backPressCount = 0
        }
        backPressCount++
        if (backPressCount > 1) {
            finish()
        }
    }

    /**
     * Shows the progress overlay, then sets up the BelmeVel SDK manager before initData, because
     * buildFragments reads manager!!.fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        EventBus.getInstance().register(this)

        findViewById<LinearLayout>(R.id.progress_bar).visibility = View.VISIBLE
        manager = BelmeVelSDkManager.getInstance()
        manager?.setCanShowDialog(false)
        manager?.setChannelerId(AgreementUrls.channelId)
        manager?.setUaAndOaid(DeviceUtils.getUserAgent(this), DeviceUtils.getOaid(this))
        // When login fails, the login screen is opened. A pay result asks the backend for a signed
        // order on the IO dispatcher; with code 200 it runs payV2 on a new thread, and otherwise
        // it shows the response message on the main thread.
        manager?.setListener(this, object : NhSDKCallBack {
            override fun onLoginResult(isLogin: Boolean) {
                Log.e("@!", "onLoginResult: $isLogin")
                if (!isLogin) {
                    LoginActivity.start(this@MainActivity)
                }
            }

            @SuppressLint("SuspiciousIndentation")
            override fun onPayResult(payConfig: NhPayConfig?) {
                Log.e("@!", "onLoginResult: ${payConfig?.amountText}${payConfig?.id}")

                lifecycleScope.launch(Dispatchers.IO) {
                    val result = DataReport.payAndSign(payConfig!!.id)
                    if (result != null && result.code == 200) {
                        payRunnable = Runnable { payV2(this@MainActivity, result) }
                        Thread(payRunnable).start()
                    } else withContext(Dispatchers.Main) {
                        ToastUtils
                            .showToast(this@MainActivity, result?.msg)
                    }
                }
            }

        })
        // Returns without building anything if DPSdk has not started yet; onBusEvent then retries
        // when DPStateEvent arrives.
        initData()
        lifecycleScope.launch {
            // Sends a fixed version string and the package name. A null entity does nothing; an
            // out-of-date result shows the update dialog instead of routing.
            val entity = DataReport.versionNewest(this@MainActivity, "1.5", packageName)
            entity?.let {
                if (it.newestState) {//当前为最新版本
                    val videoId = PrefKeys.getString(this@MainActivity, PrefKeys.videoIdKey)
                    // An empty stored id, or the literal text "null", counts as no saved video.
                    // VIP users then get a fullscreen ad, and other users are sent to the VIP
                    // page.
                    if (TextUtils.isEmpty(videoId) || videoId == "null") {
                        val user = UserManager.getCurrentUser()
                        if (user != null && user.isVip) {
                            fullScreenAd()
                        } else {
                            manager?.setXJ(UserManager.getUserId(), AgreementUrls.channelId, UserManager.getToken())
                            BelmeVelSDkManager.getInstance().goVip(this@MainActivity)
                            isNeedFresh = false
                        }
                    } else {
                        manager?.setXJ(UserManager.getUserId(), AgreementUrls.channelId, UserManager.getToken())
                        BelmeVelSDkManager.getInstance().goVideoDetail(this@MainActivity, videoId)
                        BelmeVelSDkManager.getInstance().setCanShowDialog(true)
                    }
                } else {
                    showUpdateDialog(it)
                }
            }

        }

    }

    /**
     * Unregisters from the bus and from the ad config callback, and destroys the ad, so neither
     * SDK keeps calling back into a finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback)
        mTTFullVideoAd?.destroy()

    }

    /**
     * Runs after the user returns from the VIP page opened in onCreate or onDismiss, so the
     * fullscreen ad follows that page once.
     */
    override fun onResume() {
        super.onResume()
        if (!isNeedFresh) {
            fullScreenAd()
            Log.e("@!", "")
            isNeedFresh = true
        }
    }

    override fun onBusEvent(event: BusEvent?) {
        if (event is DPStateEvent) {
            if (!dramaLoaded) {
                initData()
            }
        }
    }

    /**
     * Order matters: the adapter is set, the tab listener is attached, and setupWithViewPager
     * links the tabs. The tabs it made are then replaced by hand-built ones so each can get its
     * unselected icon. offscreenPageLimit equal to the fragment count keeps every page alive.
     */
    private fun initData() {
        if (!DPSdk.isStartSuccess()) return
        warmUp(this)
        fragments = buildFragments()
        findViewById<NoScrollViewPager>(R.id.vp).adapter =
            MainPagerAdapter(fragments, supportFragmentManager)
        findViewById<NoScrollViewPager>(R.id.vp).offscreenPageLimit = fragments.size
        // 禁止手动滑动切换页面
        findViewById<NoScrollViewPager>(R.id.vp).setOnTouchListener { _, _ -> true }
        val tabLayout: TabLayout = findViewById(R.id.tab_layout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // 当 Tab 被选中时的处理
                if (tab.position == 1) {
                    Log.e("@!", "onTabSelected: ")

                }
                // tab.position indexes icons, which buildFragments filled in the same order as the
                // fragments.
                tab.setIcon(icons[tab.position].first)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // 当 Tab 未被选中时的处理
                tab.setIcon(icons[tab.position].second)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // 当 Tab 重新被选中时的处理
                tab.setIcon(icons[tab.position].first)
            }
        })
        tabLayout.setupWithViewPager(findViewById<NoScrollViewPager>(R.id.vp))
        tabLayout.removeAllTabs()
        for (i in titles.indices) {
            val tab = tabLayout.newTab()
            tab.setIcon(icons[i].second)
            tab.text = titles[i]
            tabLayout.addTab(tab)
        }
        dramaLoaded = true
        findViewById<LinearLayout>(R.id.progress_bar).visibility = View.GONE
        // Opens index 1, which is the draw fragment only when both optional fragments were built;
        // otherwise it is the next page in the list.
        findViewById<NoScrollViewPager>(R.id.vp).currentItem = 1
    }

    private fun warmUp(context: Context) {
    }

    /**
     * Builds 2 to 4 pages. The drama and draw fragments are added only when their services return
     * one, while the manager's fragment and SettingFragment are always added. Each page also
     * appends a title and an icon pair, so the three lists stay the same length.
     */
    private fun buildFragments(): List<Fragment> {
        val list = mutableListOf<Fragment>()
        val drama = DramaService.getInstance().getDramaFragment()
        drama?.let {
            list.add(it)
            titles.add("")
            icons.add(R.drawable.ic_home_fx2 to R.drawable.ic_home_fx1)
        }
        val drawFragment = MediaServiceImpl.getInstance().getDrawFragment()
        drawFragment?.let {
            list.add(it)
            titles.add("")
            icons.add(R.drawable.ic_home_dj2 to R.drawable.ic_home_dj1)
        }
        val fragment = manager!!.fragment
        list.add(fragment)
        titles.add("")
        icons.add(R.drawable.ic_home_vip2 to R.drawable.ic_home_vip1)
        list.add(SettingFragment())
        titles.add("")
        icons.add(R.drawable.ic_home_wd2 to R.drawable.ic_home_wd1)
        return list
    }

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * binds to the main looper and handleMessage runs there.
     */
    @SuppressLint("HandlerLeak")
    val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == TAG_PAY) {
                // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                val map = msg.obj as Map<String, String>
                val payResult = PayResult(map)
                val resultInfo = payResult.result
                val resultStatus = payResult.resultStatus
                // Only statuses other than "9000" are logged, together with the result text; no
                // other action follows either way.
                if (!TextUtils.equals(resultStatus, "9000")) {
                    Log.e(TAG, "handleMessage: $resultInfo")
                }
            }
        }
    }

    /**
     * 支付逻辑
     */
    private fun payV2(
        activity: MainActivity,
        result: ReportResponse<AliPayAndSign>
    ) {
        // PayTask.payV2 blocks until the payment UI returns, which is why it runs on a worker
        // thread. Its result map is then handed to mHandler to reach the main thread. The local
        // result shadows the parameter after the signed string has been read.
        val alipay = PayTask(activity)
        val payInfo = result.data
        val result = alipay.payV2(payInfo.signStr, true)
        val msg = Message()
        msg.what = TAG_PAY
        msg.obj = result
        mHandler.sendMessage(msg)
    }

    private var downloadTask: BaseDownloadTask? = null

    /**
     * Does nothing for a null or empty url. The second setPath argument marks the cache path as a
     * directory, so the library picks the file name. When isBg is true, the task runs without
     * touching the dialog or installing.
     */
    fun downloadApk(url: String?, isBg: Boolean) {

        if (TextUtils.isEmpty(url)) return
        val finalFilepath = AppUtils.getCacheDirPath(this)
        downloadTask = FileDownloader.getImpl().create(url)
            .setPath(finalFilepath, true)
            .setCallbackProgressTimes(200)
            .setMinIntervalUpdateSpeed(400)
            .setListener(object : FileDownloadListener() {
                override fun completed(task: BaseDownloadTask) {
                    if (!isBg) {
                        updateDialog?.setProgress(100)
                        updateDialog?.updateButtons(false)
                        // Installs from the path the downloader actually wrote, and skips the
                        // install if that path is null.
                        task.targetFilePath?.let { path -> AppUtils.installApk(this@MainActivity, File(path)) }

                    }
                }

                override fun error(task: BaseDownloadTask, e: Throwable) {
                    if (!isBg) {
                        updateDialog?.setDownloadFailed(true)
                        ToastUtils.showToast(this@MainActivity, "")
                    }
                }

                override fun paused(
                    task: BaseDownloadTask,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                }

                override fun progress(
                    task: BaseDownloadTask,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                    if (!isBg) {
                        // Guards against an unknown or zero total; for example 5,000,000 of
                        // 20,000,000 bytes gives 5e8 / 2e7 = 25 percent.
                        val progress = if (totalBytes > 0) (soFarBytes.toDouble() * 100 / totalBytes).toInt() else 0
                        updateDialog?.setProgress(progress)
                        updateDialog?.updateButtons(true)
                    }
                }

                override fun pending(
                    task: BaseDownloadTask,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                }

                override fun warn(task: BaseDownloadTask) {
                }
            })
        downloadTask?.start()

    }

    /**
     * The chooser starts only if some activity can handle the VIEW intent, so with no browser
     * installed nothing is launched.
     */
    fun openUrlInBrowser(context: Context, url: String?) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        if (intent.resolveActivity(context.packageManager) != null)
            context.startActivity(Intent.createChooser(intent, ""))
    }

    /**
     * Registered by fullScreenAd when the ad config is not loaded yet; once the config arrives it
     * starts the interstitial load.
     */
    private val mSettingConfigCallback = GMSettingConfigCallback {
        loadInsertAd()
    }

    // 广告加载完成标识
    private var isLoadInsertAd = false
    /**
     * Any previous ad is destroyed before it is replaced. isLoadInsertAd follows the load
     * callbacks: false on failure and true on load or cache. showInsertAd needs that flag to be
     * true.
     */
    private fun loadInsertAd() {
        mTTFullVideoAd?.destroy()
        mTTFullVideoAd = GMInterstitialFullAd(this, "")//创建插屏全屏广告AD实例

        val adSlot = GMAdSlotInterstitialFull.Builder()
            .setImageAdSize(600, 600)
            .setUserID("user123")
            .setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .build()

        mTTFullVideoAd!!.loadAd(adSlot, object : GMInterstitialFullAdLoadCallback {
            override fun onInterstitialFullLoadFail(adError: AdError) {
                Log.e(TAG, "load interaction ad error : ${adError.code}, ${adError.message}")
                isLoadInsertAd = false
            }

            override fun onInterstitialFullAdLoad() {
                Log.e(TAG, "load interaction ad success ! ")
                isLoadInsertAd = true
            }

            override fun onInterstitialFullCached() {
                Log.d(TAG, "onFullVideoCached....缓存成功！")
                isLoadInsertAd = true
                // With debug on, the ad is shown as soon as it is cached, and the SDK dialogs are
                // enabled again.
                if (debug) {
                    showInsertAd()
                    BelmeVelSDkManager.getInstance().setCanShowDialog(true)
                }

            }
        })
    }

    /**
     * Enables SDK dialogs first, then loads right away if the ad config is ready, or defers
     * loading to mSettingConfigCallback.
     */
    private fun fullScreenAd() {
        BelmeVelSDkManager.getInstance().setCanShowDialog(true)


        if (GMMediationAdSdk.configLoadSuccess()) {
            loadInsertAd()
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback)
        }
    }

    /**
     * Shows the ad only when it has loaded and reports ready; the flag is cleared after showAd so
     * the same load is not shown twice. When the ad closes, the manager gets the user id, channel
     * and token again through setXJ.
     */
    private fun showInsertAd() {
        //step6:在获取到广告后展示
        if (isLoadInsertAd && mTTFullVideoAd != null && mTTFullVideoAd!!.isReady) {
            //设置插屏全屏广告状态监听
            mTTFullVideoAd!!.setAdInterstitialFullListener(object : GMInterstitialFullAdListener {
                override fun onInterstitialFullShow() {
                    Log.d(TAG, "onInterstitialFullShow")
                }

                override fun onInterstitialFullShowFail(adError: AdError) {
                    Log.d(TAG, "onInterstitialFullShowFail")
                }

                override fun onInterstitialFullClick() {
                    Log.d(TAG, "onInterstitialFullClick")
                }

                override fun onInterstitialFullClosed() {
                    Log.d(TAG, "onInterstitialFullClosed")
                    manager?.setXJ(UserManager.getUserId(), AgreementUrls.channelId, UserManager.getToken())
                }

                override fun onAdOpened() {
                    Log.d(TAG, "onAdOpened")
                }

                override fun onAdLeftApplication() {
                    Log.d(TAG, "onAdLeftApplication")
                }

                override fun onSkippedVideo() {
                    Log.d(TAG, "onSkippedVideo")
                }

                override fun onVideoComplete() {
                    Log.d(TAG, "onVideoComplete")
                }

                override fun onVideoError() {
                    Log.d(TAG, "onVideoError")
                }

                override fun onRewardVerify(rewardItem: RewardItem) {
                    Log.d(TAG, "onRewardVerify")
                }
            })
            //step7:展示广告，请在合适的时机进行广告展示
            mTTFullVideoAd!!.showAd(this)
            isLoadInsertAd = false
        } else {
            TToast.show(this@MainActivity, "")
        }
    }

    /**
     * Starts this activity from any context; a non-activity context would need its own new-task
     * flag.
     */
    companion object Launcher {

        fun launch(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    /**
     * Reuses one dialog instance, so download callbacks reach the dialog that is on screen.
     * Official site and update both use the entity's download URL, and retry restarts the same
     * foreground download. Dismissing repeats onCreate's routing based on the saved video id.
     */
    fun showUpdateDialog(entity: UpdateBean) {
        if (updateDialog == null) {
            updateDialog = UpdateDialog(this@MainActivity)
        }
        updateDialog?.let {
            it.show()
            it.bindUpdate(entity)
            it.setListener(object : UpdateDialog.UpdateListener {
                override fun onOpenOfficialSite() {
                    openUrlInBrowser(this@MainActivity, entity.downloadUrl)
                }

                override fun onStartUpdate() {
                    downloadApk(entity.downloadUrl, false)
                }

                override fun onRetry() {
                    downloadApk(entity.downloadUrl, false)
                }

                override fun onDismiss(allow: Boolean) {
                    val videoId = PrefKeys.getString(this@MainActivity, PrefKeys.videoIdKey)
                    if (TextUtils.isEmpty(videoId) || videoId == "null") {
                        val user = UserManager.getCurrentUser()
                        if (user != null && user.isVip) {
                            fullScreenAd()
                        } else {
                            manager?.setXJ(UserManager.getUserId(), AgreementUrls.channelId, UserManager.getToken())
                            BelmeVelSDkManager.getInstance().goVip(this@MainActivity)
                            isNeedFresh = false
                        }
                    } else {
                        manager?.setXJ(UserManager.getUserId(), AgreementUrls.channelId, UserManager.getToken())
                        BelmeVelSDkManager.getInstance().goVideoDetail(this@MainActivity, videoId)
                    }
                }
            })
        }

    }
}
