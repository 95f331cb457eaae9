/*
 * Builds a view for an overlay window entirely in init: it inflates its layout, prepares overlay
 * window parameters, and loads imageUrl into the image. Taps on the image go to onClick and taps
 * on the close icon go to onClose, so both callbacks are fixed at construction.
 */
package com.example.aiart.ui.chris

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.ai.lib.utils.AppGlobal
import com.bumptech.glide.Glide
import com.example.aiart.R

class ChristmasFloatView(
    context: Context,
    var imageUrl: String,
    val onClick: () -> Unit,
    onClose: () -> Unit
) : LinearLayout(context) {
    companion object {
        const val MODE_DEFAULT = 0
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_christmas_event_float_view, this)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // NOT_TOUCH_MODAL lets touches outside the view reach windows behind it, and NOT_FOCUSABLE
        // keeps it from taking key input.
        params.flags =
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY; earlier versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        val img = findViewById<ImageView>(R.id.imgIv)
        // An empty URL skips loading, so the image keeps whatever the layout sets; loading through
        // the application context keeps the request independent of any activity.
        if (!TextUtils.isEmpty(this.imageUrl)) {
            Glide.with(AppGlobal.application)
                .load(imageUrl).diskCacheStrategy(com.bumptech.glide.load.engine.i_2.a).into(img)
        }
        img.setOnClickListener { onClick() }
        val closeIv = findViewById<ImageView>(R.id.closeIv)
        closeIv.setOnClickListener { onClose() }
    }
}
