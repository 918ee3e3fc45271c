package com.bralerix.event.app;

/**
 * Reports the camera permission request of the transparent (camera background) keyboard theme.
 */
public class TransparentKeyboardPermissionEventReporter extends PermissionEventReporter {

    public TransparentKeyboardPermissionEventReporter() {
        super("transparent_keyboard_permission");
    }
}
