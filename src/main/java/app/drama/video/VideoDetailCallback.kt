/*
 * Builds the episode player screen from a drama-detail response whose body code is 200. Users with
 * no stored user ID may first see a poster dialog, if the activity asks for it. The episodes are
 * then copied into the activity's videoList with the drama cover, and the current episode is
 * marked as playing before a ViewPager2 adapter is attached. A page-change callback plays free
 * episodes after a short delay and shows a VIP dialog for the others, while the episode picker
 * jumps only to free episodes. The pager finally moves to the current episode; failures are
 * ignored.
 */
package app.drama.video

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.vip.dialog.VideoShowDialog
import app.vip.dialog.VideoVipDialog
import com.belmevel.quickapp.sdk.adapter.NhDramaIndexAdapter
import com.belmevel.quickapp.sdk.entity.NhSimpleVideoList
import com.belmevel.quickapp.sdk.entity.NhVideoList
import com.belmevel.quickapp.sdk.entity.PosterBean
import com.belmevel.quickapp.sdk.report.ReportResponse
import com.belmevel.quickapp.sdk.ui.NhVideoActivity
import com.belmevel.quickapp.sdk.weight.NhSPManager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoDetailCallback(val activity: NhVideoActivity) :
    Callback<ReportResponse<NhSimpleVideoList>> {

    override fun onResponse(
        call: Call<ReportResponse<NhSimpleVideoList>>,
        response: Response<ReportResponse<NhSimpleVideoList>>
    ) {
        if (response.body() != null && response.body()!!.code == 200) {
            // A fresh list, so a repeated response does not add the episodes twice.
            activity.videoList = ArrayList()
            Log.e("@!", "onResponse:isShowDialog " + activity.showDialog)
            // TextUtils.isEmpty is true for both null and "", so the poster appears whenever no
            // user ID is stored and showDialog is set.
            if (activity.showDialog && TextUtils.isEmpty(NhSPManager.getUserID())) {
                val bean = PosterBean()
                bean.setDramaName(response.body()!!.data.title)
                bean.setDescription(response.body()!!.data.story)
                // The landscape image is preferred, and the portrait img is used when it is null
                // or empty.
                if (TextUtils.isEmpty(response.body()!!.data.landscapeImg)) {
                    bean.setCoverImage(response.body()!!.data.img)
                } else {
                    bean.setCoverImage(response.body()!!.data.landscapeImg)
                }
                val dialog = VideoShowDialog()
                val bundle = Bundle()
                bundle.putSerializable("list", bean)
                dialog.setArguments(bundle)
                dialog.show(activity.supportFragmentManager, "VideoShowDialog")
                Log.e("@!", "onResponse:isShowDialog ")
            }

            // Each episode takes the drama's img as its cover, and position becomes the index
            // whose videoId equals currentVideoId; for example, a match on the third episode gives
            // 2. If nothing matches, position keeps its earlier value.
            for (index in response.body()!!.data.videoList.indices) {
                val nhVideoList = response.body()!!.data.videoList[index]
                nhVideoList.setCover(response.body()!!.data.img)
                if (response.body()!!.data.currentVideoId == response.body()!!.data.videoList[index].videoId) {
                    activity.position = index
                    response.body()!!.data.videoList[index].setPlaying(true)
                }
                (activity.videoList as ArrayList<NhVideoList>).add(response.body()!!.data.videoList[index])
            }
            activity.adapter = NhVideoActivity.VideoAdapter(activity.videoList as ArrayList<NhVideoList>)
            activity.adapter!!.setOnBackClickListener(object : NhVideoActivity.VideoAdapter.BackClickListener {
                override fun onBack() {
                    activity.finish()
                }
            })

            // Stored before the callbacks below, which index into it by position.
            activity.simpleVideoList = response.body()!!.data
            activity.viewPager!!.adapter = activity.adapter
            // ViewPager2 keeps its pages in an internal RecyclerView as its first child; its
            // layout manager is kept on the activity and read in the page-change log.
            val recyclerView: RecyclerView =
                activity.viewPager!!.getChildAt(0) as RecyclerView
            activity.layoutManager = recyclerView.layoutManager as LinearLayoutManager
            activity.viewPager!!.registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        activity.position = position
                        super.onPageSelected(position)
                        Log.i(
                            "@!",
                            "position --" + position + ":" + activity.layoutManager.childCount
                        )
                        // For a free episode, every player is released and PlayCurrentVideoTask is
                        // posted to the main looper 200 ms later. Other episodes open the VIP
                        // dialog with a 1-based label, so position 4 shows "第5集".
                        if (activity.simpleVideoList!!.videoList[position].isFree) {
                            GSYVideoManager.releaseAllVideos()
                            Handler(Looper.getMainLooper()).postDelayed(
                                PlayCurrentVideoTask(activity),
                                200
                            )
                        } else {
                            VideoVipDialog.newInstance(
                                activity.simpleVideoList!!.videoList[activity.position].title,
                                "第" + (activity.position + 1) + "集"
                            )
                                .show(activity.supportFragmentManager, "NHVideoDialog")
                        }
                    }
                }
            )

            // Shows the drama title and episode count, for example 《title》共12集 for twelve
            // episodes.
            if (activity.dramaSwitchText != null) {
                activity.dramaSwitchText!!.text =
                    String.format("《%s》共%d集", activity.simpleVideoList?.title, activity.simpleVideoList?.videoList?.size)
            }

            if (activity.dramaSwitchView != null) {
                activity.dramaSwitchView!!.setTitle(activity.simpleVideoList?.title.toString())
            }

            if (activity.dramaSwitchView != null) {
                activity.dramaSwitchView!!.init(activity.videoList, object : NhDramaIndexAdapter.OnItemClickListener {
                    override fun onClickItem(index: Int, item: NhVideoList) {
                        // Only free episodes can be picked; any other index opens the VIP dialog
                        // with the drama title and the 1-based episode number.
                        if (activity.simpleVideoList?.videoList?.get(index) != null && activity.simpleVideoList?.videoList?.get(index)!!.isFree) {
                            if (activity.viewPager != null) {
                                // The jump has no animation, and it also fires onPageSelected
                                // above for the new page.
                                activity.viewPager!!.setCurrentItem(index, false)
                            }
                            // The list is rebuilt so that exactly one episode, the picked index,
                            // carries the playing flag before the picker is refreshed and hidden.
                            activity.videoList = ArrayList()
                            activity.position = index
                            for (i in 0 until activity.simpleVideoList?.videoList!!.size) {
                                if (i == activity.position) {
                                    activity.simpleVideoList?.videoList!![i].setPlaying(true)
                                } else {
                                    activity.simpleVideoList?.videoList!![i].setPlaying(false)
                                }
                                (activity.videoList as ArrayList<NhVideoList>).add(activity.simpleVideoList!!.videoList[i])
                            }

                            activity.dramaSwitchView!!.setData(activity.videoList)
                            activity.dramaSwitchView!!.hide()

                        } else {
                            VideoVipDialog.newInstance(
                                activity.simpleVideoList!!.title,
                                "第" + (index + 1) + "集"
                            ).show(
                                activity.supportFragmentManager, "NHVideoDialog"
                            )
                        }
                    }
                })
            }

            Log.e("@!", "onResume: " + activity.position)
            // Moves without animation to the episode found from currentVideoId, or to the kept
            // position when none matched.
            activity.viewPager?.setCurrentItem(activity.position, false)
        }
    }

    override fun onFailure(call: Call<ReportResponse<NhSimpleVideoList>>, t: Throwable) {
    }
}
