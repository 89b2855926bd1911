package com.belmevel.quickapp.sdk

import android.content.Intent
import android.view.View
import android.webkit.WebView
import app.vip.dialog.VipAgreementDialog
import com.belmevel.quickapp.sdk.entity.NhPayConfig
import com.belmevel.quickapp.sdk.ui.BuyVipActivity
import com.belmevel.quickapp.sdk.ui.NhWebActivity
import com.belmevel.quickapp.sdk.weight.BelmeVelSDkManager
import com.belmevel.quickapp.sdk.weight.NhSDKCallBack
import com.belmevel.quickapp.sdk.weight.NhSPManager
import com.dalbedex.venusdrama.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * Drives the purchase screen under Robolectric. Each test opens it through goVip and registers a
 * host callback that records what the screen hands back. It then waits for the four plans before
 * acting. Together the tests cover the default plan and its price label, which plans show the
 * WeChat option and the agreement box, routing of payment to the host or a web page, the
 * back-press dialog's limit per window, and closing once the user is VIP.
 */
class BuyVipActivityTest : AppTest() {

    /** What the screen handed to the host: false for onLoginResult(false), a plan id for onPayResult. */
    private val host = mutableListOf<Any>()

    /** Opens the screen as goVip does, with a host callback registered on it, and waits for the plans. */
    private fun open(): ActivityController<BuyVipActivity> {
        BelmeVelSDkManager.getInstance().goVip(app)
        // The intent that goVip started is taken from nextStarted and used to launch the activity,
        // so the screen gets the same extras the SDK sends.
        val screen = launch(BuyVipActivity::class.java, nextStarted())
        // The listener is set after launch and tied to this screen instance; host is an instance
        // field, so each test starts with it empty.
        BelmeVelSDkManager.getInstance().setListener(screen.get(), object : NhSDKCallBack {
            override fun onPayResult(payConfig: NhPayConfig) { host.add(payConfig.id) }
            override fun onLoginResult(isSuccess: Boolean) { host.add(isSuccess) }
        })
        // Four plans are expected: positions 0 to 3 are used by the tests, with position 0 paying
        // plan id "1".
        waitFor("plans") { screen.get().payConfigAdapter.itemCount == 4 }
        return screen
    }

    private fun BuyVipActivity.pick(position: Int) {
        // Scrolling and idling first lays the row out; findViewHolderForAdapterPosition returns
        // null for rows not laid out, which the !! would turn into a failure.
        recyclerView.scrollToPosition(position)
        idle()
        recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun BuyVipActivity.backDialog() =
        supportFragmentManager.fragments.filterIsInstance<VipAgreementDialog>().singleOrNull { it.dialog?.isShowing == true }

    @Test
    fun plansPostersAndPriceLabel() {
        val screen = open().get()
        // Plan id "2" is selected by default and prices the button at 29.90; the tip and agreement
        // box start INVISIBLE, keeping their space.
        assertEquals("2", screen.selectedPayConfig.id)
        assertEquals("29.90元立即开通", screen.payButton.text.toString())
        assertTrue(screen.aboveTipText.visibility == View.INVISIBLE && screen.agreeCheckBox.visibility == View.INVISIBLE)
        waitFor("posters") { screen.postTitleText.text.toString() == "掌心江山" }
        // Position 3 prices at 198.00 and hides the WeChat row; position 0, the 1.00 trial, shows
        // both the WeChat row and the agreement box.
        screen.pick(3)
        assertEquals("198.00元立即开通", screen.payButton.text.toString())
        assertEquals(View.GONE, screen.wechatLayout.visibility)
        screen.pick(0)
        assertEquals("1.00元立即开通", screen.payButton.text.toString())
        assertEquals(View.VISIBLE, screen.wechatLayout.visibility)
        assertEquals(View.VISIBLE, screen.agreeCheckBox.visibility)
    }

    @Test
    fun afterAResumeTheHighlightedPlanIsTheOneThatIsPriced() {
        val controller = open()
        val screen = controller.get()
        screen.pick(2)
        assertEquals("68.00元立即开通", screen.payButton.text.toString())
        // A reload replaces the plan objects, so waiting for a different instance at index 0 (!==,
        // not !=) detects that the reload finished.
        val before = screen.payConfigs[0]
        controller.pause().resume()
        waitFor("plans again") { screen.payConfigs[0] !== before }
        // After the reload, the highlighted plan and the priced plan agree again, and the label
        // returns to the default 29.90 rather than the 68.00 picked before.
        assertEquals(screen.payConfigs.single { it.isSelect }.id, screen.selectedPayConfig.id)
        assertEquals("29.90元立即开通", screen.payButton.text.toString())
    }

    @Test
    fun payWithoutAUserAsksTheHostToLogIn() {
        val screen = open().get()
        // With no logged-in user, paying only reports onLoginResult(false) to the host.
        screen.payButton.performClick()
        assertEquals(listOf<Any>(false), host)
    }

    @Test
    fun trialPlanPaysThroughTheHostOnlyWithTheAgreement() {
        login("13900160003")
        val screen = open().get()
        screen.pick(0)
        screen.payButton.performClick()
        // Without the agreement ticked, paying shows a toast, animates tipLayout and hands nothing
        // to the host; once ticked, the trial plan's id "1" goes to onPayResult.
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast())
        assertNotNull(screen.tipLayout.animation)
        assertEquals(emptyList<Any>(), host)
        screen.agreeCheckBox.performClick()
        screen.payButton.performClick()
        assertEquals(listOf<Any>("1"), host)
    }

