package com.kk.wallpaper.pack.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView

import q4.b0_2
import q4.j2_2

import videoplayer.VideoPlayerFactory

import wallpaper2.BackgroundController

class VideoBackgroundView(
    context: Context,
    attrs: AttributeSet? = null,
) : StyledPlayerView(context, attrs), BackgroundController<Uri> {

    private var player: b0_2? = null

    /**
     * Zoom fills the view by cropping the video, and playback controls stay hidden.
     */
    init {
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        useController = false
    }

    /**
     * The player is detached from the view before it is released, and clearing the field makes
     * repeat calls no-ops.
     */
    override fun release() {
        player?.playWhenReady = false
        setPlayer(null)
        player?.release()
        player = null
    }

    override fun start() {
        setPlayer(player)
        player?.playWhenReady = true
    }

    override fun stop() {
        player?.playWhenReady = false
    }

    /**
     * Null releases the current player. Otherwise the new player is prepared but only plays after
     * start.
     */
    override fun setData(data: Uri?) {
        if (data == null) {
            release()
            return
        }
        player = VideoPlayerFactory(context).create().apply {
            C(j2_2.d(data))
            prepare()
        }
    }
}
