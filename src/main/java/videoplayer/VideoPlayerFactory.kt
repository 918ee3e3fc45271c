package videoplayer

import android.content.Context
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

/**
 * Builds the players of the video backgrounds: a video background loops.
 */
class VideoPlayerFactory(private val context: Context) {
    fun create(): ExoPlayer = ExoPlayer.Builder(context).build().apply {
        repeatMode = Player.REPEAT_MODE_ALL
    }
}
