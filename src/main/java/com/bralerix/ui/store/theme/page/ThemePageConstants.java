/*
 * Declares an empty final class with no constants or members.
 */
package com.bralerix.ui.store.theme.page;

public final class ThemePageConstants {}
