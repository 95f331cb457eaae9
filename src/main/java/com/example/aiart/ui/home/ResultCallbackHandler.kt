/*
 * Serves as three callbacks in one class, each of which casts owner to a different type.
 * onActivityResult uses type to choose between two generate screens. apply reads dropped-event
 * counts from a cursor into a CompositeState. onCheckedChanged toggles the negative-prompt area of
 * CreateArtworkFromTextActivity. An instance must therefore be created with the owner that matches
 * the interface it is registered for.
 */
package com.example.aiart.ui.home

import analytics.EventTracker
import android.app.Activity
import android.database.Cursor
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ai.lib.utils.AppGlobal
import com.example.aiart.comm.view.AICheckBox
import com.example.aiart.ui.makepicturesmode.GirlFriendGenerateActivity
import com.example.aiart.ui.makepicturesmode.PictureSettingActivity
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import persistence.CompositeState

class ResultCallbackHandler(
    private val owner: Any,
    private val type : Int
) : ActivityResultCallback<Any?>, CompositeState.CursorMapper, AICheckBox.OnCheckedChangeListener {

    override fun onActivityResult(result: Any?) {
        when(type) {
            1 -> {
                val host = owner as GirlFriendGenerateActivity
                GirlFriendGenerateActivity.run {
                    // The user info is refreshed only when the launched screen returned RESULT_OK
                    // and a paid product is now owned. A cancelled purchase flow, or RESULT_OK
                    // without a paid product, leaves the info unchanged.
                    if ((result as ActivityResult).resultCode == Activity.RESULT_OK &&
                            AppGlobal.hasPaidProduct()) {
                        host.viewModel.refreshUserInfo()
                    }
                }
            }

            else -> {
                val host = owner as PictureSettingActivity
                PictureSettingActivity.run {
                    if ((result as ActivityResult).resultCode == Activity.RESULT_OK &&
                            AppGlobal.hasPaidProduct()) {
                        host.viewModel.refreshUserInfo()
                    }
                }
            }
        }
    }

    /**
     * Each row is read as column 0 for the dropped count and column 1 for the log source. Each row
     * is recorded as MAX_RETRIES_REACHED. With an empty cursor nothing is recorded, and the result
     * is always null.
     */
    override fun apply(input: Any?): Any? {
        val store = owner as CompositeState
        val cursor = input as Cursor
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val logSource = cursor.getString(1)
            store.recordDroppedEvent(count, LogEventDropped.Reason.MAX_RETRIES_REACHED, logSource)
        }
        return null
    }

    override fun onCheckedChanged(box: AICheckBox?, isChecked: Boolean) {
        val host = owner as CreateArtworkFromTextActivity
        CreateArtworkFromTextActivity.run {
            // The checked state directly drives whether the negative prompt is visible.
            host.setNegativePromptVisible(isChecked)
            EventTracker.logEvent("TxtToArtPgRmvFrmImgClk")
        }
    }
}
