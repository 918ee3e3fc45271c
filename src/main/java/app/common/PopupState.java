/*
 * Holds process-wide popup flags and a popup state code as static fields. isEnabled and isActive
 * combine the kill and suppress flags. The setters either reset the state code to -1 or post
 * KILL_POPUP_ANIM on the default EventBus.
 */
package app.common;

import org.greenrobot.eventbus.EventBus;

import app.keyboard.entry.SpecialKeyboardEntry;
import app.event2.EventMessage;

public class PopupState {

    public static final int STATE_SEL_IDOL_START = 19;
    public static final int STATE_SENT_TIP = 20;

    /**
     * -1 is both the starting value and the value the setters reset to, so isInSpecialState is
     * false until setState is called.
     */
    private static int state = -1;

    public static int getState() {
        return state;
    }

    private static boolean forceKill = false;
    private static boolean killPending = false;
    private static boolean suppressed = false;

    public static boolean isEnabled() {
        // Needs keyboard input for this app and at least one of the three flags.
        return SpecialKeyboardEntry.INSTANCE.isInputForThisApp()
                && (forceKill || isKillPending() || suppressed);
    }

    private static boolean isKillPending() {
        return killPending;
    }

    public static boolean isActive() {
        // Unlike isEnabled, this ignores suppressed and counts the theme trial target instead.
        return forceKill || isKillPending() ||
                ThemeTrialWhitelist.getInstance().isThemeTrialTarget();
    }

    public static boolean isInSpecialState() {
        return getState() == STATE_SEL_IDOL_START
                || getState() == STATE_SENT_TIP;
    }

    public static void setForceKill(boolean forceKill) {
        PopupState.forceKill = forceKill;
        state = -1;
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KILL_POPUP_ANIM));
    }

    public static void setSuppressed(boolean suppressed1) {
        suppressed = suppressed1;
        state = -1;
    }

    public static void setKillPending(boolean killPending1) {
        killPending = killPending1;
        // Turning the flag on only posts the kill event; turning it off only resets the state to
        // -1.
        if (killPending1) {
            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.KILL_POPUP_ANIM));
        } else {
            state = -1;
        }
    }

    public static void setState(int state1) {
        state = state1;
    }
}
