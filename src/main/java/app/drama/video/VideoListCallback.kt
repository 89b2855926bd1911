package app.drama.video

import android.os.Handler
import android.os.Looper
import com.belmevel.quickapp.sdk.entity.NhSimpleVideoList
import com.belmevel.quickapp.sdk.entity.NhVideoList
import com.belmevel.quickapp.sdk.report.ReportResponse
import com.belmevel.quickapp.sdk.ui.NhVideoActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reloads the episodes after the VIP re-check. The page callback and the back and picker
 * listeners that VideoDetailCallback registered stay in place; only the data is swapped, and the
 * rebound current page is started again.
 */
class VideoListCallback(val activity: NhVideoActivity) :
    Callback<ReportResponse<NhSimpleVideoList>> {

    override fun onResponse(
        call: Call<ReportResponse<NhSimpleVideoList>>,
        response: Response<ReportResponse<NhSimpleVideoList>>
    ) {
        if (response.body() != null && response.body()!!.code == 200) {
            val data = response.body()!!.data
            val list = ArrayList<NhVideoList>()
            for (index in data.videoList.indices) {
                data.videoList[index].setCover(data.img)
                if (data.currentVideoId == data.videoList[index].videoId) {
                    activity.position = index
                    data.videoList[index].setPlaying(true)
                }
                list.add(data.videoList[index])
            }
            activity.videoList = list
            activity.simpleVideoList = data
            activity.adapter!!.videoList = list
            activity.adapter!!.notifyDataSetChanged()
            activity.dramaSwitchView?.setData(list)
            activity.viewPager?.setCurrentItem(activity.position, false)
            Handler(Looper.getMainLooper()).postDelayed(PlayCurrentVideoTask(activity), 200)
        }
    }

    override fun onFailure(call: Call<ReportResponse<NhSimpleVideoList>>, t: Throwable) {
    }
}
