package com.belmevel.quickapp.sdk.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that scrolls itself one pixel every scrollRate ms while auto-scroll is on.
 */
public class SlowScrollView extends ScrollView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoToScroll;
    private boolean scrollLoop;
    private int scrollRate = 50;
    /**
     * 1 scrolls down, -1 scrolls back up.
     */
    private int direction = 1;

    // At the end of the way it stops, unless a downward scroll loops back to the top.
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (!autoToScroll) {
                return;
            }
            if (canScrollVertically(direction)) {
                scrollBy(0, direction);
            } else if (scrollLoop && direction > 0) {
                scrollTo(0, 0);
            } else {
                return;
            }
            handler.postDelayed(this, scrollRate);
        }
    };

    public SlowScrollView(Context context) {
        super(context);
    }

    public SlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turning it off stops a running scroll.
     */
    public void setAutoToScroll(boolean autoToScroll) {
        this.autoToScroll = autoToScroll;
        if (!autoToScroll) {
            handler.removeCallbacks(scrollStep);
        }
    }

    /**
     * Starts scrolling down after the given delay in ms.
     */
    public void startScrollDown(int delay) {
        start(1, delay);
    }

    /**
     * Starts scrolling back up after the given delay in ms.
     */
    public void startScrollUp(int delay) {
        start(-1, delay);
    }

    /**
     * Milliseconds per pixel.
     */
    public void setScrollRate(int scrollRate) {
        this.scrollRate = scrollRate;
    }

    public void setScrollLoop(boolean scrollLoop) {
        this.scrollLoop = scrollLoop;
    }

    private void start(int direction, int delay) {
        this.direction = direction;
        handler.removeCallbacks(scrollStep);
        handler.postDelayed(scrollStep, delay);
    }
}
