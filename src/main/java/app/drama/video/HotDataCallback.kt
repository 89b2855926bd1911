/*
 * Takes the hot-list response and, only when both the HTTP status and the body code are 200,
 * appends the items to the activity's hot list and hands that list to the hot adapter; failures
 * are ignored.
 */
package app.drama.video

import com.belmevel.quickapp.sdk.entity.ListDTO
import com.belmevel.quickapp.sdk.report.ReportResponse
import com.belmevel.quickapp.sdk.ui.NhSearchActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HotDataCallback(val activity: NhSearchActivity) : Callback<ReportResponse<List<ListDTO>>> {

    override fun onResponse(
        call: Call<ReportResponse<List<ListDTO>>>,
        response: Response<ReportResponse<List<ListDTO>>>
    ) {
        if (response.code() == 200 && response.body()!!.code == 200) {
            activity.hotList!!.addAll(response.body()!!.data)
            // Positions are renumbered over the whole accumulated list, so a second page of 5
            // after 10 items gets positions 10 to 14.
            for (index in activity.hotList!!.indices) {
                activity.hotList!![index].setPosition(index)
            }
            activity.hotAdapter!!.addData(activity.hotList)
        }
    }

    override fun onFailure(call: Call<ReportResponse<List<ListDTO>>>, t: Throwable) {
    }
}
