/*
 * Supplies the pages of a banner carousel from PosterBean items. Each page shows a cover image
 * with rounded corners and the poster's views text. updateData swaps in a new list by clearing and
 * refilling the base adapter's mDatas and then redrawing. The banner's base adapter creates and
 * binds the pages through onCreateHolder and onBindView.
 */
package com.belmevel.quickapp.sdk.adapter;

import android.content.Context;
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

public class NhImageAdapter extends BannerAdapter<PosterBean, NhImageAdapter.VideoViewHolder> {
    public Context context;

    public NhImageAdapter(List<PosterBean> datas, Context c) {
        super(datas);
        this.context = c;
    }

    /**
     * Replaces every page with the given items. An empty list leaves the banner with no pages.
     */
    public void updateData(List<PosterBean> sub) {
        mDatas.clear();
        mDatas.addAll(sub);
        notifyDataSetChanged();
    }

    @Override
    public VideoViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.banner_img_layout_nh, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindView(VideoViewHolder holder, PosterBean data, int position, int size) {
        // Glide is bound to the page view, and the loaded image is cropped to corners with a
        // radius of 30 pixels.
        Glide.with(holder.itemView)
                .load(data.getCoverImage())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                .into(holder.imageView);
        // The views text is set with no check, so an empty value leaves the label blank but still
        // taking its space.
        holder.textView.setText(data.getViewsNumber());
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
