/*
 * Plays one short drama through the content SDK's detail widget and gates episodes past an unlock
 * bound behind a VIP purchase, a login or a rewarded video ad. A caller passes the drama to
 * Launcher.start, which stores it in a companion field; onCreate reads it, loads the saved
 * DramaStatus on the IO dispatcher and, if the SDK has started, builds the episode picker and the
 * widget. While a drama plays, the widget calls into dramaListener, whose isNeedBlock and
 * showAdIfNeeded compare the episode index with dramaStatus.status and either open the block
 * dialog or release the SDK callback. dramaStatus is the shared state: mode follows the playing
 * episode, status is the highest unlocked index, and onPause writes both back.
 */
package com.dalbedex.venusdrama.business.pages

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPDramaDetailConfig
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPWidget
import com.belmevel.miaoapp.drama.R
import com.belmevel.quickapp.sdk.entity.NhUserBean
import com.belmevel.quickapp.sdk.report.DataReport as NhDataReport
import com.belmevel.quickapp.sdk.report.ReportResponse
import com.belmevel.quickapp.sdk.weight.NhSPManager
import com.belmevel.quickapp.sdk.weight.BelmeVelSDkManager
import com.dalbedex.venusdrama.DramaApplication
import com.dalbedex.venusdrama.bean.UserBean
import com.dalbedex.venusdrama.business.adapters.DramaIndexAdapter
import com.dalbedex.venusdrama.business.pages.ui.LoginActivity
import com.dalbedex.venusdrama.business.repo.DramaRepository
import com.dalbedex.venusdrama.business.repo.DramaStatus
import com.dalbedex.venusdrama.business.report.BehaviorLog
import com.dalbedex.venusdrama.business.report.DataReport
import com.dalbedex.venusdrama.business.report.DramaAdPlay
import com.dalbedex.venusdrama.business.report.DramaPlay
import com.dalbedex.venusdrama.business.widget.CusDialog
import com.dalbedex.venusdrama.business.widget.DramaSwitchView
import com.dalbedex.venusdrama.business.widget.showAdsOpenDialog
import com.dalbedex.venusdrama.utils.AppUtils
import com.dalbedex.venusdrama.utils.DeviceUtils
import com.dalbedex.venusdrama.utils.DimenUtils
import com.dalbedex.venusdrama.utils.UserManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Keep
class DramaApiDetailActivity : AppCompatActivity() {
    /**
     * Created in initWidget only when drama is non-null and stays null otherwise, so every use
     * goes through a safe call.
     */
    var dpWidget: IDPWidget? = null
    /**
     * Copied from Launcher's outerDrama in onCreate; when it is null the status load returns early
     * and init never runs.
     */
    var drama: DPDrama? = null

    private lateinit var channelId: String
    /**
     * Loaded from the repository in onCreate before init. mode is the current episode index,
     * status the highest unlocked index, and episode is handed to the widget as its
     * currentDuration. Reading it before the load finishes throws, which is why onPause and
     * onResume check isInitialized first.
     */
    private lateinit var dramaStatus: DramaStatus
    private lateinit var dramaRepo: DramaRepository

    /**
     * The block dialog from showBlockDialog; it is dismissed when a reward verifies, when the page
     * moves to an unlocked episode, and in onDestroy.
     */
    var cusDialog: CusDialog? = null
    var adsSkip: CusDialog? = null
    var indexEt: EditText? = null
    var goBtn: Button? = null
    /**
     * Both are rebuilt on every loadAd call, so each ad attempt uses a fresh ad object and slot.
     */
    var adSlotRewardVideo: GMAdSlotRewardVideo? = null
    var rewardAd: GMRewardAd? = null
    var isInited = false
    var resumedOnce = false
    /**
     * Set to -1 when the stored user id is not numeric; it is passed to the ad slot and to the ad
     * play report.
     */
    var userId: Int? = null

