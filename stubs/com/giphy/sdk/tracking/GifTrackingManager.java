// Stand-in for the Giphy SDK's GifTrackingManager, which no registry here serves. Giphy's tracking
// reports which GIFs were seen; there is no tracking server here, so it only counts the tracking
// passes and resets the app asks for.
package com.giphy.sdk.tracking;

public class GifTrackingManager {
    private int trackingPasses;
    private int resets;

    public void updateTracking() {
        trackingPasses++;
    }

    public void reset() {
        resets++;
    }

    public int getTrackingPasses() {
        return trackingPasses;
    }

    public int getResets() {
        return resets;
    }
}
