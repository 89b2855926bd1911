/*
 * Applies one page of search results to the search activity. It stops the refresh and load-more
 * indicators, moves the page index on when more pages exist, and then either replaces or appends
 * the results depending on appendMode. After renumbering the results, it switches between the
 * result list and the empty view. An HTTP error, a null body, a non-200 body code or a network
 * failure shows the empty view instead.
 */
package app.drama.video

import android.view.View
import com.belmevel.quickapp.sdk.entity.ListDTO
import com.belmevel.quickapp.sdk.report.ReportResponse
import com.belmevel.quickapp.sdk.ui.NhSearchActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchResultCallback(
    val activity: NhSearchActivity,
    val appendMode: Boolean
) : Callback<ReportResponse<ListDTO>> {

    override fun onResponse(
        call: Call<ReportResponse<ListDTO>>,
        response: Response<ReportResponse<ListDTO>>
    ) {
        // Both indicators stop before any check, so an error response never leaves a spinner
        // running.
        activity.refreshLayout!!.finishRefresh()
        activity.refreshLayout!!.finishLoadMore()
        if (response.code() == 200) {
            if (response.body() != null && response.body()!!.code == 200) {
                if (response.body()!!.hasNext) {
                    activity.refreshLayout!!.setEnableLoadMore(true)
                    // pageIndex advances only when the server reports hasNext, so the next
                    // load-more requests the following page; otherwise load-more is turned off.
                    activity.pageIndex++
                } else {
                    activity.refreshLayout!!.setEnableLoadMore(false)
                }

                // appendMode is for load-more pages; without it the list is replaced, so a new
                // search with 3 hits after 10 earlier results leaves 3.
                if (appendMode) {
                    activity.searchResultList!!.addAll(response.body()!!.list)
                } else {
                    activity.searchResultList!!.clear()
                    activity.searchResultList!!.addAll(response.body()!!.list)
                }
                for (index in activity.searchResultList!!.indices) {
                    activity.searchResultList!![index].setPosition(index)
                }
                activity.videoSearchAdapter!!.addData(activity.searchResultList)
                // Visibility depends on the accumulated results, so an empty further page keeps the
                // earlier ones shown.
                if (activity.searchResultList!!.isNotEmpty()) {
                    activity.emptyView?.visibility = View.GONE
                    activity.refreshLayout?.visibility = View.VISIBLE
                } else {
                    activity.emptyView?.visibility = View.VISIBLE
                    activity.refreshLayout?.visibility = View.GONE
                }
            } else {
                activity.emptyView?.visibility = View.VISIBLE
            }
        } else {
            activity.emptyView?.visibility = View.VISIBLE
        }
    }

    override fun onFailure(call: Call<ReportResponse<ListDTO>>, t: Throwable) {
        activity.emptyView?.visibility = View.VISIBLE
    }
}
