package com.example.aiart.comm.view

import android.view.View

/** Rounded clipping radius in px, see [ViewUtils.roundCorners]; 0 when the view is not rounded. */
var View.cornerRadius: Int
    get() = (outlineProvider as? ViewUtils.RoundedOutline)?.radius ?: 0
    set(value) = ViewUtils.roundCorners(this, value)
