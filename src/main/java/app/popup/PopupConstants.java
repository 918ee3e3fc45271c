/*
 * Declares an empty final class with no members in the popup package.
 */
package app.popup;

public final class PopupConstants {}
