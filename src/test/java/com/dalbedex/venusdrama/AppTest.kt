package com.dalbedex.venusdrama

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.belmevel.quickapp.sdk.weight.BelmeVelSDkManager
import com.belmevel.quickapp.sdk.weight.NhSPUtils
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.dalbedex.venusdrama.common.util.bus.EventBus
import com.dalbedex.venusdrama.utils.SpCache
import com.dalbedex.venusdrama.utils.ToastUtils
import com.dalbedex.venusdrama.utils.UserManager
import app.drama.video.HistoryFragment
import app.drama.video.VideoFragment
import com.dalbedex.venusdrama.bean.UserBean
import com.dalbedex.venusdrama.business.report.DataReport
import com.dalbedex.venusdrama.business.report.SmsLogin
import com.dalbedex.venusdrama.utils.AgreementUrls
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Shared set-up: one backend stand-in per test JVM, both HTTP clients pointed at it, Retrofit on its
 * Android platform (callbacks on the main looper), and the app's static state cleared between tests.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        init {
            System.setProperty("java.vm.name", "Dalvik")
        }

        val server: BackendServer by lazy {
            BackendServer.start(0).also {
                System.setProperty("report.base.url", it.url())
                System.setProperty("sdk.report.base.url", it.url() + "api/")
            }
        }
    }

    val app: DramaApplication get() = RuntimeEnvironment.getApplication() as DramaApplication

    @Before
    fun resetState() {
        server.setVisible(true)
        server.setStartGroup(null, null)
        server.setNewestVersion("1.5")
        server.setFailing()
        NhSPUtils.sSPMap.clear()
        SpCache.spCache.clear()
        UserManager.setCurrentUser(null)
        BelmeVelSDkManager.instance = null
        VideoFragment.instance = null
        HistoryFragment.instance = null
        GMMediationAdSdk.loadError = null
        GMMediationAdSdk.loadTimeout = false
        GMMediationAdSdk.showError = null
        ToastUtils::class.java.getDeclaredField("toast").apply { isAccessible = true }.set(ToastUtils, null)
        com.bytedance.sdk.dp.DPSdk.init(app, "", null) // not started until a test starts it
        for (name in listOf("listeners", "callbacks")) {
            (EventBus::class.java.getDeclaredField(name).apply { isAccessible = true }
                .get(EventBus.getInstance()) as MutableList<*>).clear()
        }
    }

    /** Runs the main looper, in 50 ms steps of its clock, until the condition holds. */
    fun waitFor(what: String = "condition", seconds: Int = 10, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Starts the DP SDK as the app does once the user has agreed (the splash's consent path). */
    fun startSdks() {
        app.initAdSdk()
        waitFor("DP start") { com.bytedance.sdk.dp.DPSdk.isStartSuccess() }
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup()

    /** The next activity the app started, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    fun shadowOfApp() = shadowOf(app)

    /** Runs a suspending call of the app on the main dispatcher, as its screens do, and waits for it. */
    fun <T> await(block: suspend () -> T): T {
        var result: Result<T>? = null
        MainScope().launch { result = runCatching { block() } }
        waitFor("call") { result != null }
        return result!!.getOrThrow()
    }

    /** Logs in as CodeActivity does, with the code the backend's SMS carried. */
    fun login(phone: String): UserBean {
        await { DataReport.generateCode(app, phone) }
        val user = await { DataReport.smsLogin(app, SmsLogin(phone, server.smsCode(phone), "0", "oaid", "ua")) }!!.data
        UserManager.setCurrentUser(user)
        BelmeVelSDkManager.getInstance().setXJ(user.id, AgreementUrls.channelId, user.token)
        return user
    }

    /** The logged-in user as the backend has it now. */
    fun backendUser(): UserBean = await { DataReport.getUserById("") }!!

    /** The texts a user sees under a view. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
