package com.example.aiart.ui.makepicturesmode

/**
 * Event asking the picture setting screen to crop again, with the index of the chosen aspect
 * ratio.
 */
data class ReCroupBean(val index: Int)
