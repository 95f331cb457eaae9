/*
 * Handles confirm clicks in two modes picked by type. Type 0 dismisses a dialog and then runs a
 * callback. Any other type saves a don't-show-again choice, cancels the back-confirm dialog, posts
 * CloseGenerating and finishes its activity.
 */
package com.example.aiart.comm.view

import android.app.Dialog
import android.content.Context
import android.view.View
import com.ai.lib.eventbus.CloseGenerating
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.generate.GeneratingActivity
import eventbus.EventBus
import kotlin.jvm.internal.Ref

class ConfirmClickListener(val target :Any, val value :Any, val type:Int) :View.OnClickListener{

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val target = target as Dialog
                val value = value as Function0<*>
                target.dismiss()
                value.invoke()
            }
            else -> {
                val target = target as Ref.BooleanRef
                val value = value as GeneratingActivity.BackConfirmDialog
                // The boolean is read from the shared ref at click time, so it holds whatever the
                // checkbox last set; apply() writes it in the background.
                AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).edit().putBoolean("DONT_SHOW_AGAIN", target.element).apply()
                value.onCancel()
                EventBus.getDefault().post(CloseGenerating())
                // Does nothing if the dialog has no activity.
                value.activity?.finish()
            }
        }
    }

}
