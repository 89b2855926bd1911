/*
 * Hosts two history tabs in a ViewPager2: the history from CsjHistoryFragment and a second page
 * from BelmeVelSDkManager. titles and fragments are parallel lists filled in the same order in
 * onCreate, so the title at each index labels the fragment at that index.
 */
package com.dalbedex.venusdrama.business.pages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.belmevel.quickapp.sdk.weight.BelmeVelSDkManager
import com.dalbedex.venusdrama.databinding.ActivityHistoryActivity2Binding

class HistoryActivity : AppCompatActivity() {

    val titles: MutableList<String> = mutableListOf<String>()
    val fragments: MutableList<Fragment> = mutableListOf<Fragment>()

    companion object {
        fun start(context: Context?) {
            val intent = Intent(context ?: return, HistoryActivity::class.java)
            // If a HistoryActivity is already on top of the task, it is reused rather than stacked
            // again.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    private val binding: ActivityHistoryActivity2Binding by lazy {
        ActivityHistoryActivity2Binding.inflate(
            layoutInflater
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        fragments.add(CsjHistoryFragment())
        titles.add("历史记录")
        // The second tab hosts the fragment supplied by BelmeVelSDkManager.
        val vipHistoryFragment = BelmeVelSDkManager.getInstance().historyFragment
        fragments.add(vipHistoryFragment)
        titles.add("VIP历史记录")
        binding.btnBack.setOnClickListener {
            onBackClicked(it)
        }
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                // Returns the prebuilt instance instead of creating a new fragment on each call.
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }

        }
        // With two pages and a limit of 2, both fragments stay created while the user switches
        // tabs.
        binding.viewPager.setOffscreenPageLimit(2)

        // Must run after the adapter is set, because attach throws when the ViewPager2 has no
        // adapter.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            configureTab(tab, position)
        }.attach()

    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(this.titles.get(position))
    }

    fun onBackClicked(view: View) {
        this.finish()
    }
}