    /**
     * Passed to DPDramaDetailConfig.obtain as the widget's mode; it is unrelated to
     * dramaStatus.mode.
     */
    private val mode = "specific"

    private val isFromCard by lazy { intent?.getBooleanExtra(IS_FROM_CARD, false) ?: false }
    /**
     * Defaults to -1 when the extra is absent; initWidget hands the widget its string form, so an
     * absent extra becomes "-1".
     */
    private val fromGid by lazy { intent?.getLongExtra(FROM_GID, -1) }

    /**
     * The amount requested in the ad slot; the unlock itself uses the amount that the verified
     * RewardItem carries.
     */
    private var rewardCount = 10

    var userBean: UserBean? = null
    var showSwtichButton: View? = null
    var dramaSwtichView: DramaSwitchView? = null

    /**
     * Holds the status load; lifecycleScope cancels it if the activity is destroyed before it
     * finishes.
     */
    var dramaInfoLoadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_drama_detail)
        userId = UserManager.getUserId().toIntOrNull() ?: -1

        channelId = DeviceUtils.getChannelNumber(this)
        dramaRepo = DramaRepository(this)

        // The status has to be loaded before init because initUI and initWidget both read
        // dramaStatus. The query runs on IO and its result is applied on Main.
        drama = outerDrama
        dramaInfoLoadJob = lifecycleScope.launch {
            val currentDrama = drama ?: return@launch
            val status = withContext(Dispatchers.IO) {
                dramaRepo.queryDramaStatus(currentDrama.id)
            }
            withContext(Dispatchers.Main) {
                dramaStatus = status
                // If the SDK has not started yet, init is skipped here, and this method builds no
                // widget or picker.
                if (DPSdk.isStartSuccess()) {
                    init()
                }
            }
        }
    }

    /**
     * Order matters. initUI sets click listeners that read dpWidget only when clicked, initWidget
     * creates dpWidget, and only after that can the widget's fragment be placed in the container.
     * With no drama, dpWidget stays null and no fragment is added.
     */
    fun init() {
        initUI()
        initWidget()
        dpWidget?.let { dpwidget ->
            supportFragmentManager.beginTransaction().replace(
                R.id.fl_container, dpwidget.getFragment()
            ).commit();

            goBtn?.setOnClickListener {
                dpwidget.setCurrentDramaIndex(indexEt?.editableText.toString().toInt())
            }
        }
        isInited = true
    }

    private fun initUI() {
        showSwtichButton = findViewById(R.id.btn_show_drama_switch)
        showSwtichButton?.setOnClickListener {
            showSwitchView()
        }
        dramaSwtichView = findViewById(R.id.drama_switch_view)
        userBean = UserManager.getCurrentUser()
        // For a VIP user the episode total is passed as the third argument, the unlock bound;
        // everyone else gets mode + 1, so a non-VIP user at mode 4 gets a bound of 5.
        if (userBean != null && userBean!!.id != null && userBean!!.isVip) {
            drama?.let { drama ->
                dramaSwtichView?.setTitle(drama.title)
                dramaSwtichView?.setupList(drama.total, dramaStatus.mode, drama.total,
                    object : DramaIndexAdapter.VideoClickListener {
                        override fun onItemClick(position: Int, item: DramaIndexAdapter.VideoItem) {
                            // A locked item jumps to status + 1, the first index that isNeedBlock
                            // rejects, so the widget treats it as blocked instead of playing it.
                            // For example, with status 5 it jumps to episode 6.
                            if (!item.locked) {
                                dpWidget?.setCurrentDramaIndex(item.id)
                            } else {
                                dpWidget?.setCurrentDramaIndex(dramaStatus.status + 1);
                            }
                            hideSwitchView()
                        }
                    })
            }
        } else {
            drama?.let { drama ->
                dramaSwtichView?.setTitle(drama.title)
                dramaSwtichView?.setupList(drama.total, dramaStatus.mode, dramaStatus.mode + 1,
                    object : DramaIndexAdapter.VideoClickListener {
                        override fun onItemClick(position: Int, item: DramaIndexAdapter.VideoItem) {
                            if (!item.locked) {
                                dpWidget?.setCurrentDramaIndex(item.id)
                            } else {
                                dpWidget?.setCurrentDramaIndex(dramaStatus.status + 1)
                            }
                            hideSwitchView()
                        }
                    })
            }
        }
        val textView = findViewById<TextView>(com.dalbedex.venusdrama.R.id.btn_show_drama_switch_text)
        // Shows the title and the total episode count; with no drama both are formatted as null.
        textView.text = String.format("《%s》共%d集", drama?.title, drama?.total)
    }

    private fun initWidget() {
        drama?.let { dInfo ->
            dpWidget = DPSdk.factory().createDramaDetail(
                DPWidgetDramaDetailParams.obtain().detailConfig(
                    DPDramaDetailConfig.obtain(mode).bottomOffset(DimenUtils.dp2px(30, this))
                        .infiniteScrollEnabled(true)
                        .scriptTipsTopMargin(DimenUtils.dp2px(100, this))
                        .hideLeftTopTips(false, null).showCellularToast(true).hideMore(false)
                        .listener(dramaListener).setCustomReport(false) { eventCode, map -> }
                ).id(dInfo.id).index(dramaStatus.mode)
                .currentDuration(dramaStatus.episode)
                .fromGid(fromGid.toString())
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the widget and closes both dialogs so that none of them outlives the window it
        // was shown in.
        dpWidget?.destroy()
        cusDialog?.dismiss()
        adsSkip?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Progress is saved on every pause, on the IO dispatcher, so it survives leaving the
        // screen for an ad, login or purchase. Until the status is loaded there is none to save.
        if (!::dramaStatus.isInitialized) return
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                dramaRepo.saveDramaStatus(dramaStatus)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume after onCreate only sets the flag; every later resume refreshes the
        // user, once the status the refresh shows is loaded.
        if (resumedOnce && ::dramaStatus.isInitialized) {
            NhDataReport.getUserById(NhSPManager.getUserID())
                .enqueue(object : Callback<ReportResponse<NhUserBean>> {
                    override fun onFailure(call: Call<ReportResponse<NhUserBean>>, t: Throwable) {
                        Log.e("@!", "onFailure: ${t.message}")
                        // On failure the view is refreshed with the played episode kept current.
                        updateSwitchDramaView(dramaStatus.mode)
                    }

                    override fun onResponse(
                        call: Call<ReportResponse<NhUserBean>>, response: Response<ReportResponse<NhUserBean>>
                    ) {
                        // Only a code of 200 counts as success; any other code refreshes the view
                        // without touching the stored user.
                        if (response.body()?.code == 200) {
                            userBean = UserManager.getCurrentUser()
                            // A VIP response copies the VIP flag and expiry onto the stored user
                            // and saves it, so later UserManager reads in showAdIfNeeded and
                            // updateSwitchDramaView see the user as VIP.
                            if (response.body()!!.data.isVip()) {
                                userBean!!.isVip = response.body()!!.data.isVip
                                userBean!!.vipExpireTime = response.body()!!.data!!.expireTime
                                UserManager.setCurrentUser(userBean)
                                updateSwitchDramaView(dramaStatus.mode)
                            } else {
                                // A non-VIP response rebuilds the list with the unlock bound that
                                // isNeedBlock uses, status.
                                drama?.let { drama ->
                                    dramaSwtichView?.setTitle(drama.title)
                                    dramaSwtichView?.setupList(drama.total, dramaStatus.mode, dramaStatus.status,
                                        object : DramaIndexAdapter.VideoClickListener {
                                            override fun onItemClick(
                                                position: Int, item: DramaIndexAdapter.VideoItem
                                            ) {
                                                if (!item.locked) {
                                                    dpWidget?.setCurrentDramaIndex(item.id)
                                                } else {
                                                    dpWidget?.setCurrentDramaIndex(dramaStatus.status + 1);
                                                }
                                                hideSwitchView()
                                            }
                                        })

                                }
                            }

                        } else {
                            updateSwitchDramaView(dramaStatus.mode)
                        }
                    }

                });
        } else {
            resumedOnce = true
        }
    }

    /**
     * The three lambdas are the dialog's actions. The first and second both send the widget back
     * to the current episode (mode) so the blocked one is not left on screen. The first then sends
     * a non-VIP user to the VIP page and a VIP or absent user to login. The third starts a
     * rewarded ad that carries the SDK callback.
     */
    private fun showBlockDialog(callback: IDPDramaListener.Callback?) {
        hideSwitchView()
        // ads dialog
        cusDialog = showAdsOpenDialog(this, {
            dpWidget?.setCurrentDramaIndex(dramaStatus.mode)
            lifecycleScope.launch {
                if (userBean != null) {
                    if (!userBean!!.isVip) {
                        BelmeVelSDkManager.getInstance().goVip(this@DramaApiDetailActivity)
                    } else {
                        LoginActivity.launcher.start(this@DramaApiDetailActivity)
                    }
                } else {
                    LoginActivity.launcher.start(this@DramaApiDetailActivity)
                }
            }
        }, {
            dpWidget?.setCurrentDramaIndex(dramaStatus.mode)
        }, {
            loadAd(callback)
        })
    }

    private fun hideBlockDialog() {
        cusDialog?.dismiss()
    }

    /**
     * Each call makes a new ad object and slot and loads it; once loaded, the ad is shown straight
     * away. The SDK callback is released only from onRewardVerify, so a failed load or a show that
     * never verifies leaves the callback held and the episode blocked.
     */
    private fun loadAd(callback: IDPDramaListener.Callback?) {
        rewardAd = GMRewardAd(this, DramaApplication.appTag);
        // Custom data for each ad network, keyed by network name; the values are fixed strings.
        val mExtraDataMap: MutableMap<String, String> = HashMap<String, String>()
        mExtraDataMap["pangle"] = "pangle media_extra"
        mExtraDataMap["gdt"] = "gdt custom data"
        mExtraDataMap["ks"] = "ks custom data"
        mExtraDataMap["baidu"] = "baidu custom data"
        // The ad is muted at zero volume and shown in portrait, asking for rewardCount of the
        // named reward for this user id.
        adSlotRewardVideo =
            GMAdSlotRewardVideo.Builder().setMuted(true).setVolume(0.0f).setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()).setCustomData(mExtraDataMap).setRewardName("集数")
                .setRewardAmount(rewardCount).setUserID(userId.toString()).setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).build()

        rewardAd?.loadAd(adSlotRewardVideo, object : GMRewardedAdLoadCallback {
            // 视频加载失败，会回调这个方法
            override fun onRewardVideoLoadFail(error: AdError) {
                // A failed load is shown to the user and logged, then reported in the background
                // as behavior type 2.
                Toast.makeText(this@DramaApiDetailActivity, "ad load faild:${error.message}", Toast.LENGTH_SHORT).show()
                Log.d(TAG, "ad load failed:${error.message} ${error.code}")
                lifecycleScope.launch {
                    val appVersion = AppUtils.getLocalVersionName()
                    val behaviorLog = BehaviorLog(appVersion, 2, "广告加载失败${error.message} ${error.code}")
                    DataReport.behaviorLog(behaviorLog)
                }
            }

            // 激励视频被加载成功会回调这个方法
            override fun onRewardVideoAdLoad() {
                Log.d(TAG, "ad video loaded")
                // showAd does nothing if the ad is not ready; then no listener is attached and no
                // reward arrives.
                showAd(object : GMRewardedAdListener {
                    override fun onSkippedVideo() {
                    }

                    // 用户领取奖励后，会回调这个方法
                    override fun onRewardVerify(rewardItem: RewardItem) {
                        Log.e(TAG, "reward verify")
                        cusDialog?.dismiss()
                        // The bound is raised by the amount the ad network reports first, then the
                        // SDK callback is released, so the picker it refreshes shows the new bound.
                        updateDramaLock(rewardItem.amount.toInt())
                        callback?.onDramaRewardArrived()
                    }

                    // 激励视频播放完毕，会回调这个方法
                    override fun onVideoComplete() {
                        Log.e(TAG, "reward ad show finished")
                    }

                    // 广告单击
                    override fun onRewardClick() {
                        Log.e(TAG, "reward click")
                    }

                    // 激励视频广告页面展示
                    override fun onRewardedAdShow() {
                        Log.d(TAG, "reward ad show")
                        // The ad play report runs on IO and sends the shown ad's pre-ECPM together
                        // with the drama, user and device fields.
                        lifecycleScope.launch(Dispatchers.IO) {
                            val dramaAdPlay = DramaAdPlay(
                                userId,
                                channelId.toInt(),
                                drama?.id,
                                drama?.title,
                                DramaApplication.appId,
                                "20",
                                rewardAd?.showEcpm?.preEcpm,
                                DeviceUtils.getUserAgent(this@DramaApiDetailActivity),
                                DeviceUtils.getOaid(this@DramaApiDetailActivity)
                            )
                            DataReport.reportAdPlay(dramaAdPlay)
                        }
                        lifecycleScope.launch {
                            val behaviorLog = BehaviorLog(AppUtils.getLocalVersionName(), 4, "用户正常观看")
                            DataReport.behaviorLog(behaviorLog)
                        }
                    }

                    // 激励视频广告页面关闭。
                    override fun onRewardedAdClosed() {
                        Log.e(TAG, "reward ad close")
                    }

                    // 激励视频播放失败
                    override fun onRewardedAdShowFail(error: AdError) {
                        Log.e(TAG, "reward ad show failed")
                    }

                    // 视频播放错误
                    override fun onVideoError() {
                        Log.e(TAG, "reward ad show error")
                    }
                })
                // Behavior type 3 is reported right after showAd is called, whether or not the ad
                // was ready.
                lifecycleScope.launch {
                    val appVersion = AppUtils.getLocalVersionName()
                    val behaviorLog = BehaviorLog(appVersion, 3, "加载广告")
                    DataReport.behaviorLog(behaviorLog)
                }

            }

            // 广告素材文件加载完毕后调用此回调。
            override fun onRewardVideoCached() {
                Log.d(TAG, "ad cached")
            }

        })
    }

    // 展示广告
    private fun showAd(listener: GMRewardedAdListener) {
        // Shows the ad only when it is loaded and ready; the listener is set before showRewardAd
        // so the show and reward callbacks reach it.
        rewardAd?.let {
            if (it.isReady) {
                it.setRewardAdListener(listener)
                it.showRewardAd(this)
            }
        }
    }

    /**
     * Raises the unlock bound by amount, and nothing caps it at the drama's total. For example,
     * status 5 plus a reward of 10 gives 15, so isNeedBlock lets episodes up to 15 play. It is
     * called from onRewardVerify and showAdIfNeeded.
     */
    fun updateDramaLock(amount: Int) {
        dramaStatus.status += amount;
    }

    /**
     * The widget's hook for play, block and unlock events. Only isNeedBlock, onDPVideoPause,
     * onDPVideoPlay, onDPPageChange and showAdIfNeeded change state or views; the rest only log.
     */
    private val dramaListener: IDPDramaListener = object : IDPDramaListener() {
        override fun isNeedBlock(drama: DPDrama?, index: Int, extraInfo: Map<String, Any>?): Boolean {
            drama?.let {
                Log.d(TAG, "isNeedBlock: index = $index")
                // An episode is blocked exactly when its index exceeds the unlock bound: with
                // status 5, index 5 plays and index 6 is blocked. A null drama is never blocked.
                return index > dramaStatus.status
            }
            return false
        }

        // report
        override fun onDPSeekTo(position: Int, duration: Long) {
            super.onDPSeekTo(position, duration)
            Log.d(TAG, "onDPSeekTo:")
        }

        override fun onDPClose() {
            super.onDPClose()
            Log.d(TAG, "onDPClose")
        }

        override fun onDPRequestStart(extraInfo: Map<String, Any>?) {
            super.onDPRequestStart(extraInfo)
            Log.d(TAG, "onDPRequestStart:${extraInfo?.toString()}")
        }

        override fun onDPRequestSuccess(dramas: MutableList<MutableMap<String, Any>>?) {
            super.onDPRequestSuccess(dramas)
            dramas?.forEach {
                Log.d(TAG, "onDPRequestSuccess:$it")
            }
        }

        override fun onDPRequestFail(code: Int, msg: String?, extraInfo: Map<String, Any>?) {
            super.onDPRequestFail(code, msg, extraInfo)
            Log.d(TAG, "onDPRequestFail:${extraInfo?.toString()}")
        }


        override fun onDPVideoContinue(extraInfo: Map<String, Any>?) {
            super.onDPVideoContinue(extraInfo)
            Log.d(TAG, "onDPVideoContinue:${extraInfo?.toString()}")

        }

        override fun onDPVideoOver(extraInfo: Map<String, Any>?) {
            super.onDPVideoOver(extraInfo)
            Log.d(TAG, "onDPVideoOver:${extraInfo?.toString()}")
        }

        override fun onDPVideoPause(extraInfo: Map<String, Any>?) {
            super.onDPVideoPause(extraInfo)
            Log.d(TAG, "onDPVideoPause:${extraInfo?.toString()}")
            // Pausing closes the episode picker.
            hideSwitchView()
        }

        override fun onDPVideoPlay(extraInfo: Map<String, Any>?) {
            super.onDPVideoPlay(extraInfo)
            Log.d(TAG, "onDPVideoPlay:${extraInfo?.toString()}")
            extraInfo?.let {
                try {
                    // The played index sets mode and, for non-VIP users, the bound. A missing or
                    // non-numeric index throws, and the empty catch then skips both the update and
                    // the play report.
                    val index = it["index"].toString().toInt()
                    updateSwitchDramaView(index)
                    lifecycleScope.launch(Dispatchers.IO) {
                        // The report runs on IO and reads dramaStatus.mode, which
                        // updateSwitchDramaView has just set to this index.
                        val dramaPlay = DramaPlay(
                            channelId.toInt(),
                            drama?.id,
                            drama?.title,
                            drama?.coverImage,
                            drama?.total,
                            dramaStatus.mode,
                            DeviceUtils.getUserAgent(this@DramaApiDetailActivity),
                            DeviceUtils.getOaid(this@DramaApiDetailActivity)
                        )
                        DataReport.reportVideoPlay(dramaPlay)
                    }
                } catch (e: Exception) {
                }
            }
        }

        override fun onDPVideoCompletion(extraInfo: Map<String, Any>?) {
            super.onDPVideoCompletion(extraInfo)
            Log.d(TAG, "onDPVideoCompletion:${extraInfo?.toString()}")
        }

        // tips
        override fun onUnlockDialogAction(action: String?, extraInfo: Map<String, Any>?) {
            super.onUnlockDialogAction(action, extraInfo)
            extraInfo?.let {
                Log.d(TAG, "onUnlockDialogAction: action=$action map=$extraInfo")
            }
        }

        override fun onRewardDialogShow(extraInfo: Map<String, Any>?) {
            super.onRewardDialogShow(extraInfo)
            extraInfo?.let {
                Log.d(TAG, "onRewardDialogShow: $extraInfo")
            }
        }

        override fun onDramaGalleryShow(extraInfo: Map<String, Any>?) {
            super.onDramaGalleryShow(extraInfo)
            extraInfo?.let {
                Log.d(TAG, "onDramaGalleryShow: $extraInfo")
            }
        }

        override fun onDramaGalleryClick(extraInfo: Map<String, Any>?) {
            super.onDramaGalleryClick(extraInfo)
            extraInfo?.let {
                Log.d(TAG, "onDramaGalleryClick: $extraInfo")
            }
        }

        override fun onDPPageChange(position: Int, extraInfo: Map<String, Any>?) {
            super.onDPPageChange(position, extraInfo)
            extraInfo?.let { ex ->
                ex["index"].toString().toIntOrNull()?.let { index ->
                    Log.d(TAG, "page changed:pos$position  index:$index unlock:${dramaStatus.status}")
                    // Moving to an episode at or below the bound closes any open block dialog; for
                    // example, swiping back from 6 to 5 with status 5 closes it.
                    if (index <= dramaStatus.status) {
                        hideBlockDialog()
                    }
                }
            }
        }

        override fun onDramaSwitch(extraInfo: Map<String, Any>?) {
            super.onDramaSwitch(extraInfo)
        }

        override fun showAdIfNeeded(
            drama: DPDrama?, callback: IDPDramaListener.Callback?, extraInfo: Map<String, Any>?
        ) {
            super.showAdIfNeeded(drama, callback, extraInfo)
            drama?.let { dInfo ->
                Log.d(TAG, "showAdIfNeeded:${extraInfo?.toString()}")
                userBean = UserManager.getCurrentUser()
                // A VIP user gets the callback released and the bound raised by the drama's total,
                // so status 3 in a 40-episode drama becomes 43. Everyone else gets the block
                // dialog, which holds the callback until an ad reward verifies.
                if (userBean != null && userBean!!.isVip) {
                    callback?.onDramaRewardArrived()
                    updateDramaLock(dInfo.total)
                } else {
                    showBlockDialog(callback)
                }
            }
        }
    }

    private fun showSwitchView() {
        Log.d(TAG, "clicked show switch")
        dramaSwtichView?.show();
    }

    fun hideSwitchView() {
        Log.d(TAG, "clicked show switch")
        dramaSwtichView?.hide();
    }

    /**
     * Called on every play and after each user refresh; it writes the index to mode and then
     * pushes the whole status to the picker.
     */
    private fun updateSwitchDramaView(index: Int) {
        Log.d(TAG, "switched video to $index")
        dramaStatus.mode = index
        userBean = UserManager.getCurrentUser()
        if (userBean != null && userBean!!.isVip) {
        } else {
            // For non-VIP users the unlock bound rises to the played index and never drops, so the
            // episodes a reward unlocked stay unlocked. For VIP users only mode changes.
            dramaStatus.status = maxOf(dramaStatus.status, index)
        }
        // The picker receives mode and the bound together. For example, a non-VIP user playing
        // index 3 at status 8 gives the picker mode 3 and status 8.
        dramaSwtichView?.updateStatus(dramaStatus)
    }

    /**
     * Passes the drama through a static field rather than the intent. start has to run before the
     * activity is created, and onCreate reads whatever the field holds at that moment.
     */
    companion object Launcher {
        const val FROM_GID = "from_gid"
        const val IS_FROM_CARD = "is_from_card"
        const val TAG = "DramaApiDetailActivity"

        // 端外的短剧信息
        private var outerDrama: DPDrama? = null

        fun setOuterDrama(drama: DPDrama?) {
            outerDrama = drama
        }

        fun start(context: Context, drama: DPDrama) {
            setOuterDrama(drama)
            val intent = Intent(context, DramaApiDetailActivity::class.java)
            // The flag lets start work from a Context that is not an activity, which Android
            // requires for startActivity outside an activity task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
