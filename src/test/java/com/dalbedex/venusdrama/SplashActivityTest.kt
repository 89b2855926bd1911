/*
 * Tests of the first screen: the privacy dialog on a first run, what agreeing or declining sends
 * to the server and stores in preferences, the links in the dialog text, and where the splash
 * routes. agree launches the splash, checks that the dialog names the privacy policy and clicks
 * agree. Routing is observed by waiting for the splash to finish and then reading the next started
 * intent.
 */
package com.dalbedex.venusdrama

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belmevel.miaoapp.drama.R
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.dalbedex.venusdrama.business.pages.WebViewActivity
import com.dalbedex.venusdrama.utils.AgreementUrls
import com.dalbedex.venusdrama.utils.PrefKeys
import com.dalbedex.venusdrama.video.DrawVideoFullScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class SplashActivityTest : AppTest() {

    private fun agree(): SplashActivity {
        val splash = launch(SplashActivity::class.java).get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(R.id.txt_content)!!.text.contains("《隐私政策》"))
        dialog.findViewById<Button>(R.id.btn_agree)!!.performClick()
        return splash
    }

    @Test
    fun firstRunAgreeReportsAndOpensHome() {
        // The server's start answer will carry channel 7 and group 104, which agreeing should
        // store in preferences.
        server.setStartGroup("7", "104")
        // The count is taken first because the server keeps every request since it started. Only
        // growth by exactly one is checked.
        val starts = server.received("api/aiaa/start").size
        val splash = agree()
        waitFor("routing") { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        val oaid = PrefKeys.getString(app, PrefKeys.oaidKey)!!
        assertTrue(oaid.isNotEmpty())
        val start = server.received("api/aiaa/start")
        assertEquals(starts + 1, start.size)
        // The server records each start request's JSON body, or its query string when there is no
        // body, so the stored oaid must appear in the newest one.
        assertTrue(start.last().contains(oaid))
        assertEquals("104", PrefKeys.getString(app, PrefKeys.videoIdKey))
        assertEquals("7", PrefKeys.getString(app, PrefKeys.channelKey))
        // Agreeing clears the first-run flag, which the later tests set to false by hand to skip
        // the dialog.
        assertFalse(PrefKeys.getBoolean(app, PrefKeys.showPrivacyKey))
    }

    @Test
    fun disagreeClosesWithoutReports() {
        val starts = server.received("api/aiaa/start").size
        val splash = launch(SplashActivity::class.java).get()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_disagree).performClick()
        assertTrue(splash.isFinishing)
        // This gives any report sent off the main thread time to reach the server before the count
        // is compared.
        Thread.sleep(300)
        idle()
        assertEquals(starts, server.received("api/aiaa/start").size)
        assertNull(nextStarted())
    }

    @Test
    fun agreementTitleOpensItsPage() {
        launch(SplashActivity::class.java)
        // The dialog text is Spanned, with a clickable span on each agreement title.
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_content).text as android.text.Spanned
        for ((title, url) in listOf("《青少年文明公约》" to AgreementUrls.teenAgreementUrl, "《隐私政策》" to AgreementUrls.privacyPolicyUrl)) {
            val start = text.indexOf(title)
            // Takes the span on the title's first character and clicks it, passing a new TextView
            // as the widget.
            text.getSpans(start, start + 1, android.text.style.ClickableSpan::class.java)[0].onClick(TextView(app))
            val page = nextStarted()!!
            assertEquals(WebViewActivity::class.java.name, page.component!!.className)
            assertEquals(url, page.getStringExtra("url"))
        }
    }

    @Test
    fun hiddenAreaOpensFullScreenFeed() {
        // The server's area check will answer false.
        server.setVisible(false)
        val splash = agree()
        waitFor("routing") { splash.isFinishing }
        assertEquals(DrawVideoFullScreenActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun aSplashAdThatTimesOutOrFailsToShowStillLeadsHome() {
        // Marks the dialog as already agreed, so no dialog stands before the ad.
        PrefKeys.putBoolean(app, PrefKeys.showPrivacyKey, false)
        // In the first round the ad load times out with no show error. In the second it loads but
        // showing fails with code 40002. Both rounds must still end at MainActivity.
        for (timeout in listOf(true, false)) {
            GMMediationAdSdk.loadTimeout = timeout
            GMMediationAdSdk.showError = if (timeout) null else AdError(40002, "show failed")
            val splash = launch(SplashActivity::class.java).get()
            waitFor("routing") { splash.isFinishing }
            assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        }
    }

    @Test
    fun laterRunSkipsTheDialog() {
        PrefKeys.putBoolean(app, PrefKeys.showPrivacyKey, false)
        val splash = launch(SplashActivity::class.java).get()
        // No dialog is created at all.
        assertNull(ShadowDialog.getLatestDialog())
        waitFor("routing") { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}
