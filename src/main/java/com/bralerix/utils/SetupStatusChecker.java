package com.bralerix.utils;

/**
 * Whether the keyboard was closed again after a try-out screen showed it (set when the keyboard
 * hides on that screen).
 */
public class SetupStatusChecker {

    private static volatile boolean sStatus;

    public static void setStatus(boolean status) {
        sStatus = status;
    }

    public static boolean getStatus() {
        return sStatus;
    }
}
