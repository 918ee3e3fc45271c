/*
 * Declares an empty final class with no members.
 */
package com.bralerix.ui.themedetailpop;

public final class ThemeDetailPopUtil {
}
