/*
 * Final class with no members and no behavior.
 */
package input;

public final class PlaceholderHolder {}
