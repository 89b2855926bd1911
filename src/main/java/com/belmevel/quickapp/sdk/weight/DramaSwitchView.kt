/*
 * Shows an episode picker as an overlay. The view inflates layout_drama_switch_nh into itself and
 * keeps the inner container hidden until show() is called; the close button calls hide(). init
 * must run before setData, because init builds the grid, creates the NhDramaIndexAdapter with the
 * click listener and sets the lateinit adapter that setData hands new items to.
 */
package com.belmevel.quickapp.sdk.weight

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevel.quickapp.sdk.R
import com.belmevel.quickapp.sdk.adapter.NhDramaIndexAdapter
import com.belmevel.quickapp.sdk.entity.NhVideoList

//自定义剧集选择弹窗
class DramaSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var recyclerView:RecyclerView
    lateinit var videoList:List<NhVideoList>
    lateinit var adapter: NhDramaIndexAdapter
    val drama_title:TextView
    val btn_close:ImageView
    var container:View
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_drama_switch_nh, this, true)


        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)

        container = findViewById<View>(R.id.container)
        //初始化为隐藏
        container.visibility = View.GONE
        drama_title = view.findViewById(R.id.drama_title)
        btn_close = view.findViewById(R.id.btn_close)
        btn_close.setOnClickListener {
            hide()
        }

    }

    /**
     * 初始化集数选项
     */
    private fun initRecycleView(){

        // The column count is how many 60-unit cells plus one gap fit after a leading gap, rounded
        // down by integer division. With dp_10 at 30 px, dp_60 at 180 px and a 1080 px screen,
        // this gives (1080 - 30) / (180 + 30) = 5. On a screen so narrow that the result is below
        // 1, GridLayoutManager throws.
        val mColumnSpacing: Int = context.resources.getDimensionPixelSize(R.dimen.dp_10)
        // 获取屏幕宽度（像素）
        val screenWidthPx = resources.displayMetrics.widthPixels

        // 计算 mCreateItemCount 并向下取整
        val mCreateItemCount = (screenWidthPx - mColumnSpacing) / (context.resources.getDimensionPixelSize(R.dimen.dp_60) + mColumnSpacing)

        val layoutManager = GridLayoutManager(context, mCreateItemCount)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)

        // Every call to init runs this method again and adds one more decoration to the
        // RecyclerView.
        val gridSpacingItemDecoration = GridSpacingItemDecoration(mCreateItemCount,mColumnSpacing,true)
        recyclerView.addItemDecoration(gridSpacingItemDecoration)
    }

    /**
     * 显示
     */
    fun show(){
        container.visibility = VISIBLE
    }

    /**
     * 隐藏
     */
    fun hide(){
        // Only the inner container is hidden; this view itself stays VISIBLE.
        container.visibility = GONE
    }

    /**
     * 文本设置
     */
    fun setTitle(title:String){
        drama_title.text = title
    }

    /**
     * 数据初始化
     */
    fun init(mData:List<NhVideoList>,onClickListener:NhDramaIndexAdapter.OnItemClickListener){
        initRecycleView()
        videoList = mData
        adapter = NhDramaIndexAdapter(context, videoList, onClickListener)
        recyclerView.adapter = adapter
    }

    /**
     * 追加数据
     */
    fun setData(mData: List<NhVideoList>){
        // Afterwards videoList refers only to the list passed in last; the adapter receives that
        // same list through addData.
        videoList = mData
        adapter.addData(mData)
    }

}
