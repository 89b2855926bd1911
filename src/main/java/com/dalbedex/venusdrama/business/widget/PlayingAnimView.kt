/*
 * Draws three bottom-aligned bars that rise and fall while playing and freeze in place when
 * stopped. onDraw schedules the next draw about 30 ms later every time, so the view keeps
 * redrawing. The sign of each stored height gives its direction: a positive height grows up to
 * maxHeight and then flips negative. A negative height moves toward -minOffset, so the drawn bar
 * shrinks, and then flips positive.
 */
package com.dalbedex.venusdrama.business.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.belmevel.miaoapp.drama.R
import kotlin.math.abs

class PlayingAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val step: Int = resources.getDimensionPixelSize(R.dimen.dp_1)

    private val minOffset: Int = resources.getDimensionPixelSize(R.dimen.dp_2)

    private val maxHeight: Int = resources.getDimensionPixelSize(R.dimen.dp_14)

    private val barGap: Int = resources.getDimensionPixelSize(R.dimen.dp_1)

    /**
     * Starting at 10%, 100% and 60% of maxHeight keeps the three bars out of step.
     */
    private val barHeights = mutableListOf(maxHeight * 0.1f, maxHeight * 1.0f, maxHeight * 0.6f)

    private var playing: Boolean = false

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.color_drama_index_active)
    }

    init {
        postInvalidateOnAnimation()
    }

    fun start() {
        if (!playing) {
            playing = true
            postInvalidateOnAnimation()
        }
    }

    fun stop() {
        playing = false
    }

    private fun stepBars(){
        for(index in 0 until barHeights.size){
            val h = barHeights[index]
            // Example: with step 1, minOffset 2 and maxHeight 14, the value 14 flips to -14. It
            // then climbs to -2 and flips to 2, so the drawn height falls from 14 to 2 and rises
            // again.
            if((h > 0 && (h + step) > maxHeight) || (h < 0 && (h + step) > -minOffset)){
                barHeights[index] = -h
            }else{
                barHeights[index] += step
            }
        }
    }

    private fun drawBars(canvas: Canvas){
        // The width minus two gaps, split evenly among the three bars.
        val unit = (width.toFloat() - (barGap * 2)) / 3
        var start = 0f
        val bottom = height.toFloat()
        for(index in 0 until barHeights.size){
            canvas.drawRect(start,bottom - abs(barHeights[index]),start + unit,bottom,paint)
            start += unit + barGap
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBars(canvas)
        if(playing){
            stepBars()
        }
        // Rescheduled even when stopped, so the frozen bars keep being redrawn.
        postInvalidateDelayed(30L)
    }
}
