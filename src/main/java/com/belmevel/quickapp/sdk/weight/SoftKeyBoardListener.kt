/*
 * Reports the soft keyboard opening and closing by watching the visible height of an activity's
 * window. Each call registers a new global layout listener on the decor view, with its own
 * remembered height; the first layout only records that height.
 */
package com.belmevel.quickapp.sdk.weight

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class SoftKeyBoardListener() {
    fun setOnSoftKeyBoardChangeListener(
        activity: Activity,
        funShow: ((Int) -> Unit),
        funHide: ((Int) -> Unit)
    ) {
        var previousVisibleHeight = 0
        val rootView: View = activity.window.decorView
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout(){
                val r = Rect()
                rootView.getWindowVisibleDisplayFrame(r)
                val height: Int = r.height()
                if (0 == previousVisibleHeight) {
                    previousVisibleHeight = height
                    return
                }
                if (previousVisibleHeight == height) {
                    return
                }
                val heightDifference: Int = previousVisibleHeight - height
                // Only changes above 200 px count: a drop from 1920 to 1100 calls funShow(820),
                // and a rise back calls funHide(820). Smaller changes leave the remembered height
                // as it was.
                if (heightDifference > 200) {
                    funShow(heightDifference)
                    previousVisibleHeight = height
                } else {
                    val heightDifference: Int = height - previousVisibleHeight
                    if (heightDifference > 200) {
                        funHide(heightDifference)
                        previousVisibleHeight = height
                    }
                }
            }

        })
    }
}
