/*
 * Shows a closable panel holding a grid of numbered episodes, each marked locked or playing.
 * setupList sizes the grid from the screen width and builds one item per episode. updateStatus
 * later re-marks those same items from a DramaStatus and the current user, then redraws the whole
 * grid. The panel starts hidden, and show, hide and the close button only toggle the container's
 * visibility.
 */
package com.dalbedex.venusdrama.business.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevel.miaoapp.drama.R
import com.dalbedex.venusdrama.DramaApplication
import com.dalbedex.venusdrama.bean.UserBean
import com.dalbedex.venusdrama.business.adapters.DramaIndexAdapter
import com.dalbedex.venusdrama.business.repo.DramaStatus
import com.dalbedex.venusdrama.utils.UserManager
import com.belmevel.quickapp.sdk.weight.GridSpacingItemDecoration

/**
 * Episode picker grid; call setupList before updateStatus, because adapter and videoList are
 * lateinit.
 */
class DramaSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var container: View

    private lateinit var recyclerView: RecyclerView


    /**
     * Reloaded from UserManager on every updateStatus call.
     */
    var userBean: UserBean? = null

    private lateinit var adapter: DramaIndexAdapter

    private lateinit var videoList: List<DramaIndexAdapter.VideoItem>

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_drama_switch, this, true)
        recyclerView = findViewById(R.id.recycler_view)
        container = findViewById(R.id.container)

        container.visibility = GONE
        findViewById<ImageView>(R.id.btn_close).setOnClickListener(this::onCloseClick)
    }

    private fun onCloseClick(v: View){
        hide()
    }

    /**
     * Ids run from 1 to videoSize. An id above unlockEp is locked, and the id equal to curEp is
     * playing. Example: size 5, curEp 2 and unlockEp 3 give episodes 4 and 5 locked and episode 2
     * playing. A videoSize below 1 gives an empty list.
     */
    private fun buildVideoList(videoSize: Int,curEp: Int, unlockEp: Int): List<DramaIndexAdapter.VideoItem> {

        val list = mutableListOf<DramaIndexAdapter.VideoItem>()
        for (index in 1..videoSize){
            val v = DramaIndexAdapter.VideoItem(index)
            v.locked = v.id > unlockEp
            v.playing = v.id == curEp
            list.add(v)
        }
        return list
    }

    fun hide(){
        container.visibility = GONE
    }

    /**
     * Replaces both videoList and the adapter, so later updateStatus calls act on the new items.
     */
    fun setupList(videoSize: Int,curEp: Int, unlockEp: Int,onClickListener: DramaIndexAdapter.VideoClickListener){
        configureGrid()
        videoList = buildVideoList(videoSize,curEp,unlockEp)

        adapter = DramaIndexAdapter(context, videoList, onClickListener)
        recyclerView.adapter = adapter
    }

    private fun configureGrid(){
        // With no application instance, the grid gets no layout manager and no spacing.
        val app = DramaApplication.instance ?: return
        val columnWidth = context.resources.getDimensionPixelSize(R.dimen.dp_60)
        val spaceWidth =  context.resources.getDimensionPixelSize(R.dimen.dp_10)
        val screenWidth = app.getWindowWidth()

        // Counts the columns that fit once one leading gap is removed, with each column taking its
        // width plus one gap. Example: screenWidth 1080, columnWidth 180 and spaceWidth 30 give
        // (1080 - 30) / 210 = 5.
        val spanCount = (screenWidth - spaceWidth) / (columnWidth + spaceWidth)

        val layoutManager = GridLayoutManager(context, spanCount)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(spanCount, spaceWidth, true))
    }

    fun show(){
        Log.d("DramaApiDetailActivity","show invoked")
        container.visibility = VISIBLE
    }

    fun updateStatus(dramaStatus: DramaStatus){

        userBean = UserManager.getCurrentUser()
        if(userBean!=null){
            if(userBean!!.isVip){
                // For a VIP user, status is raised to the episode count so that every episode
                // unlocks. This changes the passed DramaStatus itself. Below, status acts as the
                // highest unlocked episode and mode as the playing one.
                dramaStatus.status = videoList.size
            }else{
                dramaStatus.status = dramaStatus.status
            }
        }else{
            dramaStatus.status = dramaStatus.status
        }
        videoList.forEach {
            it.locked = it.id > dramaStatus.status
            it.playing = it.id == dramaStatus.mode
        }

        // A full refresh, since the flags on any item may have changed.
        adapter.notifyDataSetChanged()
    }

    fun setTitle(title: String){
        findViewById<TextView>(R.id.drama_title).text = title
    }
}
