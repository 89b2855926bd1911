// Stand-in for the SVGAPlayer animation library (not served by any registry): a renderer stand-in; while it is "animating"
// the view shows a plain solid placeholder.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity item) {
        videoItem = item;
    }

    public void startAnimation() {
        if (videoItem == null) return;
        animating = true;
        setImageDrawable(new ColorDrawable(Color.LTGRAY));
    }

    public void stopAnimation() {
        animating = false;
        setImageDrawable(null);
    }

    public boolean isAnimating() {
        return animating;
    }
}
