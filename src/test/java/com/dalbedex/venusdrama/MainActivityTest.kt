/*
 * Checks MainActivity's start-up. Tabs appear only after the drama SDK starts. The version check
 * either routes to the VIP screen or to the player for a stored video id, or it shows an update
 * dialog whose button downloads an APK and starts the installer. Also covered are the SDK
 * manager's pay callback, which calls the backend's payAndSign path without making anyone VIP, and
 * the double back press. Each case sets backend state or prefs, launches the screen and waits for
 * the started intent or dialog.
 */
package com.dalbedex.venusdrama

import android.content.ComponentName
import android.content.Intent
import android.widget.LinearLayout
import com.liulishuo.filedownloader.services.FileDownloadService
import org.robolectric.Robolectric
import android.widget.TextView
import com.belmevel.miaoapp.drama.R
import com.belmevel.quickapp.sdk.entity.NhPayConfig
import com.belmevel.quickapp.sdk.ui.BuyVipActivity
import com.belmevel.quickapp.sdk.ui.NhVideoActivity
import com.belmevel.quickapp.sdk.weight.BelmeVelSDkManager
import com.dalbedex.venusdrama.ui.widget.NoScrollViewPager
import com.dalbedex.venusdrama.utils.PrefKeys
import com.dalbedex.venusdrama.utils.UserManager
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MainActivityTest : AppTest() {

    @Test
    fun tabsAppearOnceTheDramaSdkHasStarted() {
        val main = launch(MainActivity::class.java).get()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        // Before the SDK starts there are no tabs and the progress bar shows.
        assertEquals(0, tabs.tabCount)
        assertEquals(android.view.View.VISIBLE, main.findViewById<LinearLayout>(R.id.progress_bar).visibility)
        startSdks()
        waitFor("tabs") { tabs.tabCount == 4 }
        // With four tabs, the pager opens on page 1 and the progress bar is gone.
        assertEquals(1, main.findViewById<NoScrollViewPager>(R.id.vp).currentItem)
        assertEquals(android.view.View.GONE, main.findViewById<LinearLayout>(R.id.progress_bar).visibility)
        // Selecting tab 3 moves the pager to page 3.
        tabs.getTabAt(3)!!.select()
        assertEquals(3, main.findViewById<NoScrollViewPager>(R.id.vp).currentItem)
    }

    @Test
    fun latestVersionWithoutVideoRoutesToVip() {
        // With the newest version set up in resetState and no stored video id, routing starts
        // BuyVipActivity.
        launch(MainActivity::class.java)
        waitFor("routing") { shadowOfApp().peekNextStartedActivity() != null }
        assertEquals(BuyVipActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun storedVideoIdOpensThePlayer() {
        // A stored video id makes routing open NhVideoActivity with that id as the "id" extra.
        PrefKeys.putString(app, PrefKeys.videoIdKey, "104")
        launch(MainActivity::class.java)
        waitFor("routing") { shadowOfApp().peekNextStartedActivity() != null }
        val next = nextStarted()!!
        assertEquals(NhVideoActivity::class.java.name, next.component!!.className)
        assertEquals("104", next.getStringExtra("id"))
    }

    @Test
    fun olderVersionShowsTheUpdateDialog() {
        // A newer version shows the update dialog instead of routing; its title is set and a size
        // in KB or kB is shown.
        server.setNewestVersion("1.6")
        launch(MainActivity::class.java)
        waitFor("update dialog") { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.tv_UpdateTitle).text.isNotEmpty())
        assertTrue(texts(dialog.window!!.decorView).any { it.contains("KB") || it.contains("kB") })
    }

    @Test
    fun updateDownloadsTheApkAndStartsTheInstaller() {
        server.setNewestVersion("1.6")
        // the download service, bound in this process as a device binds it
        val service = Robolectric.setupService(FileDownloadService.SeparateProcessService::class.java)
        // Registers the service's binder for that component, so the app's bindService gets it and
        // the download runs in the test process.
        shadowOfApp().setComponentNameAndServiceForBindService(
            ComponentName(app, FileDownloadService.SeparateProcessService::class.java), service.onBind(Intent()))
        launch(MainActivity::class.java)
        waitFor("update dialog") { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnAskUpdate).performClick()
        // The download and the installer start get up to 20 seconds.
        waitFor("installer", 20) { shadowOfApp().peekNextStartedActivity() != null }
        val install = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer intent views an APK through the app's file provider authority.
        assertEquals("com.belmevel.miaoapp.drama.provider", install.data!!.authority)
    }

    @Test
    fun payResultAsksPayAndSignAndNobodyBecomesVip() {
        val user = login("13800000011")
        val main = launch(MainActivity::class.java).get()
        val before = server.received("api/app/recharge/alipay/payAndSign").size
        // A plan with id 2, parsed with Gson as the callback receives it.
        val plan = com.google.gson.Gson().fromJson("{\"id\":\"2\"}", NhPayConfig::class.java)
        BelmeVelSDkManager.getInstance().sdkCallback.onPayResult(plan)
        waitFor("payAndSign") { server.received("api/app/recharge/alipay/payAndSign").size == before + 1 }
        // Waits and idles so any user update the response causes has run before the VIP checks.
        Thread.sleep(500)
        idle()
        assertFalse(UserManager.getCurrentUser()!!.isVip)
        assertFalse(backendUser().isVip)
        assertFalse(main.isFinishing)
        // The pay callback leaves the same user logged in.
        assertEquals(user.id, UserManager.getUserId())

        // a plan the server doesn't know: its message is shown
        BelmeVelSDkManager.getInstance().sdkCallback.onPayResult(com.google.gson.Gson().fromJson("{\"id\":\"99\"}", NhPayConfig::class.java))
        // For a plan id the backend does not know, the backend's message is shown as a toast.
        waitFor("message") { ShadowToast.getTextOfLatestToast() == "套餐不存在" }
    }

    @Test
    fun backTwiceWithinASecondFinishes() {
        val main = launch(MainActivity::class.java).get()
        // The first press only toasts, which idle lets show. The second press, with no time
        // advanced, finishes the activity.
        main.onBackPressed()
        idle()
        assertEquals(app.getString(R.string.home_press_msg), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
