/*
 * Draws three bars standing on the bottom edge as a playing indicator. Each bar's height is stored
 * with a sign in rectHeights: a positive value grows by step on each frame, a negative one
 * shrinks, and the drawn height is the absolute value. onDraw paints the bars and advances their
 * heights only while startAnimation has set isAnimating. It always schedules the next frame 30 ms
 * later, so stopAnimation freezes the bars while redrawing continues.
 */
package com.belmevel.quickapp.sdk.weight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.belmevel.quickapp.sdk.R
import kotlin.math.abs

class NhPlayingAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.color_drama_index_active)
    }

    private val minRectHeight = resources.getDimensionPixelSize(R.dimen.dp_2) // 最小矩形高度
    private val maxRectHeight = resources.getDimensionPixelSize(R.dimen.dp_14) // 最大矩形高度
    private val step = resources.getDimensionPixelSize(R.dimen.dp_1) // 每次变化的步长
    private val gap: Int = context.resources.getDimensionPixelSize(R.dimen.dp_1) // 定义间隔大小
    private val animationDuration = 1000L // 每次动画的总时长（毫秒）
    private val framesPerSecond = 30 // 每秒的帧数

    private var isAnimating = false // 标记动画是否进行中
    private var currentFrame = 0 // 当前帧数

    /**
     * The different starting heights keep the three bars out of step with one another.
     */
    private val rectHeights = mutableListOf(maxRectHeight * 0.1f, maxRectHeight * 1.0f, maxRectHeight * 0.6f) // 每个矩形的初始高度

    init {
        postInvalidateOnAnimation() // Ensure initial drawing is triggered
    }

    // 绘制3个矩形块
    private fun drawRectangles(canvas: Canvas) {
        // For example, with a width of 30 px and a gap of 1 px, each bar is (30 - 2) / 3, about
        // 9.33 px wide.
        val totalWidth = width - (3 - 1) * gap // 总宽度减去间隔后的宽度
        val rectWidth = totalWidth.toFloat() / 3 // 每个矩形的宽度
        val baseline = height.toFloat()

        var left = 0f
        for (i in 0 until rectHeights.size) {
            // 绘制每个矩形
            canvas.drawRect(left, baseline - abs(rectHeights[i]), left + rectWidth, baseline, paint)
            left += rectWidth + gap // 计算下一个矩形的起始位置
        }
    }

    // 更新每个矩形块的高度
    private fun updateRectanglesHeight() {
        for (i in rectHeights.indices) {
            // 确保高度不会越界
            if (rectHeights[i] > 0 && rectHeights[i] + step > maxRectHeight || rectHeights[i] < 0 && rectHeights[i] + step > - minRectHeight) {
                rectHeights[i] = -rectHeights[i] // 翻转高度，使其向下变化
            } else {
                rectHeights[i] += step // 增加高度
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRectangles(canvas)

        if (isAnimating) {
            // 更新矩形高度变化逻辑
            updateRectanglesHeight()

        }
        postInvalidateDelayed(30L)
    }

    // 开始动画
    fun startAnimation() {
        // Calling this again while the animation is running changes nothing.
        if (!isAnimating) {
            isAnimating = true
            currentFrame = 0
            postInvalidateOnAnimation() // 开始动画
        }
    }

    // 停止动画
    fun stopAnimation() {
        isAnimating = false // 更新标志
    }
}
