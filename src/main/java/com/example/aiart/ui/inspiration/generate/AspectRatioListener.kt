package com.example.aiart.ui.inspiration.generate

/**
 * The generate tab's aspect-ratio choice: the picked ratio becomes the selected scales (the list
 * itself keeps it first, which is what the generate button reads).
 */
class AspectRatioListener(private val fragment: GenerateV2Fragment) : AspectRatioAdapter.AspectRatioListener {
    override fun onRatioSelected(ratio: String) {
        // The ratio matches on desc or name. With no match, selectedScales is left as it was.
        fragment.ratioList.firstOrNull { it.desc == ratio || it.name == ratio }?.let { fragment.selectedScales = it }
    }

    /**
     * Expanding or collapsing the list needs no action here.
     */
    override fun onExpandChanged(expanded: Boolean) {
    }
}
