/*
 * Gives the GIF panel its track name; session and load tracking come from MultiSessionTracker.
 */
package app.usage;

public class GifTracker extends MultiSessionTracker {
    @Override
    protected String getTrackName() {
        return "keyboard_gif";
    }


    @Override
    public void onItemLoaded(int count, String loadType, boolean fullyLoaded) {
        //do nothing
    }
}
