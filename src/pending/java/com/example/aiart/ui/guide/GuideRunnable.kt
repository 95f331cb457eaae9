/*
 * Runs one of three deferred actions on a target object, chosen by the type given at construction.
 * Type 1 scrolls an ArtSubFragment's scroll view near its bottom. Type 0 moves from SplashActivity
 * to MainActivity and finishes the splash. Any other type casts the target to a_2 and calls
 * c(false). The target's class must match the type, or the cast throws ClassCastException.
 */
package com.example.aiart.ui.guide

import android.content.Intent
import android.view.View
import com.example.aiart.MainActivity
import com.example.aiart.ui.sub.fragment.ArtSubFragment
import com.google.firebase.installations.a_2

class GuideRunnable(target: Any?, type: Int) :
    Runnable {
    private val mTarget: Any?
    private val mType: Int
    @Override
    override fun run() {
        when (mType) {
            1 -> {
                // Scroll near the end of the content, leaving the text view's height above the bottom
                val fragment = mTarget as ArtSubFragment?
                val contentHeight: Int = if (fragment!!.binding?.scrollView != null && fragment.binding?.scrollView?.getChildAt(0) != null) {
                    fragment.binding?.scrollView?.getChildAt(0)!!
                        .getHeight()
                } else {
                    0
                }
                val scrollHeight: Int = if (fragment.binding?.scrollView != null) {
                    fragment.binding?.scrollView?.getHeight()!!
                } else {
                    0
                }
                // This is the scrollable range, which is then backed off by the text view's
                // height. For example, content 2000 and viewport 800 give 1200, and a 300 px text
                // view yields scrollTo(0, 900).
                val maxScrollY: Int = contentHeight - scrollHeight
                if (maxScrollY > 0) {
                    val scrollY =
                        (maxScrollY - 1.0f * if (fragment.binding?.textView != null) fragment.binding?.textView?.getHeight()!! else 0).toInt()
                    if (fragment.binding?.scrollView != null) {
                        fragment.binding?.scrollView?.scrollTo(0, scrollY)
                    }
                } else {
                    // When the content fits the viewport (range zero or less),
                    // fullScroll(FOCUS_DOWN) is used instead.
                    if (fragment.binding?.scrollView != null) {
                        fragment.binding?.scrollView?.fullScroll(View.FOCUS_DOWN)
                    }
                }
            }
            0 -> {
                val activity = mTarget as SplashActivity?
                val intent = Intent(activity, MainActivity::class.java)
                activity!!.startActivity(intent)
                // Finishing the splash removes it from the back stack, so pressing back does not
                // return to it.
                activity.finish()
            }
            else -> {
                val installations = mTarget as a_2
                installations.c(false)
            }
        }
    }

    /**
     * constructor create Runnable
     * @param target object the task works on, such as an [Activity] or [Fragment]
     * @param type mark [Runnable] type
     */
    init {
        mTarget = target
        mType = type
    }
}
