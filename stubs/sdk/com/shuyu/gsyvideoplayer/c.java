// Stand-in for the GSYVideoPlayer library (not served by any registry): a renderer stand-in that plays nothing;
// c is the name the callers use for the player manager: N() releases all players, M() pauses the playing one.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class c {
    public static void N() {
        if (StandardGSYVideoPlayer.current != null) StandardGSYVideoPlayer.current.setState(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL);
        StandardGSYVideoPlayer.current = null;
    }

    public static void M() {
        if (StandardGSYVideoPlayer.current != null) StandardGSYVideoPlayer.current.onVideoPause();
    }
}
