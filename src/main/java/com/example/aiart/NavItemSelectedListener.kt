package com.example.aiart

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView

/**
 * The bottom navigation of the main screen (kind 0): an item shows its tab, 0 home feed, 1
 * generate or inspiration, 2 AI tools, 3 more.
 */
class NavItemSelectedListener(private val target: Any, private val kind: Int) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Any target other than a MainActivity fails here with a ClassCastException.
        val activity = target as MainActivity
        val index = when (item.itemId) {
            R.id.navigation_generate -> 0
            R.id.navigation_explore -> 1
            R.id.navigation_Gallery -> 2
            R.id.navigation_More -> 3
            else -> return false
        }
        // Called before currentTabIndex changes, so it receives both the old tab and the new one.
        activity.onTabChanged(activity.currentTabIndex, index)
        activity.currentTabIndex = index
        activity.showFragment(index)
        return true
    }
}
