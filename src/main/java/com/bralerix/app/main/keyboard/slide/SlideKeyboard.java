/*
 * Empty final class with no fields or methods.
 */
package com.bralerix.app.main.keyboard.slide;

public final class SlideKeyboard {
}
