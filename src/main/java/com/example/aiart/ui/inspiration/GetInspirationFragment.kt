/*
 * Shows a looping background video drawn into a TextureView, with a prompt line that switches
 * every few seconds to a random recommended inspiration. initView builds a SurfaceTexture, gives
 * it to both the TextureView and the MediaPlayer, and starts asynchronous preparation. Playback
 * then pauses and resumes with onPause, onResume and the hidden state. observeData copies the
 * ViewModel's list into prompts, which randomPromptRunnable draws from. That timer is posted in
 * onStart or when the fragment is shown, and cancelled in onStop or when it is hidden.
 */
package com.example.aiart.ui.inspiration

import android.content.Context
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.opengl.GLES11
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import com.ai.lib.network.server.response_model.RecommendInspirationPrompt
import com.ai.lib.utils.AppGlobal
import com.example.aiart.R
import com.example.aiart.comm.view.applyGradient
import com.example.aiart.comm.view.dp
import com.example.aiart.comm.view.gone
import com.example.aiart.comm.view.setCornerRadius
import com.example.aiart.ui.inspiration.vm.GetInspirationViewModel
import com.example.loglib.AILog
import app.ui.binding.FragmentGetInspirationBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GetInspirationFragment : BaseFragment<GetInspirationViewModel>() {
    private lateinit var binding: FragmentGetInspirationBinding
    /**
     * Created in initView and shared by the TextureView, which displays it, and the MediaPlayer,
     * which renders into it through a Surface.
     */
    private var surfaceTexture: SurfaceTexture? = null
    val logger = AILog.tag("GetInspirationFragment").build()
    /**
     * One player per fragment instance, created at construction and released only in onDestroy;
     * initView resets it before configuring it.
     */
    private var mediaPlayer = MediaPlayer()
    private var videoUri: Uri = Uri.EMPTY
    private var promptText: String = ""

    /** The inspiration prompt now shown, handed on to prompt polishing. */
    val prompt: String get() = promptText
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Filled only by observeData; while it is empty, the timer finds nothing to show.
     */
    private val prompts = mutableListOf<RecommendInspirationPrompt>()

    override fun observeData() {
        viewModel.inspirations.observe(this) { list ->
            prompts.clear()
            prompts.addAll(list)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        promptText = getString(R.string.default_inspiration_prompt)
        videoUri = Uri.parse(
            "android.resource://${requireActivity().packageName}/${R.raw.bg_inspiration}"
        )
        binding.tvRandomInspirations.applyGradient(
            GRADIENT_COLORS,
            GRADIENT_POSITIONS,
        )
        binding.tvRandomInspirations.setCornerRadius(dp(28))
        binding.vRandomInspirationsBg.setCornerRadius(dp(28))
        // Only the top padding takes the system-bar inset, so content sits below the status bar;
        // the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(view.paddingLeft, systemBars.top, view.paddingRight, view.paddingBottom)
            insets
        }
        // From API 26 the boolean constructor creates a texture that is not attached to any GL
        // context. Older levels need a texture name, so one is generated and the texture is
        // detached right after.
        surfaceTexture = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SurfaceTexture(false)
        } else {
            val textures = IntArray(1)
            GLES11.glGenTextures(1, textures, 0)
            SurfaceTexture(textures[0]).apply {
                detachFromGLContext()
            }
        }
        val surface = surfaceTexture
        val textureView = binding.svBgVideo
        // Any exception while setting up the player, such as a failing setDataSource, is swallowed
        // and the background simply shows no video.
        runCatching {
            with(mediaPlayer) {
                reset()
                // Pointing the view at the same texture the player draws into is what makes the
                // frames appear; the check avoids reassigning an identical texture.
                surface?.let { targetSurface ->
                    if (targetSurface != textureView.surfaceTexture) {
                        textureView.surfaceTexture = targetSurface
                    }
                }
                setDataSource(
                    requireContext().applicationContext,
                    videoUri,
                )
                surface?.let {
                    setSurface(Surface(it))
                }
                isLooping = true
                // prepareAsync returns at once, so playback starts only from this callback once
                // the video is ready; with isLooping it repeats until paused.
                setOnPreparedListener { mp ->
                    mp.start()
                }
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // a completion listener.
                setOnErrorListener { _, what, extra ->
                    true
                }
                setOnInfoListener { _, what, extra ->
                    false
                }
                prepareAsync()
            }
        }
        binding.svBgVideo.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture, width: Int, height: Int
            ) {
                // No action required
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                // No action required
            }

            // Returning false tells the TextureView not to release the texture, which stays owned
            // by this fragment.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // No action required
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                // No action required
            }
        }
        binding.tvRandomInspirations.setOnClickListener {
            findNavController().navigate(
                R.id.navigation_getInspiration_to_navigation_inspiration,
            )
        }
        binding.vRandomInspirationsBg.setText(promptText)
    }

    private val randomPromptRunnable = object : Runnable {
        override fun run() {
            // Captured because inside the coroutine, this would refer to the coroutine scope,
            // while the re-post needs the Runnable itself.
            val runnable = this
            lifecycleScope.launch {
                val current = promptText
                val nextValue = withContext(Dispatchers.IO) {
                    var selected: String? = null
                    // Only draw when some prompt can end the loop, otherwise it would never finish
                    val hasCandidate = prompts.any { prompt ->
                        val text = prompt.text
                        text == null || (text.isNotBlank() && text != current)
                    }
                    if (hasCandidate) {
                        // Redraws until the pick is neither blank nor the current text; a prompt
                        // whose text is null also ends the loop, leaving selected null.
                        do {
                            selected = prompts.randomOrNull()?.text
                        } while (selected?.isBlank() == true || current == selected)
                    }
                    selected
                }

                val newValue = nextValue
                // Only a successful pick schedules the next switch; on null the chain stops until
                // onStart or onHiddenChanged posts it again.
                if (newValue != null) {
                    promptText = newValue
                    binding.vRandomInspirationsBg.setText(newValue)
                    mainHandler.postDelayed(runnable, PROMPT_SWITCH_INTERVAL_MS)
                }
            }
        }
    }

    private companion object {
        const val PROMPT_SWITCH_INTERVAL_MS = 4000L

        val GRADIENT_COLORS = intArrayOf(
            Color.parseColor("#FFC356C6"),
            Color.parseColor("#FFAE4AF9"),
            Color.parseColor("#FF4B50FD"),

            Color.parseColor("#FF4A66FF"),
            Color.parseColor("#FF1891FC"),

            Color.parseColor("#FF0AB3F9"),
            Color.parseColor("#FF00E9FF"),

        )

        /**
         * One stop per colour, seven each; the middle stops are values on a 0 to 0.70 scale
         * stretched to the full width, and 0.85714287 is 0.60 / 0.70 on that scale.
         */
        val GRADIENT_POSITIONS = floatArrayOf(
            0f,
            0.200f / 0.70f,    // ≈ 0.2857
            0.400f / 0.70f,    // ≈ 0.5714
            0.450f / 0.70f,    // ≈ 0.6429
            0.500f / 0.70f,    // ≈ 0.7143
            0.85714287f,
            1f
        )
    }

    private fun pausePlayback() {
        // Guarded by isPlaying so pause is called only while playing; runCatching absorbs errors
        // thrown by a player in the wrong state.
        mediaPlayer.takeIf { it.isPlaying }?.let {
            runCatching {
                it.pause()
            }
        }
    }

    private fun resumePlayback() {
        // Can run before preparation has finished; runCatching keeps a state error from start from
        // propagating.
        mediaPlayer.takeIf { !it.isPlaying }?.let {
            runCatching {
                it.start()
            }
        }
    }

    private fun cancelPromptTimer() {
        // Removes any pending post of the runnable, so a later post starts a single new chain.
        mainHandler.removeCallbacks(randomPromptRunnable)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGetInspirationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        runCatching {
            // Frees the player's native resources; the instance cannot be used after this, so this
            // must stay the last player call.
            mediaPlayer.release()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            cancelPromptTimer()
            pausePlayback()
        } else {
            resumePlayback()
            // Cancelling before posting keeps a single timer chain if one is still pending; the
            // first switch comes after 2000 ms.
            cancelPromptTimer()
            mainHandler.postDelayed(randomPromptRunnable, PROMPT_SWITCH_INTERVAL_MS / 2)
        }
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        resumePlayback()
    }

    override fun onStart() {
        super.onStart()
        val isFinishedDate = AppGlobal.application.getSharedPreferences("ai_art_sp", Context.MODE_PRIVATE).getBoolean("get_inspiration_finished", false)
        if (isFinishedDate) {
            binding.tvTitle.gone()
        } else {
            binding.tvTitle.gone()
        }

        // Refreshes the prompt list on every start; the first switch is posted at half the
        // interval, 2000 ms, and later ones every 4000 ms.
        viewModel.fetchInspirations()
        cancelPromptTimer()
        mainHandler.postDelayed(randomPromptRunnable, PROMPT_SWITCH_INTERVAL_MS / 2)
    }

    override fun onStop() {
        super.onStop()
        // Stops prompt switching while the fragment is not visible; video playback is paused
        // separately in onPause.
        cancelPromptTimer()
    }
}
