/*
 * Declares the empty final class ThemeDefaults, which has no fields or methods.
 */
package theme;

public final class ThemeDefaults {}
