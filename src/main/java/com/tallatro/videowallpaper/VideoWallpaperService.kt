/*
 * Each engine creates an ExoPlayer when its surface is created and releases it when the surface is
 * destroyed, so player is non-null only between those two callbacks. Visibility changes only
 * switch playWhenReady. With no saved video, player stays null and the other callbacks do nothing.
 */
package com.tallatro.videowallpaper

import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import video.VideoWallpaperSettings

/**
 * The live video wallpaper: plays the video saved in VideoWallpaperSettings in a loop on the
 * wallpaper surface, paused while the wallpaper is not visible.
 */
class VideoWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {

        var player: ExoPlayer? = null
            private set

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            val uri = VideoWallpaperSettings.getUri(this@VideoWallpaperService) ?: return
            player = ExoPlayer.Builder(this@VideoWallpaperService).build().apply {
                setVideoSurfaceHolder(holder)
                repeatMode = Player.REPEAT_MODE_ALL
                // The saved volume is divided by 100, so a setting of 40 gives 0.4.
                volume = VideoWallpaperSettings.getVolume(this@VideoWallpaperService) / 100f
                // Scale mode 1 crops the video to fill the surface; any other value fits the whole
                // video inside it.
                videoScalingMode = if (VideoWallpaperSettings.getScaleMode(this@VideoWallpaperService) == 1) {
                    C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                } else {
                    C.VIDEO_SCALING_MODE_SCALE_TO_FIT
                }
                setMediaItem(MediaItem.fromUri(uri))
                prepare()
                // Playback starts only if the wallpaper is already visible; otherwise
                // onVisibilityChanged starts it later.
                playWhenReady = isVisible
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            player?.playWhenReady = visible
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            // The player is released before super so it lets go of the surface while that surface
            // still exists.
            player?.release()
            player = null
            super.onSurfaceDestroyed(holder)
        }
    }
}
