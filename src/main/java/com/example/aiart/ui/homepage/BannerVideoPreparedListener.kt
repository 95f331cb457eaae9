/*
 * When a banner video is prepared, makes it loop and attaches the listener that removes the cover
 * background.
 */
package com.example.aiart.ui.homepage

import android.media.MediaPlayer

class BannerVideoPreparedListener(val bannerHolder: BannerViewHolder) :
    MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        mp.isLooping = true  //循环播放视频
        mp.setOnInfoListener(BannerVideoInfoListener(bannerHolder))
    }
}
