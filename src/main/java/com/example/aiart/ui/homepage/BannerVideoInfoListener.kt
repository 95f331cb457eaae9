/*
 * Once the video starts rendering, clears the banner video view's background so the cover image
 * stops showing; every info event is reported as handled.
 */
package com.example.aiart.ui.homepage

import android.media.MediaPlayer

class BannerVideoInfoListener(val bannerHolder: BannerViewHolder) : MediaPlayer.OnInfoListener {
    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // 视频开始渲染时去掉封面背景
        when (what) {
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                bannerHolder.binding.videoView.setBackground(null)
            }
        }
        return true
    }
}
