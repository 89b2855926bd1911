/*
 * Shows a fixed layout and puts the title field into its tv_title TextView when the view is
 * created, so title must be assigned before then.
 */
package com.alralin.service_api.utils

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.belmevel.miaoapp.drama.R

class EmptyFragment: Fragment() {
    /**
     * Read only once, in onViewCreated, so later changes are not shown; null leaves the TextView
     * empty.
     */
    var title: String? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.service_api_empty_fragment, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(com.dalbedex.venusdrama.R.id.tv_title).text = title
    }
}
