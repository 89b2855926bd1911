/*
 * Runs the episode player under Robolectric against a scripted server. Each test opens it the way
 * the SDK does and waits until the episode adapter exists. Tests cover playing a free episode with
 * a visit record, the poster and VIP dialogs that a locked episode triggers, the fallback when
 * plans fail to load, tolerance of early key presses and failed lookups, and how VIP status
 * unlocks episodes, including after a resume. StandardGSYVideoPlayer.current is static, so it is
 * cleared before each test.
 */
package com.belmevel.quickapp.sdk

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.vip.dialog.VideoShowDialog
import app.vip.dialog.VideoVipDialog
import com.belmevel.quickapp.sdk.report.DataReport
import com.belmevel.quickapp.sdk.ui.BuyVipActivity
import com.belmevel.quickapp.sdk.ui.NhVideoActivity
import com.belmevel.quickapp.sdk.weight.BelmeVelSDkManager
import com.dalbedex.venusdrama.AppTest
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

class NhVideoActivityTest : AppTest() {

    /** Opens the player as the SDK does and waits for its episode list. */
    private fun open(id: String): ActivityController<NhVideoActivity> {
        // goVideoDetail starts the player; nextStarted hands back that intent so launch uses the
        // same extras.
        BelmeVelSDkManager.getInstance().goVideoDetail(app, id)
        val player = launch(NhVideoActivity::class.java, nextStarted())
        waitFor("episodes") { player.get().adapter != null }
        return player
    }

    /**
     * True only when a current player exists, is in the playing state and its URL ends with the
     * given path; null current gives false through == true.
     */
    private fun playing(url: String) = StandardGSYVideoPlayer.current?.let {
        it.currentState == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING && it.url.endsWith(url)
    } == true

    /**
     * lastOrNull picks the most recently added fragment of that type, so a newer dialog of the
     * same type takes over.
     */
    private inline fun <reified T : Fragment> shown(player: NhVideoActivity) =
        player.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    /** Pages to the locked fifth episode and waits for the VIP dialog that this shows. */
    private fun lockedEpisodeDialog(player: NhVideoActivity): VideoVipDialog {
        // Item 4 is the fifth episode, which is locked for a non-VIP.
        player.viewPager!!.currentItem = 4
        waitFor("vip dialog") { shown<VideoVipDialog>(player)?.view != null }
        return shown<VideoVipDialog>(player)!!
    }

    @Before
    fun noPlayer() {
        // Clearing the static current stops a player from an earlier test from satisfying
        // playing() here.
        StandardGSYVideoPlayer.current = null
    }

    @Test
    fun freeEpisodePlaysAndTheVisitIsRecorded() {
        login("13900150001")
        val player = open("104")
        waitFor("first episode plays") { playing("/104/1.mp4") }
        // The first episode loops, and the title line reports 24 episodes for group 104.
        assertTrue(StandardGSYVideoPlayer.current!!.isLooping)
        assertEquals("《长街烟火》共24集", player.get().findViewById<TextView>(R.id.btn_show_drama_switch_text).text)
        // Opening the group records exactly one visit, for 104, on the server.
        val visits = DataReport.VisitRecord().execute().body()!!.data
        assertEquals(listOf("104"), visits.map { it.videoId })
        val view = StandardGSYVideoPlayer.current!!
        // Pausing the activity pauses the view, and stop plus destroy returns it to the normal
        // state.
        player.pause()
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, view.currentState)
        player.stop().destroy()
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL, view.currentState)
    }

    @Test
    fun lockedEpisodeShowsTheVipDialogWhoseButtonOpensBuyVip() {
        val player = open("104").get()
        // no user: the poster dialog comes first
        waitFor("poster") { shown<VideoShowDialog>(player)?.view != null }
        assertTrue(texts(shown<VideoShowDialog>(player)!!.requireView()).contains("长街烟火"))
        val dialog = lockedEpisodeDialog(player)
        assertTrue(texts(dialog.requireView()).contains("第5集"))
        // The VIP dialog names episode 5 and, once the plans load, offers the 1.00 trial; its
        // button opens BuyVipActivity.
        waitFor("trial price") { dialog.buyButton.text == "1.00元试用会员" }
        dialog.buyButton.performClick()
        assertEquals(BuyVipActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun vipDialogWithoutItsPlansOffersToOpenAndItsCountdownEndsWithIt() {
        // With the plan list failing, the buy button keeps its generic label.
        server.setFailing("api/vip/config/list/new")
        val player = open("104").get()
        waitFor("poster") { shown<VideoShowDialog>(player)?.view != null }
        val dialog = lockedEpisodeDialog(player)
        // The real sleep lets the failed request come back before idle runs its callbacks on the
        // main looper.
        Thread.sleep(500)
        idle()
        assertEquals("立即开通", dialog.buyButton.text)
        dialog.requireView().findViewById<View>(R.id.iv_close).performClick()
        idle()
        val left = dialog.secondText.text.toString()
        // After closing, the countdown text is unchanged over 1.1 s real time plus 2 s of looper
        // time, so closing stopped the countdown.
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(left, dialog.secondText.text.toString())
    }

    @Test
    fun keysBeforeTheListAndAFailedUserLookupLeaveThePlayerAsItIs() {
        login("13900150005")
        // Group info and user info both fail; a key press arrives before any episode list exists,
        // and the activity must survive both.
        server.setFailing("api/video/app/videoGroupInfoVo", "api/user/getUserInfo")
        BelmeVelSDkManager.getInstance().goVideoDetail(app, "104")
        val player = launch(NhVideoActivity::class.java, nextStarted())
        player.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN))
        val checks = server.received("api/user/getUserInfo").size
        player.pause().resume()
        // The resume triggers a fresh user lookup, counted against the number seen before it; the
        // extra sleep and idle let its failure come back before checking that the activity stays
        // open.
        waitFor("check") { server.received("api/user/getUserInfo").size > checks }
        Thread.sleep(300)
        idle()
        assertFalse(player.get().isFinishing)
    }

    @Test
    fun forAVipUserNothingIsLocked() {
        login("13900150003")
        server.setVip("13900150003", true, "2027-01-01")
        val player = open("104").get()
        // For a VIP every episode is free, and the picker shows more than four rows, none with a
        // lock icon.
        assertTrue(player.videoList.all { it.isFree })
        // the episode picker: no locks, and a tap jumps
        player.findViewById<View>(R.id.btn_show_drama_switch).performClick()
        idle()
        val picker = player.dramaSwitchView!!.recyclerView
        assertTrue(picker.childCount > 4 && (0 until picker.childCount).all { picker.getChildAt(it).findViewById<View>(R.id.imgLockIcon).visibility == View.GONE })
        // Tapping row 4 plays episode 5 without any VIP dialog.
        picker.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        waitFor("fifth episode plays") { playing("/104/5.mp4") }
        assertEquals(null, shown<VideoVipDialog>(player))
    }

    @Test
    fun everyLaterResumeReloadsForANewVip() {
        val phone = "13900150004"
        login(phone)
        val player = open("104")
        // back from the VIP screen twice: unpaid, then paid
        for (round in 1..2) {
            if (round == 2) server.setVip(phone, true, "2027-01-01")
            val checks = server.received("api/user/getUserInfo").size
            player.pause().resume()
            waitFor("check $round") { server.received("api/user/getUserInfo").size > checks }
        }
        waitFor("unlocked") { player.get().videoList.all { it.isFree } }
    }
}
