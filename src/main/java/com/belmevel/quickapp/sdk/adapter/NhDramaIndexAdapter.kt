/*
 * Shows one cell per episode in a RecyclerView with the episode number, a highlight colour and
 * running animation for the playing item, and a lock icon for items not marked free. Taps go to
 * the OnItemClickListener given at construction, and addData swaps in a whole new list.
 */
package com.belmevel.quickapp.sdk.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevel.quickapp.sdk.R
import com.belmevel.quickapp.sdk.entity.NhVideoList
import com.belmevel.quickapp.sdk.weight.NhPlayingAnimView

class NhDramaIndexAdapter(
    val context: Context,
    private var videoList: List<NhVideoList>,
    private val clickListener: OnItemClickListener
) :
    RecyclerView.Adapter<NhDramaIndexAdapter.ViewHolder>() {

    private var textNormalColor: Int? = context.resources.getColor(R.color.font_normal)
    private var textActiveColor: Int? = context.resources.getColor(R.color.color_drama_index_active)

    /**
     * Replaces rather than appends, then rebinds every row, since no finer-grained change is
     * reported.
     */
    fun addData(newDataList: List<NhVideoList>) {
        videoList = newDataList
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onClickItem(position: Int, item: NhVideoList)
    }

    override fun getItemCount() = videoList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = videoList.get(position)
        holder.btnVideo.text = (item.episode).toString()
        // Both branches set colour, animation and visibility because holders are recycled: a cell
        // that showed the playing episode and is rebound to a non-playing one must be reset, or it
        // would keep animating.
        if (item.playing) {
            textActiveColor?.let { holder.btnVideo.setTextColor(it) }
            holder.imgPlayingIcon.startAnimation()
            holder.imgPlayingIcon.visibility = View.VISIBLE
        } else {
            textNormalColor?.let { holder.btnVideo.setTextColor(it) }
            holder.imgPlayingIcon.stopAnimation()
            holder.imgPlayingIcon.visibility = View.GONE
        }
        if (!item.isFree) {
            holder.imgLockIcon.visibility = View.VISIBLE
        } else {
            holder.imgLockIcon.visibility = View.GONE
        }
        // Reassigned on every bind, reporting the position and item captured at bind time.
        holder.itemView.setOnClickListener {
            clickListener.onClickItem(position, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_drama_index_nh, parent, false)
        )
    }

    /**
     * Looks up the three views once per inflated cell; item_drama_index_nh must hold these IDs
     * with these view types.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var btnVideo: TextView = itemView.findViewById(R.id.btnVideo)
        var imgPlayingIcon: NhPlayingAnimView = itemView.findViewById(R.id.imgPlayingIcon)
        var imgLockIcon: ImageView = itemView.findViewById(R.id.imgLockIcon)
    }
}
