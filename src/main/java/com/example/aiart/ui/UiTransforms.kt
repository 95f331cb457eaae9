package com.example.aiart.ui

import com.bumptech.glide.load.resource.bitmap.v_2

/** The card-corner transform, as its callers name it: see [transformRounded]. */
fun getTransformRounded(): v_2 = transformRounded
