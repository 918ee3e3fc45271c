/*
 * Watches system settings and reports the media-stream volume as a 0-to-1 ratio to one listener.
 * register reads the volume, notifies the listener at once and then subscribes to Settings.System
 * and its descendants. Every settings change rereads the volume, and the listener hears about it
 * only when the ratio differs from the last one reported. unregister ends the subscription.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {
    private final Context context;

    private final AudioManager audioManager;
    private final VolumeRatio volumeRatio;
    private final VolumeListener listener;

    /**
     * Last ratio reported; 0 until register first reads it.
     */
    private float currentVolume;

    public VolumeObserver(final Handler handler, final Context context, final VolumeRatio volumeRatio, final VolumeListener listener) {
        // The handler given here picks the thread that runs onChange.
        super(handler);

        this.context = context;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.volumeRatio = volumeRatio;
        this.listener = listener;
    }

    private float readVolumeRatio() {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        return volumeRatio.computeRatio(currentVolume, maxVolume);
    }

    private boolean isVolumeChanged(final float newVolume) {
        return newVolume != currentVolume;
    }

    private void notifyListener() {
        listener.onVolumeChanged(currentVolume);
    }

    public void register() {
        currentVolume = readVolumeRatio();
        notifyListener();
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        float newVolume = readVolumeRatio();
        // Settings changes unrelated to volume also arrive here; this comparison keeps them from
        // reaching the listener.
        if (isVolumeChanged(newVolume)) {
            currentVolume = newVolume;
            notifyListener();
        }
    }
}
