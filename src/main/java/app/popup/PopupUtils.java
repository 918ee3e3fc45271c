/*
 * Declares a final class with no members, state or behavior.
 */
package app.popup;

public final class PopupUtils {
}
