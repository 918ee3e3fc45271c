/*
 * Maps a stream volume to 0 through 1, for example 7 of 15 gives about 0.467; non-positive inputs
 * give 0 and values above max give 1.
 */
package app.volume;

public class VolumeRatio {
    public float computeRatio(int currentVolume, int maxVolume) {
        if ((maxVolume <= 0) || (currentVolume <= 0)) {
            return 0;
        }

        return currentVolume > maxVolume ? 1 : ((float) currentVolume / maxVolume);
    }
}
