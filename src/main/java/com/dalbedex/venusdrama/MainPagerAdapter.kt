/*
 * Serves a fixed list of prebuilt fragments to a ViewPager by position; returning null from
 * saveState means the adapter saves no fragment state.
 */
package com.dalbedex.venusdrama

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MainPagerAdapter(private val fragments: List<Fragment>, fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun saveState(): Parcelable? = null
}
