/*
 * Robolectric tests of the Me tab, the About page, account deletion and watch history, run against
 * the test's server, whose setters fix the newest version and a phone's VIP state. meTab launches
 * the home screen, starts the SDKs, selects the last tab and returns both the activity controller
 * and the SettingFragment's view. Most checks click a view and read which activity nextStarted
 * reports, then launch that activity from the same intent when the test must follow it. The server
 * only answers requests, so after changing its state a test pauses and resumes the home activity
 * and polls until the screen catches up.
 */
package com.dalbedex.venusdrama

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevel.miaoapp.drama.R
import com.belmevel.quickapp.sdk.ui.BuyVipActivity
import com.belmevel.quickapp.sdk.weight.BelmeVelSDkManager
import com.dalbedex.venusdrama.business.pages.AboutMeActivity
import com.dalbedex.venusdrama.business.pages.CsjHistoryFragment
import com.dalbedex.venusdrama.business.pages.DramaApiDetailActivity
import com.dalbedex.venusdrama.business.pages.HistoryActivity
import com.dalbedex.venusdrama.business.pages.SetActivity
import com.dalbedex.venusdrama.business.pages.WebViewActivity
import com.dalbedex.venusdrama.business.pages.ui.LoginActivity
import com.dalbedex.venusdrama.business.settings.SettingFragment
import com.dalbedex.venusdrama.business.widget.CustomSettingButton
import com.dalbedex.venusdrama.utils.AgreementUrls
import com.dalbedex.venusdrama.utils.UserManager
import com.dalbedex.venusdrama.video.DrawVideoFullScreenActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

class SettingFragmentTest : AppTest() {

