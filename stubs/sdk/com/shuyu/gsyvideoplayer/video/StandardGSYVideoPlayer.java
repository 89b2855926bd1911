// Stand-in for the GSYVideoPlayer library (not served by any registry): a renderer stand-in that plays nothing;
// the player view keeps its url, state and looping flag, shows its thumb until playback starts and has a back button.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    /** The one player that is playing or paused, as the library's manager keeps it. */
    public static StandardGSYVideoPlayer current;

    private final FrameLayout thumb;
    private final ImageView back;
    private View thumbImageView;
    private String url;
    private int playPosition;
    private boolean looping;
    private int state = CURRENT_STATE_NORMAL;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        addView(back, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    /**
     * cacheWithPlay and title are ignored and the result is always true, while GSYVideoPlayer uses
     * them for its cache and title bar.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    public String getUrl() {
        return url;
    }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumbImageView = view;
        thumb.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getThumbImageView() {
        return thumbImageView;
    }

    public void setPlayPosition(int position) {
        playPosition = position;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    public ImageView getBackButton() {
        return back;
    }

    public int getCurrentState() {
        return state;
    }

    /**
     * Only the state changes here and nothing is loaded or drawn, whereas the library prepares and
     * plays the url.
     */
    public void startPlayLogic() {
        if (current != null && current != this) current.setState(CURRENT_STATE_NORMAL);
        current = this;
        setState(CURRENT_STATE_PLAYING);
    }

    /**
     * A state change only, since no media runs in this stub, unlike the library, which pauses its
     * playing media.
     */
    public void onVideoPause() {
        if (state == CURRENT_STATE_PLAYING) setState(CURRENT_STATE_PAUSE);
    }

    public void setState(int newState) {
        state = newState;
        thumb.setVisibility(state == CURRENT_STATE_NORMAL ? VISIBLE : GONE);
    }
}
