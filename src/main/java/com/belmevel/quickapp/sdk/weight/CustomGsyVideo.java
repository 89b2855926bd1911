/*
 * A player view subclass with the two constructors Android needs to create the view in code and to
 * inflate it from layout XML.
 */
package com.belmevel.quickapp.sdk.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The episode player view of item_video_nh.
 */
public class CustomGsyVideo extends StandardGSYVideoPlayer {

    public CustomGsyVideo(Context context) {
        super(context);
    }

    public CustomGsyVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
