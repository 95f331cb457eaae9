/*
 * A LiveData observer that routes each value by type: 0 to 3 pass it to a function held in
 * inspirationStyleActivity, and any other type treats the holder as a MainActivity and reacts only
 * to ReturnGenerateTabBean.
 */
package com.example.aiart.ui.inspiration

import androidx.lifecycle.Observer
import com.ai.lib.eventbus.JumpMainFragment
import com.example.aiart.MainActivity
import com.example.aiart.ui.inspiration.generate.ReturnGenerateTabBean

class LiveDataObserver(
    private val inspirationStyleActivity: Any?,
    private val type: Int
) : Observer<Any?> {
    override fun onChanged(bean: Any?) {
        when (type) {
            0 -> {
                (inspirationStyleActivity as (Any?) -> Unit).invoke(bean)
            }
            1 -> {
                (inspirationStyleActivity as (Any?) -> Unit).invoke(bean)
            }
            2 -> {
                (inspirationStyleActivity as (Any?) -> Unit).invoke(bean)
            }
            3 -> {
                (inspirationStyleActivity as (Any?) -> Unit).invoke(bean)
            }
            else -> {
                // Other values are ignored here; for a ReturnGenerateTabBean the main screen
                // switches fragment at once, and the bean is posted on navView 500 ms later.
                if (bean is ReturnGenerateTabBean) {
                    (inspirationStyleActivity as MainActivity).onSwitchFragment(JumpMainFragment(1))
                    inspirationStyleActivity.binding.navView.postDelayed(
                        androidx.emoji2.text.m_2(bean, 2), 500
                    )
                }
            }
        }
    }
}
