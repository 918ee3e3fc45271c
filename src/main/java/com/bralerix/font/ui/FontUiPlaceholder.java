/*
 * Declares an empty, final class in the font UI package.
 */
package com.bralerix.font.ui;

public final class FontUiPlaceholder {
}
