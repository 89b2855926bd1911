/*
 * Dialog that centers its window and sizes it as fractions of the default display's size. The
 * sizing happens in onCreate, which the dialog runs on its first show, so widthRatio and
 * heightRatio must be set before that first show to have any effect.
 */
package com.dalbedex.venusdrama.business.widget

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.dalbedex.venusdrama.DramaApplication
import com.dalbedex.venusdrama.utils.BigDecimalUtils

class CusDialog @JvmOverloads constructor(
    context: Context,
    styleId:
    Int=0
) : AppCompatDialog(context, styleId) {

    //当前窗口宽度, 默认80%
    var widthRatio: Float = 0.8f
    //当前窗口高度... ：默认warp
    var heightRatio: Float = 0f

    /**
     * A null view is ignored, and the content stays unset.
     */
    fun setCustomView(view : View?){
        view ?: return
        setContentView(view)
    }
    //进行适配
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window= getWindow()
        window?.setGravity(Gravity.CENTER)
        val windowManager = DramaApplication.instance?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val display: Display? = windowManager?.getDefaultDisplay()
        val lp = window?.getAttributes()
        val size = Point()
        display?.getSize(size)
        // The width always follows widthRatio. The product from BigDecimalUtils is cut to a whole
        // pixel count by toInt.
        lp?.width = BigDecimalUtils.multiplyToBigDecimal(size.x.toFloat(),widthRatio).toInt()
        // A heightRatio of exactly zero leaves the window's height attribute as it was, so only a
        // nonzero ratio sets a height.
        if(heightRatio!=0.0f){
            lp?.height= BigDecimalUtils.multiplyToBigDecimal(size.y.toFloat(),heightRatio).toInt()
        }
        // Assigning the changed attributes back to the window is what applies the new
        // gravity-centred size.
        window?.attributes = lp
    }

    override fun show() {
        super.show()
    }

}
