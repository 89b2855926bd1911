/*
 * Shows a splash screen that asks for privacy consent, loads a full-screen mediated splash ad,
 * reports device data and then moves the user on. onCreate stores the WebView user agent, fades in
 * the container and reads the consent flag. If consent was given before, it builds the ad
 * callbacks and loads the ad at once. Otherwise the dialog must be agreed to, which clears the
 * flag, starts the ad SDK and fetches the OAID before making the same calls. Each way the ad ends
 * leads to reportData, whose coroutine sends reports, stores the channel and then calls
 * goMainActivity.
 */
package com.dalbedex.venusdrama

import android.os.Bundle
import android.util.Log
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.msdk.adapter.util.UIUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.belmevel.miaoapp.drama.R
import com.dalbedex.venusdrama.business.dialog.PrivacyDialog
import com.dalbedex.venusdrama.business.report.AreaVisible
import com.dalbedex.venusdrama.business.report.DataReport
import com.dalbedex.venusdrama.business.report.DramaPlay
import com.dalbedex.venusdrama.business.report.DramaUAPlay
import com.dalbedex.venusdrama.utils.DeviceUtils
import com.dalbedex.venusdrama.utils.OaidHelper
import com.dalbedex.venusdrama.utils.PrefKeys
import com.dalbedex.venusdrama.video.DrawVideoFullScreenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {
    /**
     * Kept so onAgree can dismiss it and onDestroy can release it; it stays null when consent was
     * already given.
     */
    private var dialog: PrivacyDialog? = null

    /**
     * loadSplashAd creates a new instance on each call; onSplashAdLoadSuccess dereferences it, so
     * it must be set before loadAd runs.
     */
    private var splashAd: GMSplashAd? = null
    private var splashListener: GMSplashAdListener? = null
    private var loadCallback: GMSplashAdLoadCallback? = null
    private var splashContainer: FrameLayout? = null

    private val TAG = "@!"
    /**
     * onCreate sets this from a throwaway WebView; reading it before then throws, because it is
     * lateinit.
     */
    lateinit var ua: String
    private val defaultValue = ""

    /**
     * Must run after setContentView, or findViewById returns nothing to animate.
     */
    fun fadeInContainer() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        findViewById<FrameLayout>(R.id.container).startAnimation(animation)
    }

    /**
     * Passes a fixed 500 ms, which reportData forwards to goMainActivity as the wait before
     * navigating.
     */
    private fun reportDataDefault() {
        reportData(500)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)
        splashContainer = findViewById(R.id.splash_container)
        //get user agent
        val webview = WebView(this)
        webview.layout(0, 0, 0, 0)
        ua = webview.settings.userAgentString
        PrefKeys.putString(this, PrefKeys.uaKey, ua)
        fadeInContainer()
        checkPrivacyConsent()
    }

    override fun onBackPressed() {
        // 拦截返回键，什么都不做，使用户无法返回
    }

    private fun goMainActivity(duration:Long) {
        // Runs in lifecycleScope, so the wait and the navigation are cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            delay(duration)

            var areaVisible = AreaVisible(null)
            var isVisible = DataReport.configVisible(areaVisible)
            Log.e("OkHttpClient", "goMainActivity: "+isVisible )
            // Any value other than true takes the else branch and opens the full-screen video
            // screen instead of MainActivity.
            if (isVisible ==true){
                MainActivity.launch(this@SplashActivity)
            }else{
                DrawVideoFullScreenActivity.start(this@SplashActivity, 3, showDrawAd = true, isLongClick = true)

            }
            // Finishing after either launch takes the splash off the back stack.
            finish()
        }
    }

    fun checkPrivacyConsent() {
        // 从本地存储中读取是否需要显示隐私确认框
        val shouldShowPrivacy = shouldShowPrivacy()
        // 根据状态决定是否显示隐私确认框
        if (shouldShowPrivacy) {
            dialog = PrivacyDialog(this@SplashActivity, object : PrivacyDialog.ClickListener {
                override fun onAgree() {
                    dialog?.dismissDialog()
                    //一定要设置false
                    PrefKeys.putBoolean(this@SplashActivity, PrefKeys.showPrivacyKey, false)
                    // 初始化广告挂载
                    DramaApplication.instance?.initAdSdk()
                    // 初始化oaidSDK，加载闪屏页
                    getOaidSdk()
                }

                // Declining writes nothing, so the flag is unchanged and the dialog appears again
                // on the next launch.
                override fun onDisagree() {
                    finish()
                }
            })
            dialog?.show()
        } else {
            // The order matters: loadSplashAd passes splashListener and loadCallback to the ad, so
            // both must already be built.
            initAdCallbacks()
            afterConsent()
            loadSplashAd()
        }
    }

    /**
     * Empty hook that both consent paths call between building the callbacks and loading the ad.
     */
    fun afterConsent() {

    }

    fun initAdCallbacks() {
        loadCallback = object : GMSplashAdLoadCallback {
            override fun onSplashAdLoadSuccess() {
                Log.e(TAG, "load splash ad success ")

                // Draws the ad into splashContainer as soon as loading succeeds.
                splashAd!!.showAd(splashContainer)
            }

            // Load failure, timeout, show failure, dismiss and skip all end in reportDataDefault, so
            // every one of them reports and then leaves the splash after 500 ms.
            override fun onSplashAdLoadFail(adError: AdError) {
                Log.e(TAG, "load splash ad error : ${adError.code}, ${adError.message}")
                reportDataDefault()
            }
            override fun onAdLoadTimeout() {
                reportDataDefault()
            }
        }

        splashListener = object : GMSplashAdListener {
            override fun onAdShow() {
                Log.d(TAG, "onAdShow")
            }

            override fun onAdShowFail(adError: AdError) {
                Log.d(TAG, "onAdShowFail")
                reportDataDefault()
            }

            override fun onAdClicked() {
                Log.d(TAG, "onAdClicked")
            }

            override fun onAdDismiss() {
                Log.d(TAG, "onAdDismiss")
                reportDataDefault()
            }

            override fun onAdSkip() {
                Log.d(TAG, "onAdSkip")
                reportDataDefault()
            }
        }
    }

    /**
     * 获取 OAID 后加载广告
     * */
    private fun getOaidSdk(){
        // The ad load waits for this callback, which stores the received id under oaidKey and then
        // runs the same three steps as the already-consented branch.
        val deviceIdUtils = OaidHelper(OaidHelper.IdsCallback {
            PrefKeys.putString(
                this@SplashActivity,
                PrefKeys.oaidKey,
                it
            )
            initAdCallbacks()
            afterConsent()
            loadSplashAd()
        }, "msaoaidsec")
        deviceIdUtils.getDeviceIds(this)
    }

    fun loadSplashAd(){
        // Each call makes a new ad bound to this activity and attaches the listener before
        // loading.
        splashAd = GMSplashAd(this@SplashActivity, "SPLASH_AD_UNIT_ID")
        splashAd!!.setAdSplashListener(splashListener)

        // Requests an image size equal to the full screen width and height.
        val adSlot = GMAdSlotSplash.Builder()
            .setImageAdSize(
                UIUtils.getScreenWidth(this),
                UIUtils.getScreenHeight(this)
            ) //根据广告平台选择的尺寸，传入同比例尺寸
            .build()
        splashAd!!.loadAd(adSlot, loadCallback)
    }

    /**
     * onAgree writes false under this key, so later launches skip the dialog.
     */
    fun shouldShowPrivacy(): Boolean {
        // 从SharedPreferences中读取是否需要显示隐私确认框
        return PrefKeys.getBoolean(this, PrefKeys.showPrivacyKey)
    }

    /**
     * time is the delay handed to goMainActivity; the channel number is read on the calling thread
     * before the coroutine starts.
     */
    fun reportData(time: Long) {
        val channel = DeviceUtils.getChannelNumber(this)
        lifecycleScope.launch(Dispatchers.Main) {

            // The two reports run one after the other inside the coroutine, and navigation starts
            // only after both have returned.
            DataReport.reportVideoPlay(
                DramaPlay(
                    channel.toInt(),
                    0,
                    "0",
                    "https://cdn.example/2023/07/23/2b4e4759-e932-4ccb-a83c-edfdbee3c229.jpg",
                    0,
                    0,
                    DeviceUtils.getUserAgent(this@SplashActivity),
                    DeviceUtils.getOaid(this@SplashActivity)
                )
            )
            // If the response is null, the stored videoId is the text "null", because toString on
            // a null receiver returns that.
            val channelBean =
                DataReport.reportUaPlay(DramaUAPlay(
                    DeviceUtils.getUserAgent(this@SplashActivity),
                    DeviceUtils.getOaid(this@SplashActivity)))
            //本地存储videoId
            PrefKeys.putString(this@SplashActivity,PrefKeys.videoIdKey,
                channelBean?.videoGroupId.toString())
            //穿山甲设置用户维度渠道号
            if (channelBean?.channel!=null){
                // A returned channel is saved and given to the ad SDK as the segment channel;
                // otherwise the else branch reuses the last saved channel.
                PrefKeys.putString(this@SplashActivity,PrefKeys.channelKey, channelBean?.channel.toString())
                val configUserInfoForSegment = GMConfigUserInfoForSegment().apply {
                    this.channel = channelBean?.channel.toString()
                }
                GMMediationAdSdk.setUserInfoForSegment(configUserInfoForSegment)
            }else{
                val configUserInfoForSegment = GMConfigUserInfoForSegment().apply {
                    this.channel = PrefKeys.getString(this@SplashActivity,PrefKeys.channelKey)
                }
                GMMediationAdSdk.setUserInfoForSegment(configUserInfoForSegment)
            }

            Log.i(DataReport.TAG,"all done"+channelBean?.videoGroupId)
            goMainActivity(time)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the dialog so that it does not outlive the activity.
        dialog?.dismissAndRelease()
    }
}
