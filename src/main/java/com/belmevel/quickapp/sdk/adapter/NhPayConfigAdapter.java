/*
 * Lists payment plans from NhPayConfig items, one card each. A card has an optional discount tip,
 * a heading, the price converted from fen to yuan, and an older price drawn with a strike-through.
 * Each card's background reflects the item's isSelect flag. addData replaces the whole list and
 * redraws every card. A card tap goes to the listener set by setOnItemClickListener with the row's
 * current layout position, so the caller can look up the plan in dataList. The adapter never
 * changes isSelect itself: the caller updates the flags and calls addData again to repaint the
 * choice.
 */
package com.belmevel.quickapp.sdk.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevel.quickapp.sdk.R;
import com.belmevel.quickapp.sdk.entity.NhPayConfig;
import com.belmevel.quickapp.sdk.weight.NhDateUtil;

import java.util.ArrayList;
import java.util.List;

public class NhPayConfigAdapter extends RecyclerView.Adapter<NhPayConfigAdapter.VideoViewHolder> {

    public List<NhPayConfig> dataList = new ArrayList<>();
    public Context mContext;

    public NhPayConfigAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces rather than appends: the list is cleared first, so an empty argument clears every
     * card.
     */
    public void addData(List<NhPayConfig> data) {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.nh_item_pay, parent, false);
        return new VideoViewHolder(view);
    }

    public OnItemClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Returning the position makes every row its own view type, so holders are not shared between
     * rows. The layout inflated is still the same for all of them.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        NhPayConfig data = dataList.get(position);
        // INVISIBLE, unlike GONE, keeps the tip's space, so cards with and without a discount keep
        // the same layout. A recycled card is made visible again for a plan that has one.
        if ( TextUtils.isEmpty(data.getDiscountText())){
            holder.tvTip.setVisibility(View.INVISIBLE);
        }else{
            holder.tvTip.setVisibility(View.VISIBLE);
            holder.tvTip.setText(data.getDiscountText());
        }
        holder.tvName.setText(data.getHeadText());
        // amountText is in fen; for example, 1990 shows as "19.90".
        holder.tv_money2.setText(NhDateUtil.fenToYuan(data.getAmountText()));
        // Concatenating with an empty string turns the bottom text into a string before it is
        // shown.
        holder.tvOld.setText(""+data.getBottomText());
        // Strike-through is added to the paint's flags, so anti-aliasing stays on.
        holder.tvOld.getPaint().setFlags(holder.tvOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The background is chosen from the item's own isSelect flag on every bind. This keeps the
        // selected look with its item when holders are recycled.
        if ( data.isSelect() ){
            holder.clMain.setBackground(mContext.getResources().getDrawable(R.drawable.bg_vip_item_c10));
        }else{
            holder.clMain.setBackground(mContext.getResources().getDrawable(R.drawable.bg_vip_item2_c10));
        }
    }


    /**
     * 自定义RecyclerView Item的点击事件
     **/
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName, tvTip, tvOld,tv_money,tv_money2;
        public ImageView ivBg;
        public ConstraintLayout clMain;

        /**
         * The click listener is set once, when the holder is created, and not on each bind.
         */
        public VideoViewHolder(View view) {
            super(view);
            tvTip = view.findViewById(R.id.item_tip);
            tvName = view.findViewById(R.id.item_name);
            tv_money = view.findViewById(R.id.tv_money);
            tv_money2 = view.findViewById(R.id.tv_money2);
            tvOld = view.findViewById(R.id.item_old);
            clMain = view.findViewById(R.id.cl_main);
            clMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read at tap time, so the reported index matches the row
                    // as it is currently laid out, even after the holder has been reused.
                    mClickListener.onItemClick(view, getLayoutPosition());
                }
            });
        }
    }
}
