/*
 * Returns a new VolumeRatio on each call and keeps no state.
 */
package app.volume;

public class VolumeRatioFactory {
    public VolumeRatio createVolumeRatio() {
        return new VolumeRatio();
    }
}
