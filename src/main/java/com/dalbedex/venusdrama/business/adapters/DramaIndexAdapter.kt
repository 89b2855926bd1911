/*
 * Renders an episode picker where each VideoItem shows its number, a playing highlight and an
 * optional lock. Text colours are read from resources once in init. Each bind reads the item's
 * playing and locked flags and the current user from UserManager to set the colour, the animation
 * and the lock visibility. Taps report the bound position and item to VideoClickListener.
 */
package com.dalbedex.venusdrama.business.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevel.miaoapp.drama.R
import com.dalbedex.venusdrama.bean.UserBean
import com.dalbedex.venusdrama.business.widget.PlayingAnimView
import com.dalbedex.venusdrama.utils.UserManager

/**
 * Item flags are read only at bind time. After changing playing or locked, notify the item so
 * it rebinds.
 */
class DramaIndexAdapter(
    val context: Context,
    private val videoList: List<VideoItem>,
    clickListener: VideoClickListener
) : RecyclerView.Adapter<DramaIndexAdapter.ViewHolder>() {
    interface VideoClickListener {
        fun onItemClick(position: Int, videoItem: VideoItem)
    }

    /**
     * id is shown as the button text, so it is the episode number the user sees.
     */
    class VideoItem(val id: Int) {
        var playing: Boolean = false
        var locked: Boolean = false
    }

    private val clickListener: VideoClickListener
    /**
     * Nullable only by type, since init always sets both. If a caller later sets one to null,
     * binding skips setTextColor and the recycled view keeps whatever colour it last had.
     */
    var normalTextColor: Int? = null
    var activeTextColor: Int? = null
    private var currentUser: UserBean? = null

    init {
        this.clickListener = clickListener
        normalTextColor =
            context.resources.getColor(R.color.font_normal) // 设置正常状态下的文本颜色
        activeTextColor =
            context.resources.getColor(R.color.color_drama_index_active) // 设置播放状态下的文本颜色
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var btnVideo: TextView
        var playingIcon: PlayingAnimView
        var imgLockIcon: ImageView

        init {
            btnVideo = itemView.findViewById(R.id.btnVideo)
            playingIcon = itemView.findViewById(R.id.imgPlayingIcon)
            imgLockIcon = itemView.findViewById(R.id.imgLockIcon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_drama_index, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val video = videoList[position]
        holder.btnVideo.text = video.id.toString()

        // 如果当前视频正在播放，改变文本颜色和播放图标的可见性
        if (video.playing) {
            if (activeTextColor != null) {
                holder.btnVideo.setTextColor(activeTextColor!!)
            }
            // Started or stopped on every bind because holders are recycled; a holder that last
            // showed the playing item must stop animating when it is rebound to another item.
            holder.playingIcon.start()
            holder.playingIcon.visibility = View.VISIBLE
        } else {
            if (normalTextColor != null) {
                holder.btnVideo.setTextColor(normalTextColor!!)
            }
            holder.playingIcon.stop()
            holder.playingIcon.visibility = View.GONE
        }

        //当前用户是否是VIP
        currentUser = UserManager.getCurrentUser()
        // Only a VIP user with a non-null id never sees the lock. Every other case shows it
        // exactly when locked is set.
        if (currentUser != null && currentUser!!.id != null) {
            if (currentUser!!.isVip) {
                //VIP用户不显示锁
                holder.imgLockIcon.visibility = View.GONE
            } else {
                //非VIP用户显示锁
                if (video.locked) {
                    holder.imgLockIcon.visibility = View.VISIBLE
                } else {
                    holder.imgLockIcon.visibility = View.GONE
                }
            }
        } else {
            if (video.locked) {
                holder.imgLockIcon.visibility = View.VISIBLE
            } else {
                holder.imgLockIcon.visibility = View.GONE
            }
        }


        // position is the value captured at bind time, not looked up when the tap happens.
        holder.itemView.setOnClickListener { clickListener.onItemClick(position, video) }
    }

    override fun getItemCount(): Int {
        return videoList.size
    }
}
