/*
 * Runs a video search screen with two panels: a main panel with a three-column hot grid and
 * saved-history tags, and a result panel with a paged list that has pull-to-refresh and load-more.
 * Searches started from the search button, the keyboard action or a history tag all go through
 * loadSearchResults, which resets pageIndex for a fresh search and passes the append flag and the
 * activity to the request callback. The button and keyboard paths save the query and call
 * refreshHistory, which reloads the history and rebuilds the tag adapter. Emptying the input
 * switches back to the main panel.
 */
package com.belmevel.quickapp.sdk.ui

import app.drama.video.HotDataCallback
import app.drama.video.SearchResultCallback
import app.search.history.SearchHistoryStore
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevel.quickapp.sdk.R
import com.belmevel.quickapp.sdk.adapter.NhHomeAdapter
import com.belmevel.quickapp.sdk.adapter.NhVideoSearchAdapter
import com.belmevel.quickapp.sdk.entity.ListDTO
import com.belmevel.quickapp.sdk.report.DataReport
import com.belmevel.quickapp.sdk.weight.CustomToast
import com.belmevel.quickapp.sdk.weight.NhKeyboardUtils
import com.belmevel.quickapp.sdk.weight.SoftKeyBoardListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class NhSearchActivity : AppCompatActivity() {

    var hotAdapter: NhHomeAdapter? = null
    var videoSearchAdapter: NhVideoSearchAdapter? = null
    /**
     * Page number sent with each result request. loadSearchResults only ever sets it back to 1; it
     * never advances it.
     */
    var pageIndex: Int = 1
    var searchInput: EditText? = null
    var searchButton: TextView? = null
    var historyTagLayout: TagFlowLayout? = null
    var mainLayout: ConstraintLayout? = null
    var resultLayout: ConstraintLayout? = null
    var tagTitle: TextView? = null
    var hotRecycler: RecyclerView? = null
    var emptyView: TextView? = null
    var clearButton: ImageView? = null
    /**
     * Created empty just before the hot request is queued. A hot-grid click reads the id at the
     * clicked position, so this list must hold at least position + 1 entries in the adapter's row
     * order.
     */
    var hotList: ArrayList<ListDTO>? = null
    /**
     * A result click reads the id at the clicked position, so this list must follow the result
     * adapter's row order.
     */
    var searchResultList: ArrayList<ListDTO>? = null
    /**
     * Replaced on every refreshHistory call. A tag click reads it by position with !!, so it must
     * be non-null whenever tags are shown.
     */
    var historyList: ArrayList<String>? = null
    var searchRecycler: RecyclerView? = null
    var refreshLayout: SmartRefreshLayout? = null

    companion object {
        // Loads one page of search results; a new search (appendMode = false) starts again at page 1
        @JvmStatic
        fun loadSearchResults(activity: NhSearchActivity, appendMode: Boolean, keyword: String) {
            if (!appendMode) {
                activity.pageIndex = 1
            }
            activity.videoSearchAdapter?.setTitle(keyword)
            // The request uses whatever pageIndex holds at this point. appendMode is passed on
            // unchanged to the callback.
            DataReport.getGroupList(activity.pageIndex, keyword).enqueue(
                SearchResultCallback(activity, appendMode)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nh_search)
        // Transparent status bar with the content laid out behind it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
        searchResultList = ArrayList()
        searchInput = findViewById<EditText>(R.id.et_search)
        searchButton = findViewById<TextView>(R.id.tv_search)
        historyTagLayout = findViewById<TagFlowLayout>(R.id.tflHistory)
        clearButton = findViewById<ImageView>(R.id.iv_close_et)
        emptyView = findViewById<TextView>(R.id.tv_empty)
        tagTitle = findViewById<TextView>(R.id.tv_tag)
        mainLayout = findViewById<ConstraintLayout>(R.id.cl_main)
        resultLayout = findViewById<ConstraintLayout>(R.id.cl_result)
        searchRecycler = findViewById<RecyclerView>(R.id.recycler_search)
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout_search)
        hotRecycler = findViewById<RecyclerView>(R.id.recycler_hot)
        // This local shadows the field and holds the same view found above. The clear-button and
        // TextWatcher listeners capture this local.
        val clearButton = this.clearButton
        clearButton?.visibility = View.GONE

        hotAdapter = NhHomeAdapter(this)
        hotRecycler?.adapter = hotAdapter
        hotRecycler?.layoutManager = GridLayoutManager(this, 3)

        videoSearchAdapter = NhVideoSearchAdapter(this)
        searchRecycler?.adapter = videoSearchAdapter
        searchRecycler?.layoutManager = LinearLayoutManager(this)
        hotAdapter?.setOnItemClickListener(object : NhHomeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val intent = Intent(this@NhSearchActivity, NhVideoActivity::class.java)
                // Every click sends position 0. Only the id changes with the tapped row.
                intent.putExtra("position", 0)
                intent.putExtra("id", hotList?.get(position)?.id)
                startActivity(intent)
            }
        })
        videoSearchAdapter?.setOnItemClickListener(object :
            NhVideoSearchAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val intent = Intent(this@NhSearchActivity, NhVideoActivity::class.java)
                intent.putExtra("position", 0)
                intent.putExtra("id", searchResultList?.get(position)?.id)
                startActivity(intent)
            }

        })
        // 返回事件
        val backButton = findViewById<ImageView>(R.id.btn_back)
        backButton.setOnClickListener(View.OnClickListener {
            finish() // 结束当前活动
        })

        // 点击搜索事件
        val searchButton = this.searchButton
        searchButton?.setOnClickListener(View.OnClickListener {
            // Only an empty string is rejected here. Text made only of spaces, such as " ", passes
            // and is then saved to history and searched.
            if (TextUtils.isEmpty(searchInput?.getText().toString())) {
                CustomToast.makeText(this@NhSearchActivity, "请输入搜索内容", Toast.LENGTH_SHORT)
                    .show()
                return@OnClickListener
            }
            // The query is saved before refreshHistory runs below, so the new entry already shows
            // in the tags when the user comes back to the main panel.
            val saver = SearchHistoryStore()
            saver.saveHistory(this@NhSearchActivity, searchInput?.getText().toString())
            mainLayout?.visibility = View.GONE
            resultLayout?.visibility = View.VISIBLE
            NhKeyboardUtils.closeKeyboard(this@NhSearchActivity, searchInput)
            //获取列表
            loadSearchResults(this@NhSearchActivity, false, searchInput?.getText().toString())
            refreshHistory()
        })
        // 页面下拉刷新
        refreshLayout?.setOnRefreshListener(object : OnRefreshListener {
            // Uses the current input text with appendMode false, so the list reloads from page 1.
            override fun onRefresh(it: RefreshLayout) {
                // 重置页码 = 1
                loadSearchResults(this@NhSearchActivity, false, searchInput?.getText().toString())
            }
        })

        //添加上拉加载监听器
        refreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // appendMode true leaves pageIndex as it is, so the page that gets requested
                // depends on whatever has changed pageIndex since the last search.
                loadSearchResults(this@NhSearchActivity, true, searchInput?.getText().toString())
            }
        })
        clearButton?.setOnClickListener(View.OnClickListener {
            // Setting empty text fires onTextChanged, which shows the main panel again and hides
            // this button.
            searchInput?.setText("")
        })

        // 监听键盘事件
        searchInput?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            // As with the search button, empty input shows a toast and nothing is saved or searched.
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (TextUtils.isEmpty(searchInput?.getText().toString())) {
                    CustomToast.makeText(this@NhSearchActivity, "请输入搜索内容", Toast.LENGTH_SHORT).show()
                    return true
                }
                // 执行搜索操作
                val saver = SearchHistoryStore()
                saver.saveHistory(this@NhSearchActivity, searchInput?.getText().toString())
                mainLayout?.visibility = View.GONE
                resultLayout?.visibility = View.VISIBLE
                // Same steps as the search button, except that history is refreshed before the
                // keyboard is closed. The end state is the same.
                refreshHistory()
                NhKeyboardUtils.closeKeyboard(this@NhSearchActivity, searchInput)

                //获取列表
                loadSearchResults(this@NhSearchActivity, false, searchInput?.getText().toString())
                // Returns true for every actionId, so the keyboard's own default handling never
                // runs.
                return true
            }
        })

        // 添加 TextWatcher 监听输入框内容变化
        searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This checks the length only. Deleting the last character, for example going from
                // "a" to "", shows the main panel. Any remaining space keeps the result panel
                // visible.
                val isNotEmpty = s.toString().isNotEmpty()
                if (!isNotEmpty) {
                    mainLayout?.visibility = View.VISIBLE
                    resultLayout?.visibility = View.GONE
                    clearButton?.visibility = View.GONE
                } else {
                    clearButton?.visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Fills the history tags when the screen opens, before any search has run.
        refreshHistory()
        val softKeyBoardListener = SoftKeyBoardListener()
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(this, { }, { })

        hotList = ArrayList()
        // The callback receives the activity itself. hotList must already exist when the callback
        // runs, which is why it is created on the line above.
        DataReport.getHotGroupList().enqueue(HotDataCallback(this))
    }

    /**
     * Reads the stored history again and rebuilds the tag adapter from it. The tag title is shown
     * only when at least one entry exists, and the click listener is reattached on every call.
     */
    fun refreshHistory() {
        val saver = SearchHistoryStore()
        historyList = saver.loadHistory(this)
        if (!historyList.isNullOrEmpty()) {
            tagTitle?.setVisibility(View.VISIBLE)
        } else {
            tagTitle?.setVisibility(View.GONE)
        }
        // A new adapter is made on each call, so the tags always match the list just loaded.
        historyTagLayout?.adapter = object : TagAdapter<String?>(historyList) {
            override fun getView(parent: FlowLayout, position: Int, item: String?): View {
                val textView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.nh_video_tag_item, historyTagLayout, false) as TextView
                textView.text =
                    item
                return textView
            }
        }
        historyTagLayout?.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            override fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
                // Indexes the list loaded by the latest refreshHistory call. The position comes
                // from the adapter built from that same list.
                val selectedItem = historyList!![position]
                if (selectedItem != null) {
                    // 使用 selectedItem 作为输入
                    loadSearchResults(this@NhSearchActivity, false, selectedItem)
                    mainLayout?.visibility = View.GONE
                    resultLayout?.visibility = View.VISIBLE
                    // setText fires onTextChanged with non-empty text, which only shows the clear
                    // button. The panel switch made above stays in place.
                    searchInput?.setText(selectedItem)
                    // Without this, the cursor would not be at the end of the new text.
                    searchInput?.setSelection(selectedItem.length) // 将光标移到末尾
                }
                // Returns false on every tag click, including when the entry is null.
                return false
            }
        })
    }
}
