/*
 * Runs activity.performSearch for the search action and for IME_ACTION_UNSPECIFIED, which shares
 * the value of IME_NULL. Returning true consumes the action; any other action returns false and
 * keeps default handling.
 */
package com.example.aiart.ui.inspiration.discover

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SearchEditorActionListener(private val activity: DiscoverSearchActivity): TextView.OnEditorActionListener {
    override fun onEditorAction(tv: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_UNSPECIFIED, EditorInfo.IME_ACTION_SEARCH -> {
                // 执行查询
                activity.performSearch()
                true
            }
            else -> false
        }
    }
}
