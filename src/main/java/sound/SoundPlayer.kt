/*
 * Plays short sound files through a single SoundPool, loading each path on first use and tracking
 * its progress in a SoundItemState. init must run first; it creates the pool with three streams
 * and registers the load listener. play then finds or creates the item for the path and acts on
 * its state: an unloaded item starts a load, a call during loading marks it loading_play, and a
 * loaded item plays at once. The load callback plays the sample in either loading state and marks
 * it loaded, or resets it on failure so a later play retries. release drops both the items and the
 * pool.
 */
package sound

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import app.image.Logger2
import sound.SoundItemState.Companion.STATE_LOADED
import sound.SoundItemState.Companion.STATE_LOADING
import sound.SoundItemState.Companion.STATE_LOADING_PLAY
import sound.SoundItemState.Companion.STATE_UN_INIT

class SoundPlayer {
    private var pool: SoundPool? = null
    private val items: MutableList<SoundItemState> = mutableListOf()

    /**
     * Items are matched by exact path with a linear search. A new item starts with soundId 0 and
     * state STATE_UN_INIT.
     */
    private fun findOrCreateItem(path: String): SoundItemState = items.firstOrNull {
        it.path == path
    } ?: SoundItemState(path, 0, 0).also {
        items.add(it)
    }

    private val loadListener = SoundPool.OnLoadCompleteListener { soundPool, sampleId, status ->
        onLoadComplete(soundPool, sampleId, status)
    }

    private fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        val item = items.firstOrNull {
            it.soundId == sampleId
        }
        if (item == null) {
            Logger2.error { "SoundPlayer, loadComplete: item not find" }
            return
        }
        if (item.soundId != sampleId) {
            Logger2.error { "SoundPlayer, loadComplete: item.soundId not sampleId item: $item, sampleId: $sampleId" }
            return
        }
        Logger2.info { "SoundPlayer, loadComplete: sampleId: $sampleId, status: $status, item: $item" }
        var playSoundId = 0
        synchronized(item) {
            // A non-zero status means the load failed. Clearing soundId and the state lets the
            // next play call try loading again.
            if (status != 0) {
                item.soundId = 0
                item.state = STATE_UN_INIT
                Logger2.error {
                    "SoundPlayer, loadComplete: error: $status loading sound: ${item.path}"
                }
                return
            } else {
                when (item.state) {
                    // Both loading states play once loaded, so the first play call for a path is
                    // heard when its load completes.
                    STATE_LOADING -> {
                        playSoundId = item.soundId
                        item.state = STATE_LOADED
                    }
                    STATE_LOADING_PLAY -> {
                        playSoundId = item.soundId
                        item.state = STATE_LOADED
                    }
                    else -> {
                        Logger2.error {
                            "SoundPlayer, loadComplete: called in wrong state: ${item.state}  " +
                                "for sound: ${item.path}"
                        }
                    }
                }
            }
        }
        Logger2.info { "SoundPlayer, loadComplete: playSoundId: $playSoundId, item: $item" }
        // Playback happens outside the lock, and only when a successful load left a sample id to
        // play.
        if (playSoundId != 0) {
            soundPool?.play(playSoundId, 1.0f, 1.0f, 0, 0, 1.0f)
        }
    }

    private fun loadSound(item: SoundItemState): Int {
        // If there is no pool, or load returns zero, the item is left untouched in STATE_UN_INIT.
        val soundId = pool?.load(item.path, 1) ?: 0
        return if (soundId > 0) {
            with(item) {
                this.soundId = soundId
                state = SoundItemState.STATE_LOADING
            }
            soundId
        } else {
            0
        }
    }

    fun release() {
        items.clear()
        pool?.release()
        pool = null
    }

    @Suppress("DEPRECATION")
    fun init(@Suppress("UNUSED") context: Context) {
        // Calling init again while a pool exists does nothing; after release it builds a new pool.
        if (pool == null) {
            @Suppress("DEPRECATION")
            val audioAttributes =
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(
                        AudioAttributes.CONTENT_TYPE_MUSIC
                    ).setLegacyStreamType(
                        AudioManager.STREAM_MUSIC
                    ).build()

            pool = SoundPool.Builder()
                .setMaxStreams(3).setAudioAttributes(audioAttributes).build()
            pool?.setOnLoadCompleteListener(loadListener)
        }
    }

    fun play(path: String) {
        val item = findOrCreateItem(path)
        Logger2.info { "SoundPlayer, play: item: $item" }
        when (item.state) {
            STATE_UN_INIT -> {
                loadSound(item)
            }
            STATE_LOADING -> {
                item.state = STATE_LOADING_PLAY
            }
            STATE_LOADED -> {
                // The arguments are left and right volume 1.0, priority 0, no looping and normal
                // rate.
                pool?.play(item.soundId, 1.0f, 1.0f, 0, 0, 1.0f)
            }
            else -> {
                Logger2.error { "SoundPlayer, play: called in wrong state: ${item.state} + " + " for sound: ${item.path}" }
            }
        }
    }

    companion object
}
