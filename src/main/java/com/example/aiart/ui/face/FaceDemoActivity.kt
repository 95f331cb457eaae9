/*
 * Shows a demo screen. It loads a drawable into a FaceOverlayView, which runs face detection
 * inside setBitmap. It then shows the auto-zoom button only when the overlay reports more than one
 * face, and attaches a ComponentClickListener built from the overlay and 1.
 */
package com.example.aiart.ui.face

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.example.aiart.DrawableIds
import com.example.aiart.Layout
import com.example.aiart.ViewIds
import com.example.aiart.comm.view.ComponentClickListener

class FaceDemoActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layout.activity_face_detect_demo)
        val overlayView = findViewById<View>(ViewIds.face_overlay) as FaceOverlayView
        val autoZoomBtn = findViewById<Button>(ViewIds.autoZoomBtn)
        val autoZoomImageIv = findViewById<ImageView>(ViewIds.autoXoomImageIv)
        // setBitmap detects faces on this (main) thread before it returns, so the face count read
        // next already belongs to this image.
        overlayView.setBitmap(BitmapFactory.decodeResource(resources, DrawableIds.image_3))

        if (overlayView.getFaceNum() > 1) {
            autoZoomBtn.visibility = View.VISIBLE
        } else {
            autoZoomBtn.visibility = View.GONE
        }

        autoZoomBtn.setOnClickListener(ComponentClickListener(overlayView, 1))
    }
}
