/*
 * Drives the drama detail screen, DramaApiDetailActivity, against the test backend. A drama is
 * opened from the full-screen feed, and episodes advance by tapping the player widget. Locked
 * episodes bring up a lock dialog whose buttons lead to a rewarded ad, a replay, login or the VIP
 * purchase screen. Progress is read from the visible "《title》 第n集" text, from the picker grid's
 * lock and playing icons, and from the request bodies the backend recorded. Counts taken before an
 * action and awaited after it tie each assertion to the requests that action caused.
 */
package com.dalbedex.venusdrama

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevel.miaoapp.drama.R
import com.belmevel.quickapp.sdk.ui.BuyVipActivity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.sdk.dp.IDPWidget
import com.dalbedex.venusdrama.business.pages.DramaApiDetailActivity
import com.dalbedex.venusdrama.business.pages.ui.LoginActivity
import com.dalbedex.venusdrama.utils.PrefKeys
import com.dalbedex.venusdrama.utils.UserManager
import com.dalbedex.venusdrama.video.DrawVideoFullScreenActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class DramaDetailTest : AppTest() {
    /**
     * Backend paths whose recorded request counts and bodies the tests compare before and after an
     * action.
     */
    private val play = "api/aiaa/dtamahistory/add"
    private val adPlay = "api/aiaa/dramaaddata/add"
    private val behavior = "api/aiaa/behavior/log"
    private val userInfo = "api/user/getUserInfo"

    /**
     * Number of requests the backend has recorded for the path so far. Tests compare it with a
     * count taken earlier, never with an absolute number.
     */
    private fun count(path: String) = server.received(path).size

    /**
     * Depth-first search in child order. It returns the first matching TextView; a ViewGroup
     * yields the first non-null result among its children.
     */
    private fun find(v: View, match: (TextView) -> Boolean): TextView? = when (v) {
        is TextView -> v.takeIf(match)
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), match) }
        else -> null
    }

    /** Taps the drama in the full-screen feed and opens the detail screen it asks for, at its first episode shown. */
    private fun open(title: String): ActivityController<DramaApiDetailActivity> {
        // The feed's tap only records an intent, so the detail activity is launched by hand from
        // the intent nextStarted() takes; a tap that starts nothing fails on the !!.
        val feed = launch(DrawVideoFullScreenActivity::class.java).get()
        idle()
        find(feed.window.decorView) { it.text.contains(title) }!!.performClick()
        val detail = launch(DramaApiDetailActivity::class.java, nextStarted()!!)
        waitFor("episode") { episode(detail.get()) != null }
        return detail
    }

    /**
     * The episode label is the first visible text containing " 第". It is null until the player
     * shows an episode, which open() waits for.
     */
    private fun episode(a: DramaApiDetailActivity) = texts(a.window.decorView).firstOrNull { it.contains(" 第") }

    /** A tap on the player: the stand-in moves on to the next episode. */
    private fun next(a: DramaApiDetailActivity) =
        a.supportFragmentManager.fragments.first { it is IDPWidget }.requireView().performClick()

    /**
     * A dialog counts only while it is showing, because ShadowDialog keeps returning the latest
     * dialog after it is dismissed.
     */
    private fun lockDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun picker(a: DramaApiDetailActivity): RecyclerView {
        a.findViewById<View>(R.id.btn_show_drama_switch).performClick()
        val grid = a.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until the grid is visible, has more than six items and no pending layout. From
        // then on child i is episode i+1, for example child 7 is episode 8.
        waitFor("picker") { grid.isShown && grid.childCount > 6 && !grid.isLayoutRequested }
        return grid
    }

    /**
     * An item counts as locked only when its lock icon is VISIBLE; INVISIBLE and GONE both count
     * as unlocked.
     */
    private fun locked(item: View) = item.findViewById<View>(R.id.imgLockIcon).visibility == View.VISIBLE

    private fun playing(item: View) = item.findViewById<View>(R.id.imgPlayingIcon).visibility == View.VISIBLE

    /** Leaves the screen and comes back, as after an ad or a purchase, and waits for the user check that this makes. */
    private fun comeBack(controller: ActivityController<DramaApiDetailActivity>) {
        // Count taken before the pause, so that exactly one further user info request marks the
        // resume's check.
        val checks = count(userInfo)
        controller.pause().resume()
        waitFor("user check") { count(userInfo) == checks + 1 }
        // Real time for the check's response to reach the client threads; idle then runs what it
        // posted to the main looper.
        Thread.sleep(300)
        idle()
    }

    @Test
    fun aScreenLeftWithoutItsDramaComesBackQuietly() {
        // With no outer drama set, the screen is created, resumed and destroyed with nothing to
        // play. The test passes as long as none of these steps throws.
        DramaApiDetailActivity.setOuterDrama(null)
        val detail = launch(DramaApiDetailActivity::class.java)
        detail.pause().resume()
        Thread.sleep(500)
        idle()
        detail.pause().stop().destroy()
    }

    @Test
    fun feedsShowTheDramasAndATapPlaysItWithAPlayReport() {
        PrefKeys.putString(app, PrefKeys.uaKey, "test-ua")
        PrefKeys.putString(app, PrefKeys.oaidKey, "test-oaid")
        server.setNewestVersion("1.6") // the update dialog instead of routing on, so only the tap starts a screen
        val main = launch(MainActivity::class.java).get()
        startSdks()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        waitFor("tabs") { tabs.tabCount == 4 }
        val pages = main.supportFragmentManager.fragments
        // A known title in the draw feed means the feed data has loaded before tab 0 is selected.
        waitFor("draw feed") { pages.first { it is DrawFragment }.view?.let { texts(it) }.orEmpty().any { it.contains("南风知我意") } }
        tabs.getTabAt(0)!!.select()
        val plays = count(play)
        // The first IDPWidget fragment holds the tapped title. The tap must start
        // DramaApiDetailActivity and nothing else.
        find(pages.first { it is IDPWidget }.requireView()) { it.text.contains("离婚后我成了首富") }!!.performClick()
        val open = nextStarted()!!
        assertEquals(DramaApiDetailActivity::class.java.name, open.component!!.className)
        val detail = launch(DramaApiDetailActivity::class.java, open).get()
        waitFor("first episode") { episode(detail) == "《离婚后我成了首富》 第1集" }
        assertTrue(texts(detail.window.decorView).contains("《离婚后我成了首富》共80集"))
        // The play report is sent asynchronously, so its count is awaited. Its body must carry the
        // ua and oaid stored in prefs above, the drama id and episode 1.
        waitFor("play report") { count(play) == plays + 1 }
        val report = JsonParser.parseString(server.received(play).last()).asJsonObject
        assertEquals("test-ua", report["ua"].asString)
        assertEquals("test-oaid", report["oaid"].asString)
        assertEquals(7201004L, report["dramaId"].asLong)
        assertEquals(1, report["dramaCurrent"].asInt)
    }

    @Test
    fun rewardUnlocksPastTheBoundAndProgressSurvivesReopening() {
        startSdks()
        val controller = open("山河故人归")
        val detail = controller.get()
        val ads = count(adPlay)
        val logs = count(behavior)
        val grid = picker(detail)
        // Before any unlock, child 0 (episode 1) is playing and unlocked, and child 5 (episode 6)
        // is locked.
        assertTrue(playing(grid.getChildAt(0)) && !locked(grid.getChildAt(0)))
        assertTrue(locked(grid.getChildAt(5)))
        // a locked episode in the picker leads to the first locked one, which is held back
        grid.getChildAt(5).performClick()
        // Tapping locked episode 6 closes the picker and shows the lock dialog, while episode 1
        // stays on screen.
        val dialog = lockDialog()!!
        assertFalse(grid.isShown)
        assertEquals("《山河故人归》 第1集", episode(detail))
        // Submit plays the rewarded ad. The screen then moves on to episode 3 and closes the
        // dialog, sending one ad play report and two behavior logs.
        dialog.findViewById<View>(R.id.submit_button).performClick()
        waitFor("rewarded episode") { episode(detail) == "《山河故人归》 第3集" }
        assertFalse(dialog.isShowing)
        waitFor("ad reports") { count(adPlay) == ads + 1 && count(behavior) == logs + 2 }
        // the picker shows what the reward unlocked, and plays it
        val unlocked = picker(detail)
        // After the reward, child 11 (episode 12) is open and child 12 (episode 13) is locked,
        // which matches the bound of 12 checked when saving.
        assertTrue(!locked(unlocked.getChildAt(11)) && locked(unlocked.getChildAt(12)))
        unlocked.getChildAt(7).performClick()
        assertEquals("《山河故人归》 第8集", episode(detail))
        assertNull(lockDialog())
        // The reopened picker shows the playing icon on child 7 and no longer on child 0.
        assertTrue(playing(picker(detail).getChildAt(7)) && !playing(grid.getChildAt(0)))

        // a return without a user keeps the played episode; leaving saves episode and bound, and the
        // drama opens again there, not held back
        comeBack(controller)
        controller.pause().stop()
        // Stopping the screen writes the drama status asynchronously. Mode 8 is the episode last
        // played and status 12 the unlocked bound; a missing row counts as not saved yet.
        waitFor("saved") { saved(7201001L)?.let { it.mode == 8 && it.status == 12 } == true }
        controller.destroy()
        // Reopening through the feed starts at the saved episode 8, not episode 1, and shows no
        // lock dialog.
        val again = open("山河故人归").get()
        assertEquals("《山河故人归》 第8集", episode(again))
        assertNull(lockDialog())
    }

    @Test
    fun loggedInUsersAdReportCarriesTheirIdAndAReturnShowsTheBound() {
        // Logs in through the backend's SMS code, so the ad report can be checked for this user's
        // id.
        val user = login("13800001303")
        startSdks()
        val controller = open("山河故人归")
        val detail = controller.get()
        val ads = count(adPlay)
        // Episodes 1 and 2 play; the second tap reaches locked episode 3, so the lock dialog is
        // showing.
        next(detail)
        next(detail)
        lockDialog()!!.findViewById<View>(R.id.submit_button).performClick()
        waitFor("ad report") { count(adPlay) == ads + 1 }
        assertEquals(user.id!!.toInt(), JsonParser.parseString(server.received(adPlay).last()).asJsonObject["userId"].asInt)
        assertEquals("《山河故人归》 第3集", episode(detail))

        // the server still has no VIP: the rebuilt picker locks what isNeedBlock holds back
        comeBack(controller)
        val grid = picker(detail)
        // After the return the grid marks episode 3 playing and locks from episode 13 on.
        assertTrue(playing(grid.getChildAt(2)) && !locked(grid.getChildAt(11)) && locked(grid.getChildAt(12)))
    }

    /**
     * Runs the DAO lookup on the IO dispatcher through await, which keeps pumping the main looper
     * while it runs. The result is nullable.
     */
    private fun saved(id: Long) = await { withContext(Dispatchers.IO) { app.dramaDb.dramaStatusDao().findById(id) } }

    @Test
    fun lockDialogWithoutUserFailedAdCancelAndGoVip() {
        // Every ad load now fails with this code and message, which the toast and the behavior log
        // must both carry.
        GMMediationAdSdk.loadError = AdError(40001, "no fill")
        startSdks()
        val detail = open("她的星光").get()
        val logs = count(behavior)
        next(detail) // episode 2 is free
        // The second tap reaches locked episode 3.
        next(detail)
        lockDialog()!!.findViewById<View>(R.id.submit_button).performClick()
        waitFor("toast") { ShadowToast.getTextOfLatestToast() == "ad load faild:no fill" }
        waitFor("log") { count(behavior) == logs + 1 }
        // The single behavior log joins the failure message and the error code in its description.
        assertEquals("广告加载失败no fill 40001",
            JsonParser.parseString(server.received(behavior).last()).asJsonObject["description"].asString)
        assertEquals("《她的星光》 第2集", episode(detail))

        // cancel plays the last played episode again
        val plays = count(play)
        // Cancel2 replays the last played episode, episode 2, and sends one more play report.
        next(detail)
        lockDialog()!!.findViewById<View>(R.id.cancel2_button).performClick()
        waitFor("replay") { count(play) == plays + 1 }
        assertEquals("《她的星光》 第2集", episode(detail))
        assertNull(lockDialog())

        next(detail)
        // Without a logged-in user, this button starts LoginActivity; for a logged-in user the
        // same button opens BuyVipActivity, as the next test shows.
        lockDialog()!!.findViewById<View>(R.id.cancel_button).performClick()
        waitFor("login") { shadowOfApp().peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun userWhoBuysVipFromTheLockDialogIsUnblockedOnReturn() {
        login("13800001301")
        startSdks()
        val controller = open("南风知我意")
        val detail = controller.get()
        next(detail)
        next(detail)
        lockDialog()!!.findViewById<View>(R.id.cancel_button).performClick()
        // The start is polled with peekNextStartedActivity, which leaves the intent for
        // nextStarted to take.
        waitFor("purchase") { shadowOfApp().peekNextStartedActivity() != null }
        assertEquals(BuyVipActivity::class.java.name, nextStarted()!!.component!!.className)

        // The backend now reports VIP. The resume's user check brings this into UserManager's
        // current user.
        server.setVip("13800001301", true, "2027-01-01")
        controller.pause().resume()
        waitFor("VIP re-check") { UserManager.getCurrentUser()!!.isVip }
        // With VIP, the tap past episode 2 plays episode 3 with no dialog.
        next(detail)
        assertEquals("《南风知我意》 第3集", episode(detail))
        assertNull(lockDialog())
    }

    @Test
    fun vipUserIsNeverBlocked() {
        login("13800001302")
        server.setVip("13800001302", true, "2027-01-01")
        login("13800001302") // again, as the VIP the server now has
        startSdks()
        val detail = open("重生之锦绣年华").get()
        val grid = picker(detail)
        // No laid-out item of the grid shows a lock icon for a VIP; only the items the grid has
        // laid out are checked.
        assertTrue((0 until grid.childCount).none { locked(grid.getChildAt(it)) })
        // Picking child 5 plays episode 6 at once and closes the picker.
        grid.getChildAt(5).performClick()
        assertEquals("《重生之锦绣年华》 第6集", episode(detail))
        assertFalse(grid.isShown)
        next(detail)
        assertEquals("《重生之锦绣年华》 第7集", episode(detail))
        assertNull(lockDialog())
    }
}
