/*
 * Builds a new VolumeObserver from the given arguments on each call; the observer is not
 * registered yet.
 */
package app.volume;

import android.content.Context;
import android.os.Handler;

public class VolumeObserverFactory {
    public VolumeObserver createVolumeObserver(final Handler handler, final Context context, final VolumeRatio volumeRatio, final VolumeListener listener) {
        return new VolumeObserver(handler, context, volumeRatio, listener);
    }
}
