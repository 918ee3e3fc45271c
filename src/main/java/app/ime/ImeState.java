/*
 * Holds process-wide keyboard window state in an eagerly built singleton. ImeEventListener reads
 * shown to label analytics, ImeLifecycleListener compares orientation on configuration changes,
 * and ImeReceivers resets orientation to undefined before a refresh. The start, end and last-event
 * times are only written here; of the timing fields only duration has a getter.
 */
package app.ime;

import android.content.Context;

public class ImeState {

    private static ImeState instance = new ImeState();

    private boolean shown;
    private long startTime = 0;
    private long endTime = 0;
    private long duration = 0;
    private long lastEventTime = 0;
    /**
     * Starts at 0, which is Configuration.ORIENTATION_UNDEFINED, until updateOrientation or
     * setOrientation runs.
     */
    private int orientation;
    private String packageName = "";

    private ImeState() {
    }

    public static ImeState getInstance() {
        return instance;
    }

    public int getOrientation() {
        return orientation;
    }

    public long getDuration() {
        return duration;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * 更新当前键盘的方向
     * @param context
     */
    public void updateOrientation(Context context) {
        orientation = context.getResources().getConfiguration().orientation;
    }

    public boolean isShown() {
        return shown;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setLastEventTime(long lastEventTime) {
        this.lastEventTime = lastEventTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

}
