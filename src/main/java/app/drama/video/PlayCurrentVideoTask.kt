package app.drama.video

import com.belmevel.quickapp.sdk.R
import com.belmevel.quickapp.sdk.ui.NhVideoActivity
import com.belmevel.quickapp.sdk.weight.CustomGsyVideo

/**
 * Starts the player of the page at the activity's current position, if that page is laid out.
 */
class PlayCurrentVideoTask(val activity: NhVideoActivity) : Runnable {

    override fun run() {
        activity.layoutManager.findViewByPosition(activity.position)
            ?.findViewById<CustomGsyVideo>(R.id.gsyVideo)?.startPlayLogic()
    }
}
