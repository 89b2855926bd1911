// Stand-in for the GSYVideoPlayer library (not served by any registry): a renderer stand-in that plays nothing;
// the player manager: releaseAllVideos() releases all players, onPause() pauses the playing one.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    public static void releaseAllVideos() {
        if (StandardGSYVideoPlayer.current != null) StandardGSYVideoPlayer.current.setState(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL);
        StandardGSYVideoPlayer.current = null;
    }

    public static void onPause() {
        if (StandardGSYVideoPlayer.current != null) StandardGSYVideoPlayer.current.onVideoPause();
    }
}
