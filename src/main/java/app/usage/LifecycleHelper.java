package app.usage;

/**
 * Tracker of a keyboard fun panel that only reports being shown: start() logs
 * "keyboard_fun_show"; it keeps no session or load data.
 */
public class LifecycleHelper extends SessionTracker {

    @Override
    public void stop() {
    }

    @Override
    public void onItemLoaded(int count, String loadType, boolean fullyLoaded) {
    }

    @Override
    protected String getTrackName() {
        return "keyboard_fun";
    }
}
