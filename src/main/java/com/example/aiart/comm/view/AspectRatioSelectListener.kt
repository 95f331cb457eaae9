/*
 * Click handler for the aspect-ratio list: it marks the tapped AspectRatio as checked, stores its
 * ratio string, pushes the ratio and id into the view model, logs the choice and closes the
 * dialog.
 */
package com.example.aiart.comm.view

import android.app.Dialog
import app.analytics.EventTracker
import app.dialog.AspectRatioAdapter
import com.ai.lib.model.AspectRatio
import com.ai.lib.utils.AppGlobal
import com.example.aiart.ui.home.vm.CreateArtworkFromTextViewModel
import androidx.navigation.m_2

class AspectRatioSelectListener(
    private val model: CreateArtworkFromTextViewModel,
    private val dialog: Dialog
) : AspectRatioAdapter.OnItemClickListener {

    override fun onItemClick(position: Int, data: Any) {
        val ratio = data as AspectRatio
        ratio.isCheck = true
        // 保存选择的比例
        m_2.d(AppGlobal.application, "ai_art_sp", 0, "ca_choose_aspect_ratio", ratio.ratio)
        model.promptText.value = ratio.ratio
        model.progress.value = ratio.id
        EventTracker.logParamEvent("TxtToArtPgAspRatPgCh", Pair("ratio", ratio.ratio))
        dialog.dismiss()
    }
}
