// Stand-in for the short-drama content SDK (not served by any registry): events and unlock questions of the episode player.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPDramaListener {
    public interface Callback {
        void onDramaRewardArrived();
    }

    /** Asked before an episode plays; true holds it back until showAdIfNeeded's callback fires. */
    public boolean isNeedBlock(DPDrama drama, int index, Map<String, Object> map) { return false; }
    public void showAdIfNeeded(DPDrama drama, Callback callback, Map<String, Object> map) {}
    public void onDPSeekTo(int position, long duration) {}
    public void onDPClose() {}
    public void onDPRequestStart(Map<String, Object> map) {}
    public void onDPRequestSuccess(List<Map<String, Object>> list) {}
    public void onDPRequestFail(int code, String msg, Map<String, Object> map) {}
    public void onDPPageChange(int position, Map<String, Object> map) {}
    public void onDPVideoPlay(Map<String, Object> map) {}
    public void onDPVideoPause(Map<String, Object> map) {}
    public void onDPVideoContinue(Map<String, Object> map) {}
    public void onDPVideoCompletion(Map<String, Object> map) {}
    public void onDPVideoOver(Map<String, Object> map) {}
    public void onUnlockDialogAction(String action, Map<String, Object> map) {}
    public void onRewardDialogShow(Map<String, Object> map) {}
    public void onDramaGalleryShow(Map<String, Object> map) {}
    public void onDramaGalleryClick(Map<String, Object> map) {}
    public void onDramaSwitch(Map<String, Object> map) {}
}
