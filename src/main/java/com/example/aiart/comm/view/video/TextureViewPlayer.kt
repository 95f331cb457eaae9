/*
 * Plays one looping video on a TextureView through a single reused MediaPlayer. Playback needs two
 * things: a SurfaceTexture from the view's listener and a non-empty videoUri from initVideoView or
 * changeVideoPath. Whichever of the two arrives second calls prepareMediaPlayer, which resets the
 * player, attaches the video listeners and prepares it asynchronously. As a lifecycle observer it
 * only acts on destroy, where it releases the player.
 */
package com.example.aiart.comm.view.video

import android.app.Activity
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import android.view.Surface
import android.view.TextureView
import androidx.annotation.RawRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.paging.s0_2
import com.ai.lib.utils.AppGlobal
import player.VideoErrorListener
import player.VideoInfoListener
import player.VideoPreparedListener

class TextureViewPlayer : DefaultLifecycleObserver {
    val logTag = "logVideo_TextureViewPlayer"
    var playbackFlags: Int = 0
    /**
     * Set once, from the first surface callback; while it is null, prepareMediaPlayer returns at
     * once and the chosen URI waits for the surface.
     */
    var surfaceTexture: SurfaceTexture? = null
    var textureView: TextureView? = null
    var mediaPlayer = MediaPlayer()
    /**
     * Uri.EMPTY means no video has been chosen yet, so the surface callbacks skip preparing.
     */
    var videoUri = Uri.EMPTY

    fun changeVideoPath(videoUrl: String) {
        Log.d(logTag,"logVideo  changeVideoPath  $videoUrl")
        kotlin.runCatching {
            Log.d(logTag, "logVideo  setDataSource  $videoUrl")
            // The URL goes through s0_2.i before parsing; if no surface exists yet, the prepare
            // call returns and the surface callback prepares this URI later.
            videoUri = Uri.parse(s0_2.i(videoUrl))
            prepareMediaPlayer()
            textureView?.invalidate()
        }.onFailure { e -> e.printStackTrace() }
    }

    fun initVideoView(
        activity: Activity,
        textureView: TextureView,
        @RawRes videoResId: Int?,
        videoUrl: String?
    ) {
        Log.d(logTag, "initVideoView ")
        // the surface listener is only attached to the first view
        if (this.textureView == null) {
            this.textureView = textureView
            textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    Log.d(logTag, "onSurfaceTextureAvailable")
                    // Only the first surface is kept, so later available or resized callbacks do
                    // not prepare the player again.
                    if (surfaceTexture == null) {
                        surfaceTexture = surface
                        if (videoUri != Uri.EMPTY) {
                            prepareMediaPlayer()
                        }
                    }
                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    Log.d(logTag, "onSurfaceTextureSizeChanged")
                    // Covers a surface that is first reported through a size change rather than
                    // through availability.
                    if (surfaceTexture == null) {
                        surfaceTexture = surface
                        if (videoUri != Uri.EMPTY) {
                            prepareMediaPlayer()
                        }
                    }
                }

                // Returning false tells TextureView not to release the SurfaceTexture itself; the
                // stored field still points at it.
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) =
                    false.also { Log.d(logTag, "onSurfaceTextureDestroyed") }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

            }
        }
        // With no video given, the listener is still attached, but videoUri keeps whatever value
        // it had before.
        if (videoResId == null && videoUrl == null) {
            return
        }
        // A raw resource wins over a URL; with both given, the android.resource URI built from the
        // package name is used.
        if (videoResId != null) {
            videoUri = Uri.parse("android.resource://${activity.packageName}/$videoResId")
        } else if (videoUrl != null) {
            videoUri = Uri.parse(s0_2.i(videoUrl))
        }
        if (surfaceTexture != null) {
            prepareMediaPlayer()
        }

    }

    /** Starts the prepared video again, e.g. once the page has its products. */
    fun playVideo() {
        // Calling start on a player that is not prepared throws, and that exception is caught and
        // printed here.
        kotlin.runCatching {
            if (!mediaPlayer.isPlaying) mediaPlayer.start()
        }.onFailure { it.printStackTrace() }
    }

    fun prepareMediaPlayer() {
        val surface = this.surfaceTexture ?: return
        val mg =this.mediaPlayer
        kotlin.runCatching {
            // reset puts the reused player back in the idle state so setDataSource can be called
            // again for a new URI.
            mg.reset()
            mg.setDataSource(AppGlobal.application, videoUri)
            // A new Surface wrapper is made around the stored texture on every prepare.
            mg.setSurface(Surface(surface))
            mg.isLooping = true
            mg.setOnPreparedListener(VideoPreparedListener(this,mg))
            mg.setOnErrorListener(VideoErrorListener(this))
            mg.setOnInfoListener(VideoInfoListener(this))
            // prepareAsync returns at once; the prepared, error and info listeners attached above
            // receive the outcome.
            mg.prepareAsync()
        }.onFailure {
            it.printStackTrace()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

    }


    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)


    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        val mg = this.mediaPlayer
        kotlin.runCatching {
            mg.release()
        }.onFailure {
            it.printStackTrace()
        }
    }


}
