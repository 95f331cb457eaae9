/*
 * Starts preloading one video URL once a TextureView surface is usable. Both the availability and
 * size-change callbacks store the surface on the owner and call preload only while the owner has
 * none, so the first of them wins and later calls just log. Destroy and update callbacks only log.
 */
package video.preload

import android.graphics.SurfaceTexture
import android.util.Log
import android.view.TextureView

class SurfaceListener(
    private val owner: VideoPreloader,
    private val videoUrl: String
) :
    TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Log.d(owner.logTag, "onSurfaceTextureAvailable")
        if (null == owner.surfaceTexture) {
            owner.surfaceTexture = surface
            owner.preload(videoUrl)
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        Log.d(owner.logTag, "onSurfaceTextureSizeChanged")
        if (null == owner.surfaceTexture) {
            owner.surfaceTexture = surface
            owner.preload(videoUrl)
        }
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Log.d(owner.logTag, "onSurfaceTextureDestroyed")
        // Returning false means the TextureView does not release the SurfaceTexture; releasing it
        // is left to the app.
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        Log.d(owner.logTag, "onSurfaceTextureUpdated")
    }
}
