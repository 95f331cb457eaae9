package com.ai.lib.audio

import android.media.MediaPlayer
import android.util.Log

/**
 * Plays one voice clip at a time. Every call swallows player errors, so a bad file or a call in
 * the wrong player state only logs; onCompletion runs when a clip plays to its end.
 */
class AiAudioManager(private val onCompletion: () -> Unit) {
    private val tag = "AiAudioManager"
    private var player: MediaPlayer? = null

    /**
     * Stops what plays, then prepares path (a file path or URL) and starts it. Blocks while
     * preparing, so it is called off the main thread.
     */
    fun safePrepareDataSource(path: String) {
        try {
            val mp = player ?: MediaPlayer().also { player = it }
            // reset returns the player to idle from any state, which setDataSource needs; a clip
            // still playing stops here.
            mp.reset()
            mp.setOnCompletionListener { onCompletion() }
            mp.setDataSource(path)
            mp.prepare()
            mp.start()
        } catch (e: Exception) {
            Log.e(tag, "play $path failed", e)
        }
    }

    fun safeStop() {
        try {
            // Only a playing player is stopped; one that is idle or already finished is left
            // alone.
            player?.takeIf { it.isPlaying }?.stop()
        } catch (e: Exception) {
            Log.e(tag, "stop failed", e)
        }
    }

    fun safeRelease() {
        try {
            player?.release()
        } catch (e: Exception) {
            Log.e(tag, "release failed", e)
        }
        // Cleared even when release throws, so the next clip builds a new player.
        player = null
    }
}
