/*
 * Fills a RecyclerView with video cards built from a list of ListDTO, each showing a title, a
 * cover image loaded by Glide and an episode-count label. Callers replace the whole list through
 * addData or setData. Both clear and refill the shared dataList and then redraw every row. A tap
 * on a card's main layout goes to the listener given to setOnItemClickListener. The tap passes the
 * item's own getPosition() value rather than its row index. The listener is expected to be set
 * before any card can be tapped.
 */
package com.belmevel.quickapp.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belmevel.quickapp.sdk.R;
import com.belmevel.quickapp.sdk.entity.ListDTO;

import java.util.ArrayList;
import java.util.List;

public class NhHomeAdapter extends RecyclerView.Adapter<NhHomeAdapter.VideoViewHolder> {

    public List<ListDTO> dataList = new ArrayList<>();
    public Context mContext;

    public NhHomeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces rather than appends: the old items are dropped before the new ones are copied in,
     * so calling it with an empty list empties the grid.
     */
    public void addData(List<ListDTO> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(List<ListDTO> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.nh_item_home_video, parent, false);
        return new VideoViewHolder(view);
    }

    public OnItemClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Uses the position as the view type, so every row has its own type and holders are not
     * recycled between rows. onCreateViewHolder ignores the type and always inflates the same
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        ListDTO data = dataList.get(position);
        holder.tvTitle.setText(data.getTitle());
        Glide.with(mContext).load(data.getImg()).into(holder.ivBg);
        // A null update count is shown as zero. For example, 12 gives "12集全" and null gives "0集全".
        if (data.getUpdateEpisode() != null) {
            holder.tvCount.setText(data.getUpdateEpisode() + "集全");
        } else {
            holder.tvCount.setText("0集全");
        }
        // The listener is attached on each bind, so a click reports the value from the item bound
        // at that moment.
        holder.clMain.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickListener.onItemClick(view,data.getPosition());
            }
        });
    }


    /**
     * 自定义RecyclerView Item的点击事件
     **/
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle, tvCount;
        public ImageView ivBg;
        public ConstraintLayout clMain;

        public VideoViewHolder(View view) {
            super(view);
            ivBg = view.findViewById(R.id.item_iv);
            tvTitle = view.findViewById(R.id.item_title);
            tvCount = view.findViewById(R.id.item_count);
            clMain = view.findViewById(R.id.cl_main);
        }
    }
}
