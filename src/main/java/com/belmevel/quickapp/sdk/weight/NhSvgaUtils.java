/*
 * Decodes an SVGA file from the app's assets and, when decoding completes, binds the result to the
 * given view and starts it. Call initAnimator once to create the parser, then call startAnimator
 * for each file.
 */
package com.belmevel.quickapp.sdk.weight;

import android.content.Context;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays an SVGA animation from the assets in the given view.
 */
public class NhSvgaUtils {

    private final Context context;
    private final SVGAImageView svgaImageView;
    private SVGAParser parser;

    public NhSvgaUtils(Context context, SVGAImageView svgaImageView) {
        this.context = context;
        this.svgaImageView = svgaImageView;
    }

    public void initAnimator() {
        parser = new SVGAParser(context);
    }

    /**
     * Plays assets/{name}.svga. initAnimator must have run first.
     */
    public void startAnimator(String name) {
        // The ".svga" suffix is added here, so pass "intro", not "intro.svga".
        parser.decodeFromAssets(name + ".svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }
}
