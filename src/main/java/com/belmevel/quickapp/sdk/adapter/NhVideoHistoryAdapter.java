/*
 * Shows the viewing history as a list of ListDTO video cards. Each card shows a title, a cover
 * with rounded corners, the total episode count and the episode watched up to. addData replaces
 * the list and redraws all rows. A tap on a card's main layout sends the card's current row index
 * to the listener given to setOnItemClickListener. That index differs from the home and search
 * adapters, which pass the item's getPosition() value.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.belmevel.quickapp.sdk.R;
import com.belmevel.quickapp.sdk.entity.ListDTO;

import java.util.ArrayList;
import java.util.List;

public class NhVideoHistoryAdapter extends RecyclerView.Adapter<NhVideoHistoryAdapter.VideoViewHolder> {

    public List<ListDTO> dataList = new ArrayList<>();
    public Context mContext;

    public NhVideoHistoryAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clears before copying, so this replaces the list. An empty argument leaves no rows.
     */
    public void addData(List<ListDTO> data) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.nh_item_history_video, parent, false);
        return new VideoViewHolder(view);
    }

    public OnItemClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Each position becomes its own view type, so holders are not recycled from one row to
     * another. onCreateViewHolder ignores the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        ListDTO data = dataList.get(position);
        holder.tvTitle.setText(data.getTitle());
        // The cover is cropped with a 16-pixel corner radius, smaller than the 30 used by the
        // banner pages.
        Glide.with(mContext).load(data.getImg()).transform(new RoundedCorners(16)).into(holder.ivBg);
        // A null total shows as zero. For example, 40 gives "共40集" and null gives "共0集".
        if (data.getUpdateEpisode() != null) {
            holder.tvCount2.setText("共"+data.getUpdateEpisode() + "集");
        } else {
            holder.tvCount2.setText("共0集");
        }
        // The watched episode is concatenated with no null check. For example, episode 7 gives
        // "观看至7集".
        holder.tvCount.setText("观看至" + data.getEpisode() + "集");
    }


    /**
     * 自定义RecyclerView Item的点击事件
     **/
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle, tvCount, tvCount2;
        public ImageView ivBg;
        public ConstraintLayout clMain;

        public VideoViewHolder(View view) {
            super(view);
            ivBg = view.findViewById(R.id.item_iv);
            tvTitle = view.findViewById(R.id.item_title);
            tvCount = view.findViewById(R.id.item_count);
            tvCount2 = view.findViewById(R.id.item_count2);
            clMain = view.findViewById(R.id.cl_main);
            // The listener is attached once per holder. getLayoutPosition at tap time gives the
            // row's current index in dataList.
            clMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClickListener.onItemClick(view, getLayoutPosition());
                }
            });
        }
    }
}
