package com.belmevel.quickapp.sdk

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belmevel.quickapp.sdk.adapter.NhImageAdapter2
import com.belmevel.quickapp.sdk.adapter.NhImageAdapter3
import com.belmevel.quickapp.sdk.entity.PosterBean
import com.belmevel.quickapp.sdk.ui.BuyVipActivity
import com.belmevel.quickapp.sdk.ui.NhSearchActivity
import com.belmevel.quickapp.sdk.ui.NhVideoActivity
import com.belmevel.quickapp.sdk.weight.BelmeVelSDkManager
import com.dalbedex.venusdrama.AppTest
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * Exercises the SDK's home grid, search screen, watch history and poster adapters under
 * Robolectric. Fragments from BelmeVelSDkManager are placed into a plain LibraryActivity the way a
 * host app does. The tests then page and refresh the grid, check which VIP offers appear for VIP
 * and non-VIP users on resume or setDialog, follow search and history flows to the intents they
 * start, and bind adapters directly to check how rows are recycled.
 */
class VipHomeTest : AppTest() {

    /** Puts one of the SDK's fragments into a plain activity, as a host app does. */
    private fun host(fragment: Fragment): ActivityController<LibraryActivity> {
        val host = launch(LibraryActivity::class.java)
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host
    }

    private fun tap(list: RecyclerView, position: Int) {
        // Idling first lets pending layout finish; otherwise the row's holder may be null and the
        // !! fails.
        idle()
        // The click goes to the row's cl_main child, not the row itself, because that child
        // carries the listener in these adapters.
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.cl_main).performClick()
    }

    /**
     * Fails through !! if nothing was started since the last check.
     */
    private fun started() = nextStarted()!!.component!!.className

    @Test
    fun gridPagesRefreshesAndOpens() {
        val home = BelmeVelSDkManager.getInstance().fragment
        host(home)
        // The first page holds 10 items and the second adds 5, making 15.
        waitFor("page 1") { home.adapter.itemCount == 10 }
        waitFor("trial price") { home.goTopButton.text == "1.00元试用会员" }
        assertTrue(home.refreshLayout.autoLoadMore())
        waitFor("page 2") { home.adapter.itemCount == 15 }
        waitFor("settled") { home.refreshLayout.state == RefreshState.None }
        // Once the second page has settled, a further autoLoadMore is refused.
        assertFalse(home.refreshLayout.autoLoadMore())
        // Refreshing drops back to the first page's 10 items.
        assertTrue(home.refreshLayout.autoRefresh())
        waitFor("page 1 again") { home.adapter.itemCount == 10 }
        // Row 3 opens group 104 through the "id" extra.
        tap(home.recyclerView, 3)
        assertEquals("104", nextStarted()!!.getStringExtra("id"))
        home.requireView().findViewById<View>(R.id.tv_search).performClick()
        assertEquals(NhSearchActivity::class.java.name, started())
        home.goButton.performClick()
        assertEquals(BuyVipActivity::class.java.name, started())
        home.requireView().findViewById<View>(R.id.vip_close).performClick()
        // vip_close hides the VIP banner with GONE.
        assertEquals(View.GONE, home.vipLayout.visibility)
    }

    @Test
    fun laterResumePopsUpVipForANonVipUser() {
        login("13900140002")
        // setCanShowDialog(true) lets the pause and resume below pop the VIP dialog for a non-VIP
        // user.
        BelmeVelSDkManager.getInstance().setCanShowDialog(true)
        val home = BelmeVelSDkManager.getInstance().fragment
        host(home).pause().resume()
        waitFor("pop-up") { home.vipDialog?.dialog?.isShowing == true }
        assertEquals(View.VISIBLE, home.goTopButton.visibility)
        home.vipDialog!!.requireView().findViewById<View>(R.id.tv_go).performClick()
        assertEquals(BuyVipActivity::class.java.name, started())
    }

    @Test
    fun laterResumeHidesTheVipOffersFromAVip() {
        login("13900140003")
        server.setVip("13900140003", true, "2027-01-01")
        BelmeVelSDkManager.getInstance().setCanShowDialog(true)
        val home = BelmeVelSDkManager.getInstance().fragment
        host(home).pause().resume()
        // For a VIP the resume hides the top button and the banner, and no dialog is ever created.
        waitFor("offers hidden") { home.goTopButton.visibility == View.GONE }
        assertEquals(View.GONE, home.vipLayout.visibility)
        assertNull(home.vipDialog)
    }

    @Test
    fun setDialogPopsUpVipForANonVipUser() {
        login("13900140004")
        val home = BelmeVelSDkManager.getInstance().fragment
        host(home)
        // setDialog alone pops the dialog and hides the banner.
        BelmeVelSDkManager.getInstance().setDialog()
        waitFor("pop-up") { home.vipDialog?.dialog?.isShowing == true }
        assertEquals(View.GONE, home.vipLayout.visibility)
    }

    private fun NhSearchActivity.search(word: String) {
        searchInput!!.setText(word)
        searchButton!!.performClick()
    }

    private fun NhSearchActivity.tags() =
        historyTagLayout!!.let { tags -> (0 until tags.childCount).map { (tags.getChildAt(it) as TextView).text.toString() } }

    @Test
    fun searchFindsHighlightsOrFindsNothingAndKeepsHistory() {
        val screen = launch(NhSearchActivity::class.java).get()
        waitFor("hot list") { screen.hotAdapter!!.itemCount == 4 }
        // An empty query only shows a toast.
        screen.search("")
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast())
        screen.search("长")
        // The one-character query finds two titles; in the second, a single colour span starts at
        // index 2, where the query's character sits in the title.
        waitFor("found") { screen.videoSearchAdapter!!.itemCount == 2 }
        idle()
        val title = screen.searchRecycler!!.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<TextView>(R.id.item_title).text as Spanned
        val mark = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        assertEquals("风起长安" to 2, title.toString() to title.getSpanStart(mark))
        screen.search("无此剧")
        waitFor("nothing found") { screen.emptyView!!.visibility == View.VISIBLE }
        screen.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(screen.isFinishing)

        val again = launch(NhSearchActivity::class.java).get()
        // History lists the last query first, and tapping the second tag reruns the earlier
        // search.
        assertEquals(listOf("无此剧", "长"), again.tags())
        waitFor("hot list") { again.hotAdapter!!.itemCount == 4 }
        tap(again.hotRecycler!!, 0)
        assertEquals("101", nextStarted()!!.getStringExtra("id"))
        again.historyTagLayout!!.getChildAt(1).performClick()
        waitFor("tag search") { again.videoSearchAdapter!!.itemCount == 2 }
        tap(again.searchRecycler!!, 0)
        assertEquals("104", nextStarted()!!.getStringExtra("id"))
    }

    @Test
    fun historyKeepsTheSixNewestWithoutRepeats() {
        val screen = launch(NhSearchActivity::class.java).get()
        for (word in listOf("a", "b", "c", "d", "e", "f", "b", "g")) screen.search(word)
        // Worked example: after a to g with b repeated, b moves to the front rather than appearing
        // twice, and with six kept the oldest entry, a, drops out.
        assertEquals(listOf("g", "b", "f", "e", "d", "c"), screen.tags())
    }

    @Test
    fun historyListsTheStartRecordThenEachVisitedGroupOnce() {
        login("13900140007")
        // The server returns group 110 as the start record while the player visits 104, so history
        // shows 110's row and then 104's.
        server.setStartGroup(null, "110")
        val player = launch(NhVideoActivity::class.java, android.content.Intent().putExtra("id", "104"))
        waitFor("episodes") { player.get().adapter != null }
        player.pause().stop().destroy()
        val history = BelmeVelSDkManager.getInstance().historyFragment
        val page = host(history)
        waitFor("history") { history.adapter.itemCount > 0 }
        Thread.sleep(500)
        idle()
        assertEquals(listOf("破局者", "观看至1集", "共50集", "长街烟火", "观看至1集", "共24集"), texts(history.recyclerView))
        tap(history.recyclerView, 1)
        assertEquals("104", nextStarted()!!.getStringExtra("id"))
        // back on the list: a row tapped before the reload answers opens what it shows, and without a start record the visits still list
        server.setFailing("api/video/start/videoRecord")
        page.pause().resume()
        history.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cl_main).performClick()
        assertEquals("104", nextStarted()!!.getStringExtra("id"))
        waitFor("visits") { texts(history.recyclerView) == listOf("长街烟火", "观看至1集", "共24集") }
    }

    @Test
    fun aUserLookupAnsweredAfterTheHomeIsGoneIsDropped() {
        login("13900140008")
        val home = BelmeVelSDkManager.getInstance().fragment
        val page = host(home)
        BelmeVelSDkManager.getInstance().setDialog()
        // The fragment is removed before the user lookup from setDialog answers, and the late
        // answer must leave vipDialog null.
        page.get().supportFragmentManager.beginTransaction().remove(home).commitNow()
        Thread.sleep(500)
        idle()
        assertNull(home.vipDialog)
    }

    @Test
    fun posterPagesShowTheViewsTextAgainWhenRecycled() {
        // The first poster has no views text and the second has one; both are bound to the same
        // holder in turn, as a recycled view would be.
        val posters = listOf("{}", "{\"viewsNumber\": \"96.3万人在看\"}").map { Gson().fromJson(it, PosterBean::class.java) }
        val two = NhImageAdapter2(posters, app)
        val holder2 = two.onCreateHolder(FrameLayout(app), 0)
        val three = NhImageAdapter3(posters, app)
        val holder3 = three.onCreateHolder(FrameLayout(app), 0)
        for (i in posters.indices) {
            two.onBindView(holder2, posters[i], i, 2)
            three.onBindView(holder3, posters[i], i, 2)
        }
        // After binding the poster with text, each holder's text view is visible again, even
        // though the poster before it had none.
        assertEquals(View.VISIBLE, holder2.textView.visibility)
        assertEquals(View.VISIBLE, holder3.textView.visibility)
    }
}
