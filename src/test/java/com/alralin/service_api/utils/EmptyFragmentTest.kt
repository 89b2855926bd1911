/*
 * Checks under Robolectric that an EmptyFragment shows the title set on it before attachment, once
 * it is added to a LibraryActivity's content view.
 */
package com.alralin.service_api.utils

import android.widget.TextView
import com.belmevel.quickapp.sdk.LibraryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EmptyFragmentTest {

    @Test
    fun showsItsTitleOnTheLibraryScreen() {
        val activity = Robolectric.buildActivity(LibraryActivity::class.java).setup().get()
        val fragment = EmptyFragment().apply { title = "暂无内容" }
        // commitNow runs the transaction synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals("暂无内容", fragment.requireView().findViewById<TextView>(com.dalbedex.venusdrama.R.id.tv_title).text)
    }
}
