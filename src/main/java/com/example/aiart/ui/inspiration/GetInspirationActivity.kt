/*
 * Shows a screen with a looping background video, a rounded button filled with a gradient, and a
 * title moved below the status bar and display cutout. initData builds the gradient background and
 * installs an insets listener. It then creates a SurfaceTexture, hands it to the single
 * MediaPlayer through a Surface, and starts async preparation. Playback starts in
 * onEnterAnimationComplete and pauses in onPause, and onDestroy releases the player and then the
 * texture.
 */
package com.example.aiart.ui.inspiration

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.SurfaceTexture
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.media.MediaPlayer
import android.net.Uri
import android.opengl.GLES11
import android.os.Build
import android.os.Bundle
import android.view.Surface
import android.view.TextureView
import android.view.WindowManager

import androidx.core.view.ViewCompat

import app.ui.binding.FragmentGetInspirationBinding
import com.ai.lib.base.BaseActivity
import com.example.aiart.R
import com.example.aiart.comm.view.cornerRadius
import com.example.aiart.comm.view.dpToPx
import androidx.core.view.WindowInsetsCompat
import com.example.aiart.comm.view.ViewUtils
import com.example.aiart.ui.inspiration.vm.GetInspirationViewModel
import com.example.loglib.AILog
import com.example.loglib.Logger

class GetInspirationActivity : BaseActivity<GetInspirationViewModel>() {

    lateinit var binding: FragmentGetInspirationBinding
    /**
     * Stays null until initData runs, so the safe call in onDestroy skips release if the texture
     * was never created.
     */
    private var surfaceTexture:SurfaceTexture? = null

    val logger: Logger = AILog.tag("GetInspirationActivity").build()
    /**
     * One player serves the whole activity: initData resets, configures and prepares it, and
     * onDestroy releases it.
     */
    private var mediaPlayer = MediaPlayer()
    private var videoUri = Uri.EMPTY

    override fun initParams(bundle: Bundle?) {
        binding = FragmentGetInspirationBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
    }


    override fun initView() {
    }

    override fun initData(bundle: Bundle?) {
        logger.d("initView")
        videoUri =
            Uri.parse("android.resource://" + packageName + "/" + R.raw.bg_inspiration)

        // PaintDrawable asks the factory for a new shader whenever its bounds change, so the
        // gradient always spans the view's current size.
        val shaderFactory = GradientShaderFactory()
        val shape = RectShape()
        val drawable = PaintDrawable()
        drawable.shape = shape
        drawable.setShaderFactory(shaderFactory)
        binding.tvRandomInspirations.background = drawable

        // The button and the view behind it get the same 28 dp radius, so their corners line up.
        binding.tvRandomInspirations.cornerRadius = dpToPx(28)
        binding.vRandomInspirationsBg.cornerRadius = dpToPx(28)

        // FLAG_LAYOUT_NO_LIMITS from onCreate lets the layout reach under the bars, so the title
        // is pushed down here. For example, a 80 px cutout inset plus a 96 px status bar gives a
        // 176 px top margin.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
            // The title's top margin is the cutout inset plus the system bars' top inset.
            ViewUtils.marginLayoutParams(binding.tvTitle)?.topMargin =
                (insets.displayCutout?.safeInsetTop ?: 0) + insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }

        // SurfaceTexture(boolean) needs API 26; older versions need a GL texture name that is detached right away
        val texture = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SurfaceTexture(false)
        } else {
            val textures = IntArray(1)
            GLES11.glGenTextures(1, textures, 0)
            SurfaceTexture(textures[0]).apply {
                detachFromGLContext()
            }
        }
        surfaceTexture = texture

        // Inside with, reset, setDataSource, setSurface and the listener setters resolve to the
        // MediaPlayer, since TextureView has no such members, while setSurfaceTexture resolves to
        // the TextureView. Any exception in the chain skips the remaining steps and is discarded
        // without logging.
        mediaPlayer.runCatching {
            with(binding.svBgVideo) {
                reset()
                if(texture != surfaceTexture) {
                    setSurfaceTexture(texture)
                }
                setDataSource(this@GetInspirationActivity.applicationContext, videoUri)
                val surface = Surface(texture)
                setSurface(surface)
                isLooping = true
                setOnPreparedListener(InspirationPreparedListener(mediaPlayer))
                setOnErrorListener(PlayerErrorListener(this@GetInspirationActivity))
                setOnInfoListener(PlayerInfoListener(this@GetInspirationActivity))
                // Preparation runs asynchronously, and readiness is reported to
                // InspirationPreparedListener.
                prepareAsync()
            }
        }
        binding.svBgVideo.surfaceTextureListener = SurfaceListener()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate, this lets the window extend past the screen and system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released before the texture, so it stops using the Surface before that
        // Surface's texture goes away.
        mediaPlayer.runCatching {
            release()
        }
        surfaceTexture?.release()
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        // If prepareAsync has not finished yet, start can fail, and runCatching discards the error
        // instead of crashing.
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.runCatching {
                start()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (mediaPlayer.isPlaying) {
            mediaPlayer.runCatching {
                pause()
            }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    class GradientShaderFactory : ShapeDrawable.ShaderFactory() {
        override fun resize(width: Int, height: Int): Shader {
            val color = intArrayOf(
                Color.parseColor("#FFC356C6"), Color.parseColor("#FFAE4AF9"),
                Color.parseColor("#FF4B50FD"), Color.parseColor("#FF4A66FF"),
                Color.parseColor("#FF1891FC"), Color.parseColor("#FF0AB3F9"),
                Color.parseColor("#FF00E9FF")
            )
            // The gradient runs diagonally from the top-left to the bottom-right corner. Its stops
            // are 0, 1/7 (0.142857) and so on up to 5/7, then jump to 1.0, so the last band
            // stretches from 5/7 to the end. CLAMP repeats the edge colours outside that line.
            return LinearGradient(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                color,
                floatArrayOf(0.0f, 0.14285715f, 0.2857143f, 0.42857143f, 0.5714286f, 0.71428573f, 1.0f),
                Shader.TileMode.CLAMP
            )
        }
    }

    class SurfaceListener : TextureView.SurfaceTextureListener {

        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = Unit
        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit
        /**
         * Returning false tells the TextureView not to release the SurfaceTexture itself; the
         * activity releases its own surfaceTexture in onDestroy.
         */
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = false
        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
    }
}
