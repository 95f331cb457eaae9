package com.example.aiart.ui.homepage

import com.bumptech.glide.load.resource.bitmap.v_2
import com.example.aiart.comm.view.ViewUtils

/**
 * Rounded-corner transforms for the list images, applied after a centre crop; built once and shared.
 */
val homePageTransform = v_2(ViewUtils.dp(8))
/**
 * All six use the same 8 dp radius, converted to pixels once when this file is first used.
 */
val imageTransform = v_2(ViewUtils.dp(8))
val itemImageTransformation = v_2(ViewUtils.dp(8))
val cornerTransformation = v_2(ViewUtils.dp(8))
val defaultPlaceHolder = v_2(ViewUtils.dp(8))
val itemTransform = v_2(ViewUtils.dp(8))
