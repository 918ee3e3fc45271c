/*
 * Receives the media volume as the 0-to-1 ratio VolumeObserver computes.
 */
package app.volume;

public interface VolumeListener {
    void onVolumeChanged(float volumeRatio);
}
