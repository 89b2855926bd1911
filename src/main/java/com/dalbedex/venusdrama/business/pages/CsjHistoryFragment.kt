/*
 * Shows the user's drama watch history from DPSdk as a paged list. It loads the next page whenever
 * DramaAdapter asks for more and opens DramaApiDetailActivity when an item is tapped.
 * onViewCreated installs the adapter, shows the empty view and requests page 1. onSuccess appends
 * each non-empty page, advances page and switches between the list and the empty view.
 */
package com.dalbedex.venusdrama.business.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.dalbedex.venusdrama.business.adapters.DramaAdapter
import com.dalbedex.venusdrama.databinding.ActivityHistoryActivityBinding

class CsjHistoryFragment : Fragment(), IDPWidgetFactory.DramaCallback, DramaAdapter.LoadMoreListener, DramaAdapter.ItemClickListener {
    private val binding: ActivityHistoryActivityBinding by lazy {
        ActivityHistoryActivityBinding.inflate(
            layoutInflater
        )
    }
    private lateinit var adapter: DramaAdapter;
    private val PAGE_SIZE = 10;
    private val dramas = mutableListOf<DPDrama>()
    /**
     * Page number of the next request, starting at 1. For example, after a first successful load
     * page goes from 1 to 2, so the next request asks for page 2 with PAGE_SIZE 10.
     */
    private var page = 1;
    /**
     * Set by any onError and never cleared in this class, so after one failure onLoadMore stops
     * requesting pages.
     */
    private var hasError = false;

    override fun onItemClick(item: DPDrama) {

        // Requires the fragment to be attached; context!! throws if it is not.
        DramaApiDetailActivity.start(context!!, item)
    }

    override fun onLoadMore() {
        if (!this.hasError) {
            loadHistory()
        }
    }

    fun updateEmptyState() {
        if (this.adapter.itemCount == 0) {
            binding.recyclerView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
        }
    }

    fun loadHistory() {
        // When the SDK has not started, nothing is requested and no callback arrives, so the list
        // stays as it is.
        if (DPSdk.isStartSuccess()) {
            DPSdk.factory().getDramaHistory(this.page, PAGE_SIZE, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onError(code: Int, msg: String?) {
        hasError = true
    }

    /**
     * A null result leaves page unchanged so it is requested again. An empty list ends the
     * history, so it is neither added nor paged past.
     */
    override fun onSuccess(dramaList: MutableList<DPDrama>?, extra: MutableMap<String, Any>?) {
        if (!dramaList.isNullOrEmpty()) {
            adapter.addData(dramaList)
            page++
            updateEmptyState()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager

        adapter = DramaAdapter(dramas, this, this)
        binding.recyclerView.adapter = adapter

        // Runs before any data arrives, so the empty view shows until the first non-empty page.
        updateEmptyState()
        loadHistory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