    @Test
    fun otherPlansPayOnTheWebPage() {
        val user = login("13900160004")
        val screen = open().get()
        // The default plan goes to a web payment page: first the wapPay URL with the user and plan
        // id 2, then, after choosing WeChat, a URL with type=wechat.
        screen.payButton.performClick()
        val alipay = nextStarted()!!
        assertEquals(NhWebActivity::class.java.name, alipay.component!!.className)
        assertTrue(alipay.getStringExtra("url")!!.endsWith("/wapPay?userId=${user.id}&appVipConfigId=2&isBack=false"))
        screen.wechatLayout.performClick()
        screen.payButton.performClick()
        assertTrue(nextStarted()!!.getStringExtra("url")!!.contains("?type=wechat&appVipConfigId=2&userId=${user.id}&"))

        val web = launch(NhWebActivity::class.java, alipay).get()
        val page = shadowOf(web.findViewById<WebView>(R.id.web_view))
        assertEquals(alipay.getStringExtra("url"), page.lastLoadedUrl)
        // The page's client sends an app-scheme link out as an ACTION_VIEW intent, and loading the
        // finish URL closes the page.
        page.webViewClient.shouldOverrideUrlLoading(web.findViewById(R.id.web_view), "alipays://platformapi/startapp?appId=1")
        assertEquals(Intent.ACTION_VIEW, nextStarted()!!.action)
        page.webViewClient.shouldOverrideUrlLoading(web.findViewById(R.id.web_view), "http://view-test.example/finish")
        assertTrue(web.isFinishing)
    }

    @Test
    fun backDialogShowsThreeTimesPerDayWindow() {
        login("13900160005")
        val screen = open().get()
        // The dialog is shown three times, first through the on-screen back button and then
        // through onBackPressed; a fourth back press finishes the screen instead.
        repeat(3) {
            if (it == 0) screen.findViewById<View>(R.id.btn_back).performClick() else screen.onBackPressed()
            idle()
            screen.backDialog()!!.dismiss()
            idle()
        }
        screen.onBackPressed()
        assertTrue(screen.isFinishing)

        // the window has passed: the next one starts its count at zero
        NhSPManager.saveVIPTime(System.currentTimeMillis() - 1000)
        // In the fresh window, paying for the trial plan from the back dialog reports "1" and
        // keeps the screen open, and closing the dialog through iv_close finishes the screen.
        val next = open().get()
        next.onBackPressed()
        idle()
        val dialog = next.backDialog()!!
        dialog.agreeCheckBox.performClick()
        dialog.payButton.performClick()
        assertEquals(listOf<Any>("1"), host)
        assertFalse(next.isFinishing)
        next.onBackPressed()
        idle()
        next.backDialog()!!.requireView().findViewById<View>(R.id.iv_close).performClick()
        assertTrue(next.isFinishing)
    }

    @Test
    fun resumeClosesTheScreenOnceTheUserIsVip() {
        login("13900160006")
        val screen = open()
        // The server turns the user into a VIP, and the lookup made on resume then closes the
        // screen.
        server.setVip("13900160006", true, "2027-01-01")
        screen.pause().resume()
        waitFor("closed") { screen.get().isFinishing }
    }
}
