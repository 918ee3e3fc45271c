/*
 * Key sound that can play theme-supplied samples per pressed key and otherwise falls back to
 * KeySound's behaviour. playWithSuggestion asks the current theme for a pool id for the key and
 * plays it through playWithRetry, which stops the previous stream and retries a failed start on a
 * timer.
 */
package keyboard.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import com.bralerix.inputmethod.keyboard.Key;

import theme.BaseTheme;
import theme.ThemeManager;

public class StreamSound extends KeySound {

    /**
     * Static, so the retry budget and the last stream id are shared by every instance.
     */
    private static int retryCount;
    private static int streamId;

    public StreamSound(String name) {
        super(name);
    }

    /**
     * A zero stream id means the pool did not start playback; up to two retries follow at 200 ms
     * intervals, giving three attempts. The counter resets only on success, so once it is used up
     * later failures are not retried until a play succeeds.
     */
    private void playWithRetry(final int soundId) {
        int previousStream = streamId;
        if (previousStream != 0) {
            this.pool.stop(previousStream);
        }
        streamId = this.pool.play(soundId, this.volume, this.volume, 0, 0, 1.0f);
        if (streamId == 0) {
            int retries = retryCount;
            if (retries < 2) {
                retryCount = retries + 1;
                // Try again shortly when the pool could not start the stream.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StreamSound.this.playWithRetry(soundId);
                    }
                }, 200);
                return;
            }
            return;
        }
        retryCount = 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only to itself.
        return (obj instanceof StreamSound) && this == obj;
    }

    /**
     * A positive theme id plays through playWithRetry; -1, including when there is no theme, plays
     * nothing; any other value, or a null pool, falls back to KeySound.playKey.
     */
    public void playWithSuggestion(KeyType keyType, Key key) {
        int soundId = -1;
        if (this.pool != null) {
            BaseTheme theme = ThemeManager.getInstance().getCurrentTheme();
            if (theme != null) {
                soundId = theme.getSoundId(key, this.pool);
            }
            if (soundId > 0) {
                playWithRetry(soundId);
                return;
            } else if (soundId == -1) {
                return;
            }
        }
        super.playKey(keyType);
    }

    /**
     * audioManager is set after loading, so the inherited playKey prefers platform effects.
     */
    public StreamSound(SoundPool soundPool, Context context, String name, AudioManager manager) {
        super(soundPool, context, name);
        this.audioManager = manager;
    }

    public StreamSound(KeySound orig, Context context, SoundPool soundPool, AudioManager audioManager) {
        super(orig, context, soundPool, audioManager);
    }
}
