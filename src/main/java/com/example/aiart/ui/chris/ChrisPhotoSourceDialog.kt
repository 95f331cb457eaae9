/*
 * Bottom-anchored dialog that offers camera or album and reports the pick to a SourceListener,
 * which the second constructor builds from a DialogClickListener. Its window is full width, as
 * tall as its content and transparent behind the layout. A downward drag on the top banner
 * dismisses it through a ChristmasIntroHolder wrapped in a Ref, and back presses or outside taps
 * cancel it.
 */
package com.example.aiart.ui.chris

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.example.aiart.R
import kotlin.jvm.internal.Ref

/**
 * 圣诞照片来源选择弹窗（拍照 / 相册），从底部弹出
 */
class ChrisPhotoSourceDialog : ChristmasIntroPresenter {

    var listener: SourceListener? = null

    constructor(context: Context, listener: SourceListener) : super(context) {
        this.listener = listener

        // The window feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_select_chris_picture)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(0))
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
            attributes?.windowAnimations = R.style.BottomDialogAnimation
        }

        setCancelable(true)
        setCanceledOnTouchOutside(true)

        val holder = Ref.ObjectRef<ChristmasIntroHolder>()
        holder.element = ChristmasIntroHolder(this)

        findViewById<RelativeLayout>(R.id.topBannerRl).setOnTouchListener(
            TouchDismissListener(
                holder, 0
            )
        )

        // The listener is read at click time, so assigning a new one later redirects both buttons;
        // with null, a tap does nothing.
        findViewById<LinearLayout>(R.id.cameraLl).setOnClickListener {
            this.listener?.onCameraSelected(this)
        }

        findViewById<LinearLayout>(R.id.chooseAlbumLl).setOnClickListener {
            this.listener?.onAlbumSelected(this)
        }
    }

    /** The dialog with the intro's pick listener told of the choice. */
    constructor(context: Context, listener: DialogClickListener) : this(context, object : SourceListener {
        override fun onCameraSelected(dialog: Dialog) = listener.onCameraClick(dialog)

        override fun onAlbumSelected(dialog: Dialog) = listener.onAlbumClick(dialog)
    })

    interface SourceListener {
        fun onCameraSelected(dialog: Dialog)

        fun onAlbumSelected(dialog: Dialog)
    }
}
