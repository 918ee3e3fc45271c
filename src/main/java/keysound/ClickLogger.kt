package keysound

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import app.emoji.InputPreferences
import base.AppContextHolder
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import keyboard.sound.KeySound
import keyboard.sound.KeyType
import keyboard.sound.ScoreSound
import keyboard.sound.SoundManager
import keyboard.sound.StreamSound
import service.ServiceLocator
import service.ServiceType

/**
 * Plays the key sound a screen is showing (the DIY preview keyboard, a sound's detail page) from a
 * pool of its own, so the keyboard's FeedbackManager keeps the sound that is applied.
 */
class ClickLogger private constructor() {

    private var pool: SoundPool? = null
    private var keySound: KeySound? = null

    /** The sound later taps play; a null sound, or one SoundManager maps to none, plays nothing. */
    fun setSound(sound: Sound?) {
        keySound?.release()
        keySound = null
        val orig = SoundManager.fromSound(sound) ?: return
        val context = AppContextHolder.getInstance().context ?: return
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        val soundPool = pool ?: SoundPool.Builder().setMaxStreams(4).build().also { pool = it }
        keySound = when (orig) {
            is StreamSound -> StreamSound(orig, context, soundPool, audioManager)
            is ScoreSound -> ScoreSound(orig, context, soundPool)
            else -> KeySound(orig, context, soundPool, audioManager, orig.type)
        }.apply {
            val settings = ServiceLocator.getService(ServiceType.SERVICE_SETTING) as? InputPreferences
            setVolume(settings?.keypressVolume ?: -1f)
        }
    }

    fun updateSound(sound: Sound?) {
        setSound(sound)
    }

    /** A tap on the preview key with this view id: delete and return have their own sounds. */
    fun record(viewId: Int) {
        val keyType = when (viewId) {
            R.id.icon5, R.id.iconContainer5 -> KeyType.Key_Del
            R.id.icon8, R.id.iconContainer8 -> KeyType.Key_Enter
            else -> KeyType.Key_Normal
        }
        keySound?.playKey(keyType)
    }

    /** Loads the sound and plays one normal key click of it. */
    fun playSound(sound: Sound) {
        setSound(sound)
        keySound?.playKey(KeyType.Key_Normal)
    }

    fun setVolume(volume: Int) {
        keySound?.setVolume(volume.toFloat())
    }

    fun release() {
        keySound?.release()
        keySound = null
        pool?.release()
        pool = null
    }

    companion object {
        private val instance = ClickLogger()

        @JvmStatic
        fun getInstance(): ClickLogger = instance
    }
}
