/*
 * On any touch of the attached view, clears the activity's busy flag so keyboard shifts resume; it
 * returns false so the touch is not consumed.
 */
package com.example.aiart.ui.makepicturesmode

import android.view.MotionEvent
import android.view.View

class SimpleGenerateTouchListener internal constructor(
    val activity: SimpleGenerateStyle1Activity
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        activity.isBusy = false

        return false
    }

}
