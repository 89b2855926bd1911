/*
 * Shows a growing list of DPDrama items and asks for more when the last row is bound.
 * onBindViewHolder fills each row with the Glide cover, the title, the episode watched up to and
 * the total episodes, and forwards taps to ItemClickListener. Binding the final position calls
 * LoadMoreListener, and addData appends items to the same list and refreshes every row.
 */
package com.dalbedex.venusdrama.business.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.sdk.dp.DPDrama
import com.belmevel.miaoapp.drama.R

class DramaAdapter(
    private val dataList: MutableList<DPDrama>,
    private val loadMoreListener: LoadMoreListener,
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<DramaAdapter.ViewHolder>() {

    fun interface LoadMoreListener {
        fun onLoadMore()
    }

    fun interface ItemClickListener {
        fun onItemClick(drama: DPDrama)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImageView: ImageView = itemView.findViewById(R.id.image_view_cover)
        val titleView: TextView = itemView.findViewById(R.id.text_view_title)
        val releaseDateView: TextView = itemView.findViewById(R.id.text_view_release_date)
        val authorView: TextView = itemView.findViewById(R.id.text_view_author)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.drama_item_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val drama = dataList[position]
        Glide.with(holder.itemView).load(drama.coverImage).into(holder.coverImageView)
        holder.titleView.text = drama.title
        // drama.index is the episode watched up to, and drama.total is the episode count.
        holder.releaseDateView.text = "观看至" + drama.index + "集"
        holder.authorView.text = "共" + drama.total + "集"
        holder.itemView.setOnClickListener { itemClickListener.onItemClick(drama) }

        // Check if this is the last item and load more data if needed
        if (position == dataList.size - 1) {
            // Fires on each bind of the last row, including rebinds, so the request can repeat
            // until addData makes the list longer.
            loadMoreListener.onLoadMore()
        }
    }

    /**
     * Appends to the list passed into the constructor, so the caller's list changes too;
     * notifyDataSetChanged rebinds all rows, not only the new ones.
     */
    fun addData(newData: List<DPDrama>) {
        dataList.addAll(newData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
