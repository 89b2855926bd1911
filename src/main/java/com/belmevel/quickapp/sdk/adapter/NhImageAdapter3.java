package com.belmevel.quickapp.sdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belmevel.quickapp.sdk.R;
import com.belmevel.quickapp.sdk.entity.PosterBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Supplies banner pages from PosterBean items using the banner_img_layout_nh4 layout. Each page
 * shows a rounded cover image and an optional views label. updateData replaces the base adapter's
 * mDatas in full and redraws all pages. The banner base adapter calls onCreateHolder to build each
 * page and onBindView to fill it with its poster.
 */
public class NhImageAdapter3 extends BannerAdapter<PosterBean, NhImageAdapter3.VideoViewHolder> {
    public Context context;
    public NhImageAdapter3(List<PosterBean> datas, Context c) {
        super(datas);
        this.context = c;
    }

    /**
     * Drops every current page before copying the new ones in, then redraws all of them. An empty
     * list leaves no pages.
     */
    public void updateData(List<PosterBean> sub) {
        mDatas.clear();
        mDatas.addAll(sub);
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The layout is inflated from the parent's context, so the page takes the banner's theme
        // and not that of the stored context.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.banner_img_layout_nh4, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindView(VideoViewHolder holder, PosterBean data, int position, int size) {
        // The request is tied to the page view, and the bitmap is cropped with a 30-pixel corner
        // radius.
        Glide.with(holder.itemView)
                .load(data.getCoverImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(holder.imageView);
        // An empty or null views text hides the label. Otherwise it is shown again, as the holder
        // may be recycled, with the text.
        if ( TextUtils.isEmpty(data.getViewsNumber()) ){
            holder.textView.setVisibility(View.GONE);
        }else{
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(data.getViewsNumber());
        }

    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView textView;


        public VideoViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
            textView = view.findViewById(R.id.tv);
        }
    }
}