    /** The home screen on its Me tab; an older app version shows the update dialog instead of routing on. */
    private fun meTab(): Pair<ActivityController<MainActivity>, View> {
        // With 1.6 as the newest version, the server's version check reports newestState true for
        // any app version that compares at or above 1.6, part by part as numbers.
        server.setNewestVersion("1.6")
        val main = launch(MainActivity::class.java)
        startSdks()
        val tabs = main.get().findViewById<TabLayout>(R.id.tab_layout)
        // The tab count is polled because the tabs may appear after launch. Index 3 is the fourth
        // and last tab.
        waitFor("tabs") { tabs.tabCount == 4 }
        tabs.getTabAt(3)!!.select()
        // first throws NoSuchElementException if no SettingFragment is attached, so a missing Me
        // fragment fails here rather than later.
        return main to main.get().supportFragmentManager.fragments.first { it is SettingFragment }.requireView()
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both give false. A visible view inside a hidden
     * parent still gives true.
     */
    private fun shown(root: View, id: Int) = root.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Gives the class name of the activity the click started. It gives null when nextStarted has
     * nothing or the intent names no component.
     */
    private fun opens(view: View): String? {
        view.performClick()
        return nextStarted()?.component?.className
    }

    @Test
    fun loggedOutMeTabSendsAccountActionsToLogin() {
        val me = meTab().second
        assertEquals("请先登录", text(me, R.id.header_name))
        assertEquals("登录后解锁更多福利哦！", text(me, R.id.header_id))
        assertTrue(shown(me, R.id.go_login) && shown(me, R.id.cl_vip_un) && !shown(me, R.id.cl_vip))
        // Each account action (avatar, name, login button, settings and VIP) leads to login while
        // logged out. History and About are open without an account.
        for (id in listOf(R.id.avatar, R.id.header_name, R.id.go_login, R.id.setting, R.id.go_vip)) {
            assertEquals(LoginActivity::class.java.name, opens(me.findViewById(id)))
        }
        assertEquals(HistoryActivity::class.java.name, opens(me.findViewById(R.id.history)))
        assertEquals(AboutMeActivity::class.java.name, opens(me.findViewById(R.id.abme)))
    }

    @Test
    fun loggedInMeTabShowsTheServersVipStateOnEachResume() {
        // setVip changes every account the server holds for a phone, so this test uses a number of
        // its own.
        val user = login("13800001201")
        val (main, me) = meTab()
        waitFor("user") { text(me, R.id.header_id) == "ID:" + user.id }
        // The name is the masked phone: 13800001201 keeps 138 and 1201, with four stars between
        // them.
        assertEquals("138****1201", text(me, R.id.header_name))
        assertTrue(!shown(me, R.id.go_login) && shown(me, R.id.cl_vip_un) && !shown(me, R.id.cl_vip))
        // Once logged in, tapping the avatar starts no activity.
        assertNull(opens(me.findViewById(R.id.avatar)))
        assertEquals(BuyVipActivity::class.java.name, opens(me.findViewById(R.id.go_vip)))
        assertEquals(SetActivity::class.java.name, opens(me.findViewById(R.id.setting)))

        // This changes only the server's record, setting isVip and both expire fields. The screen
        // can learn of it only by asking again, hence the resume and the polling.
        server.setVip("13800001201", true, "2027-01-01")
        main.pause().resume()
        waitFor("VIP panel") { shown(me, R.id.cl_vip) }
        assertFalse(shown(me, R.id.cl_vip_un))
        assertEquals("会员到期时间：2027-01-01", text(me, R.id.vipExpireTime))
        // The locally held user is updated as well as the view.
        assertTrue(UserManager.getCurrentUser()!!.isVip)
    }

    @Test
    fun aboutRowOpensItsPageInTheWebView() {
        val about = launch(AboutMeActivity::class.java).get()
        assertTrue(texts(about.window.decorView).containsAll(listOf("用户协议", "隐私政策", "个人信息第三方共享清单",
            "儿童个人信息保护规则", "青少年文明公约", "收集个人信息明示清单")))
        // With a null context the start helper opens nothing.
        AboutMeActivity.start(null)
        assertNull(nextStarted())
        // setDisplayName rewrites the title TextView inside the custom button, read back through
        // its title child.
        about.findViewById<CustomSettingButton>(R.id.btn_privacy).setDisplayName("隐私")
        assertEquals("隐私", about.findViewById<View>(R.id.btn_privacy).findViewById<TextView>(R.id.title).text)
        about.findViewById<View>(R.id.btn_privacy).performClick()
        // Each row passes its page's address in the url extra.
        assertEquals(AgreementUrls.privacyPolicyUrl, nextStarted()!!.getStringExtra("url"))
        about.findViewById<View>(R.id.btn_data_collect_policy).performClick()
        assertEquals(AgreementUrls.personalInfoCollectionUrl, nextStarted()!!.getStringExtra("url"))
        about.findViewById<View>(R.id.btn_teen_policy).performClick()
        val page = nextStarted()!!
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        // Launching the page from the row's own intent shows that it loads the address it was
        // given. The WebView shadow records the last URL passed to it.
        val web = launch(WebViewActivity::class.java, page).get()
        assertEquals(AgreementUrls.teenAgreementUrl, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        web.findViewById<View>(R.id.btn_back).performClick()
        about.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(web.isFinishing && about.isFinishing)
    }

    @Test
    fun accountDeletionLogsOutAndAFailureShowsTheServersMessage() {
        val user = login("13800001202")
        val (main, me) = meTab()
        waitFor("user") { text(me, R.id.header_id) == "ID:" + user.id }
        // While logged in, the settings row opens SetActivity, which is then launched from that
        // intent.
        me.findViewById<View>(R.id.setting).performClick()
        val set = launch(SetActivity::class.java, nextStarted()!!).get()
        set.findViewById<View>(R.id.btn_cancel_account).performClick()
        // On the server, cancel drops the token's user and its visit history. The settings screen
        // closes once that succeeds, and the local user is cleared.
        waitFor("deletion") { set.isFinishing }
        assertNull(UserManager.getCurrentUser())
        // After a resume, the Me tab goes back to the logged-out header.
        main.pause().resume()
        waitFor("logged-out Me tab") { text(me, R.id.header_name) == "请先登录" }
        // the VIP screen no longer pays for the deleted user: pay goes to login
        BelmeVelSDkManager.getInstance().goVip(app)
        val vip = launch(BuyVipActivity::class.java, nextStarted()).get()
        // The pay button is pressed only after the plans have loaded.
        waitFor("plans") { vip.payConfigAdapter.itemCount == 4 }
        vip.payButton.performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)

        // the deleted account's token again: the server refuses it
        UserManager.setCurrentUser(user)
        val again = launch(SetActivity::class.java).get()
        again.findViewById<View>(R.id.btn_cancel_account).performClick()
        // The server no longer holds a user for this token, so cancel is answered with code
        // 1000001 and this message, which the app shows as a toast.
        waitFor("message") { ShadowToast.getTextOfLatestToast() == "登录已失效，请重新登录" }
        // When deletion fails, the screen stays open and sends the user to login.
        assertFalse(again.isFinishing)
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        again.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun historyListsADramaWatchedInThePlayerAndOpensIt() {
        startSdks()
        // The first launch only checks the empty state. It is destroyed before watching, so the
        // second launch builds a new history screen.
        val first = launch(HistoryActivity::class.java)
        val empty = first.get()
        val tabs = empty.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("历史记录", "VIP历史记录"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // isShown, unlike the shown helper, also requires every parent to be visible.
        waitFor("empty view") { historyOf(empty).findViewById<View>(R.id.empty_view).isShown }
        empty.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(empty.isFinishing)
        first.pause().stop().destroy()

        watch("她的星光")
        val list = historyOf(launch(HistoryActivity::class.java).get()).findViewById<RecyclerView>(R.id.recycler_view)
        // On the server, visitRecord lists the groups a token has opened, newest first, each with
        // the episode reached. The first detail request for a group stores episode 1.
        waitFor("history row") { list.isShown && list.childCount == 1 }
        assertTrue(texts(list).containsAll(listOf("她的星光", "观看至1集", "共36集")))
        // Tapping the row opens that drama's detail page, which is launched to check that it shows
        // the same title.
        list.getChildAt(0).performClick()
        val open = nextStarted()!!
        assertEquals(DramaApiDetailActivity::class.java.name, open.component!!.className)
        val detail = launch(DramaApiDetailActivity::class.java, open).get()
        waitFor("drama") { texts(detail.window.decorView).contains("《她的星光》共36集") }
    }

    /**
     * Gives the view of the first attached CsjHistoryFragment. first throws if there is none.
     */
    private fun historyOf(a: HistoryActivity) =
        a.supportFragmentManager.fragments.first { it is CsjHistoryFragment }.requireView()

    /** Taps the drama in the full-screen feed and watches its first episode. */
    private fun watch(title: String) {
        val feed = launch(DrawVideoFullScreenActivity::class.java).get()
        // Runs queued main-thread work so that pending work, such as laying out the feed's items,
        // can finish before the search.
        idle()
        find(feed.window.decorView) { it.text.contains(title) }!!.performClick()
        val detail = launch(DramaApiDetailActivity::class.java, nextStarted()!!).get()
        // The server titles each episode as "<title> 第n集", so this waits for episode 1 to appear.
        waitFor("episode") { texts(detail.window.decorView).any { it.contains("第1集") } }
    }

    /**
     * Searches depth first, taking children in index order. A TextView, Button included, is tested
     * itself, and any other view that is not a group gives null.
     */
    private fun find(v: View, match: (TextView) -> Boolean): TextView? = when (v) {
        is TextView -> v.takeIf(match)
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), match) }
        else -> null
    }
}
