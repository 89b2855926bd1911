/*
 * Plays a vertically paged list of videos full screen, moved with the D-pad, and offers an episode
 * picker panel. onCreate reads the video id from the intent and sends the simple video list
 * request with a VideoDetailCallback. The first onResume only marks the activity as started; each
 * later one fetches the user record and, for a VIP user, sends the same request again through
 * loadSimpleVideoList with a VideoListCallback. VideoAdapter binds each NhVideoList entry to a
 * CustomGsyVideo page, and onPause and onDestroy pause and release playback through
 * GSYVideoManager.
 */
package com.belmevel.quickapp.sdk.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.drama.video.VideoDetailCallback
import app.drama.video.VideoListCallback
import com.bumptech.glide.Glide
import com.belmevel.quickapp.sdk.R
import com.belmevel.quickapp.sdk.entity.NhSimpleVideoList
import com.belmevel.quickapp.sdk.entity.NhUserBean
import com.belmevel.quickapp.sdk.entity.NhVideoList
import com.belmevel.quickapp.sdk.report.DataReport
import com.belmevel.quickapp.sdk.report.ReportResponse
import com.belmevel.quickapp.sdk.weight.CustomGsyVideo
import com.belmevel.quickapp.sdk.weight.DramaSwitchView
import com.belmevel.quickapp.sdk.weight.NhSPManager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NhVideoActivity : AppCompatActivity() {

    lateinit var layoutManager: LinearLayoutManager
    var viewPager: ViewPager2? = null
    var adapter: VideoAdapter? = null
    /**
     * Read from the "position" extra in onCreate, defaulting to 0 when the extra is absent.
     */
    var position = 0
    /**
     * Holds the text "null" until onCreate copies the required "id" extra; loadSimpleVideoList
     * sends whatever value it holds at that moment.
     */
    var videoId = "null"
    var dramaSwitchView: DramaSwitchView? = null
    var dramaSwitchText: TextView? = null

    var simpleVideoList: NhSimpleVideoList? = null
    /**
     * Being lateinit, reading it before anything assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var videoList: List<NhVideoList>
    private var resumed = false

    var showDialog = false

    /**
     * Navigation acts on key release only, so each press and release moves at most one page. The
     * method returns true, consuming the event, for every key except centre, volume and mute. That
     * is why BACK has to call finish() itself, and why other keys never reach any view.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP) {
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Keeps the pager from moving above the first page.
                    if ((viewPager!!.currentItem) > 0) {
                        viewPager!!.currentItem =
                            viewPager!!.currentItem - 1
                    }
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // The size is taken as 0 while no adapter is set, so down does nothing until
                    // an adapter exists.
                    if ((viewPager!!.currentItem) < (adapter?.videoList?.size ?: 0) ) {
                        viewPager!!.currentItem =
                            viewPager!!.currentItem + 1
                    }
                }

                KeyEvent.KEYCODE_BACK -> {
                    finish()
                }
            }
        }

        // These keys go to the default dispatch for both press and release, so the system volume
        // and the centre click keep working.
        if(event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER
            || event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            || event.keyCode == KeyEvent.KEYCODE_VOLUME_UP
            || event.keyCode == KeyEvent.KEYCODE_VOLUME_MUTE
            || event.keyCode == KeyEvent.KEYCODE_MUTE){
            return super.dispatchKeyEvent(event)
        }

        return true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nh_video)
        viewPager = findViewById<ViewPager2>(R.id.viewPager2)
        // Keeps the display awake while this activity's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        position =  intent.getIntExtra("position",0);
        // The "id" extra is required: if it is missing, !! throws and onCreate fails.
        videoId = intent.getStringExtra("id")!!
        showDialog = intent.getBooleanExtra("isShowDialog",false)
        dramaSwitchText = findViewById<TextView>(R.id.btn_show_drama_switch_text)
        dramaSwitchView = findViewById<DramaSwitchView>(R.id.drama_switch_view)
        // The button only reveals the panel; episodes appear in it only after DramaSwitchView.init
        // has filled it.
        findViewById<FrameLayout>(R.id.btn_show_drama_switch)!!.setOnClickListener{
            dramaSwitchView!!.show()
        }
        val userId = NhSPManager.getUserID()

        DataReport.simpleVideoList(videoId,userId).enqueue(
            VideoDetailCallback(this)
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player resources when the activity ends, so that no playback outlives it.
        GSYVideoManager.releaseAllVideos()

    }
    override fun onPause() {
        super.onPause()
        // Pauses the current player whenever the activity leaves the foreground.
        GSYVideoManager.onPause()
    }
    companion object {
        /**
         * Sends the user ID from NhSPManager, the same pair that onCreate sends.
         */
        fun loadSimpleVideoList(activity: NhVideoActivity) {
            val userId = NhSPManager.getUserID()
            // Unlike the request in onCreate, this response goes to VideoListCallback.
            DataReport.simpleVideoList(activity.videoId, userId).enqueue(
                VideoListCallback(activity)
            )
        }
    }
    override fun onResume() {
        super.onResume()
        // The first resume, right after onCreate, only sets the flag; every later resume runs the
        // VIP check.
        if(resumed){
            DataReport.getUserById(NhSPManager.getUserID()).enqueue(object :
                Callback<ReportResponse<NhUserBean>> {
                override fun onResponse(
                    call: Call<ReportResponse<NhUserBean>>,
                    response: Response<ReportResponse<NhUserBean>>
                ) {
                    // The list is reloaded only when the user lookup returns code 200 and reports
                    // VIP. Failed lookups, with or without a body, are ignored.
                    if (response.body()?.code == 200 && response.body()!!.data.isVip) loadSimpleVideoList(
                        this@NhVideoActivity
                    )
                }
                override fun onFailure(call: Call<ReportResponse<NhUserBean>>, t: Throwable) {
                }
            })
        }else{
            resumed = true
        }
    }

    /**
     * Supplies the ViewPager2 pages; each item is one full page inflated from item_video_nh,
     * holding a CustomGsyVideo.
     */
    class VideoAdapter(var videoList: ArrayList<NhVideoList>) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {
        /**
         * Set from the parent in onCreateViewHolder, which RecyclerView calls before the first
         * onBindViewHolder, so binding can use it for Glide and the thumbnail.
         */
        lateinit var context: Context
        /**
         * Optional; while it is null, the back button on each page does nothing.
         */
        private var backListener: BackClickListener? = null
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
            context = parent.context
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_video_nh,
                parent,
                false
            )
            return VideoViewHolder(view)
        }

        @SuppressLint("CutPasteId")
        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            val videoUrl = videoList[position].videoUrl
            val videoView = holder.itemView.findViewById<CustomGsyVideo>(R.id.gsyVideo)
            var isCache = true

            if(videoUrl.contains("rawresource") || videoUrl.startsWith("android")){
                isCache = false
            }

            videoView.setUp(videoUrl, isCache,videoList[position].title)

            // A new ImageView is built on every bind, so the cover that Glide loads becomes this
            // page's own thumbnail.
            val imageView = ImageView(context)
            Glide.with(context).load(videoList[position].cover).into(imageView)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            videoView.thumbImageView = imageView

            // Tags the player with its adapter index and makes it restart from the beginning
            // whenever it ends.
            videoView.setPlayPosition(position)
            videoView.isLooping = true
            videoView.getBackButton().setOnClickListener {
                backListener?.onBack()
            }

        }

        override fun getItemCount() = videoList.size

        public fun setOnBackClickListener(listener: BackClickListener){
            backListener = listener;
        }


        class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(
            itemView
        )

        public interface BackClickListener{
            fun onBack()
        }
    }


}
