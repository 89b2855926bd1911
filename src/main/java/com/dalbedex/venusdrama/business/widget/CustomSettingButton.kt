/*
 * Custom row that inflates its own layout into itself and shows a single title string. The title
 * is taken from XML during construction, or set later in code. Every constructor runs
 * loadAttributes, so the title view already exists before setDisplayName can be called.
 */
package com.dalbedex.venusdrama.business.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.belmevel.miaoapp.drama.R
import com.dalbedex.venusdrama.R.styleable

/**
 * Row whose text comes from the settingTitle attribute of the CustomSettingButton styleable.
 */
class CustomSettingButton : RelativeLayout {

    private var displayName: String? = null

    /**
     * With no attribute set, the title starts as null and shows empty.
     */
    constructor(context: Context) : super(context) {

        loadAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

        loadAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        loadAttributes(attrs)
    }

    /**
     * Writes straight to the inflated title view. A null name shows as empty text.
     */
    fun setDisplayName(displayName: String?) {
        this.displayName = displayName
        val textView: TextView = findViewById(R.id.title)
        textView.text = this.displayName
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        // Inflation must come first, because the title view looked up below lives in the inflated
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.custom_setting_view, this, true)

        val array: TypedArray = getContext().obtainStyledAttributes(attrs, styleable.CustomSettingButton)
        // An unset attribute gives null.
        displayName = array.getString(styleable.CustomSettingButton_settingTitle)
        // Recycled right after the single read, since the array is not used again.
        array.recycle()

        val textView: TextView = findViewById(R.id.title)
        textView.text = displayName
    }
}
