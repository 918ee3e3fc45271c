/*
 * Plays a video URI as a zoom-cropped background with no on-screen controls, using an ExoPlayer
 * built by VideoPlayerFactory. setData frees any old player and prepares a new one without
 * playing. start attaches it to this view and plays, stop pauses, and release detaches and frees
 * it.
 */
package com.kk.wallpaper.pack.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem

import videoplayer.VideoPlayerFactory

import wallpaper2.BackgroundController

class VideoBackgroundView(
    context: Context,
    attrs: AttributeSet? = null,
) : StyledPlayerView(context, attrs), BackgroundController<Uri> {

    private var player: ExoPlayer? = null

    init {
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        useController = false
    }

    override fun release() {
        // Pauses and detaches the player from the view before releasing it, so the view is not
        // left holding a released player.
        player?.playWhenReady = false
        setPlayer(null)
        player?.release()
        player = null
    }

    override fun start() {
        // The player is attached here rather than in setData, so a video is prepared but not shown
        // until start.
        setPlayer(player)
        player?.playWhenReady = true
    }

    override fun stop() {
        player?.playWhenReady = false
    }

    override fun setData(data: Uri?) {
        if (data == null) {
            release()
            return
        }
        // The previous player is freed first, so at most one player exists after each call.
        release()
        player = VideoPlayerFactory(context).create().apply {
            setMediaItem(MediaItem.fromUri(data))
            prepare()
        }
    }
}
