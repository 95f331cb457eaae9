package com.example.aiart.ui.inspiration.generate

import android.view.View
import com.ai.lib.network.server.response_model.GenerateStyleResp

/**
 * A tag chip on the generate tab: it becomes the current tag (disabled while current), the
 * previous chip is enabled again and the tag's styles are shown, centred on the selected one.
 */
class TagClickListener(
    private val chip: View,
    private val fragment: GenerateV2Fragment,
    private val tags: List<GenerateStyleResp>,
    private val tag: GenerateStyleResp
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only the chip in selectedStyleView is disabled at a time, so the previous one is enabled
        // before this one takes its place.
        fragment.selectedStyleView?.isEnabled = true
        chip.isEnabled = false
        fragment.selectedStyleView = chip
        // The chosen style is kept; only the shown tag changes.
        fragment.viewModel.selectedStyle.value = Pair(tag.tagCode ?: "", fragment.getSelectedStyleCode())
        // A tag code not found in tags shows an empty list. With two styles per column, index 5
        // scrolls to column 2.
        val index = fragment.updateStyleList(tags.firstOrNull { it.tagCode == tag.tagCode }?.styleList ?: emptyList())
        // Two styles per column, as in the styles observer.
        fragment.scrollToCenter(fragment.binding.stylesAndWanFaContainer.styleRv, index / 2)
    }
}
