/*
 * A SurfaceView showing a preview from the legacy android.hardware.Camera, driven by its own
 * surface callbacks. The preview starts when the surface is created and restarts when its size or
 * format changes. It stops when the surface is destroyed. A null camera turns each of these steps
 * into a no-op.
 */
package com.example.aiart.ui.makepicturesmode

import android.content.Context
import android.hardware.Camera
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.io.IOException

class CameraPreview(context: Context, private val camera: Camera?) : SurfaceView(context),
    SurfaceHolder.Callback {
    private val holder: SurfaceHolder = getHolder().apply {
        addCallback(this@CameraPreview)
        // SURFACE_TYPE_PUSH_BUFFERS is deprecated and ignored on newer Android versions.
        setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
        // There is nothing to restart until a surface exists.
        if (this.holder.surface == null) {
            return
        }
        // The preview is stopped before the display is set again. A failure here is only logged,
        // so the restart below still runs.
        try {
            camera?.stopPreview()
        } catch (e: Exception) {
            Log.d("CameraPreview", "Error stopping camera preview: ${e.message}")
        }
        try {
            camera?.setPreviewDisplay(this.holder)
            camera?.startPreview()
        } catch (e: Exception) {
            Log.d("CameraPreview", "Error starting camera preview: ${e.message}")
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            camera?.setPreviewDisplay(holder)
            camera?.startPreview()
        } catch (e: IOException) {
            Log.d("CameraPreview", "Error setting camera preview: ${e.message}")
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.stopPreview()
    }
}
