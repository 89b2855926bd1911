/*
 * Shows search results as ListDTO video cards. Each card has a title with the search keyword
 * coloured, a cover image, an episode-count label and the story text. setTitle stores the keyword,
 * and the next bind uses it to find and colour its first match in each title. addData and setData
 * both clear and refill dataList and redraw every row. A card tap sends the item's own
 * getPosition() value to the listener set by setOnItemClickListener.
 */
package com.belmevel.quickapp.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

public class NhVideoSearchAdapter extends RecyclerView.Adapter<NhVideoSearchAdapter.VideoViewHolder> {

    public List<ListDTO> dataList = new ArrayList<>();
    public Context mContext;

    public NhVideoSearchAdapter(Context context) {
        mContext = context;
    }

    public void addData(List<ListDTO> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The keyword to highlight. It is read on every bind, so it should be set before the results
     * are passed in.
     */
    public String title = "";

    /**
     * Same as addData: the old results are dropped before the new ones are copied in.
     */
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.nh_item_search_video, parent, false);
        return new VideoViewHolder(view);
    }

    public OnItemClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }


    /**
     * Only stores the keyword. Rows already on screen keep their old colouring until they are
     * bound again, for example after setData.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Each position is its own view type, so holders are not reused between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        ListDTO data = dataList.get(position);
        // Rows whose title is null or empty skip this block, and tvTitle is left as it was.
        if ( !TextUtils.isEmpty(data.getTitle())){
            SpannableStringBuilder sp = new SpannableStringBuilder(data.getTitle());
            // Only the first match is coloured. For example, with the title "Love Story" and the
            // keyword "Story", start is 5 and characters 5 to 9 are coloured.
            int start = data.getTitle().indexOf(title);
            // highlight the search keyword only when it occurs in the title
            if (start >= 0) {
                // With EXCLUSIVE_EXCLUSIVE, text added at either edge of the span would not take
                // the colour.
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#F5A623")), start, start+title.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.tvTitle.setText(sp);
        }


        Glide.with(mContext).load(data.getImg()).into(holder.ivBg);
        // A null update count shows as zero. For example, 24 gives "其他 · 24集全" and null gives "其他
        // · 0集全".
        if (data.getUpdateEpisode() != null) {
            holder.tvCount.setText("其他 · "+data.getUpdateEpisode() + "集全");
        } else {
            holder.tvCount.setText("其他 · 0集全");
        }
        holder.item_story.setText(data.getStory());
        // The listener is attached on each bind, so a tap reports the getPosition() value of the
        // item bound at that moment, not the row index.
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

        public TextView tvTitle, tvCount,item_story;
        public ImageView ivBg;
        public ConstraintLayout clMain;

        public VideoViewHolder(View view) {
            super(view);
            ivBg = view.findViewById(R.id.item_iv);
            tvTitle = view.findViewById(R.id.item_title);
            tvCount = view.findViewById(R.id.item_count);
            clMain = view.findViewById(R.id.cl_main);
            item_story = view.findViewById(R.id.item_story);
        }
    }
}
