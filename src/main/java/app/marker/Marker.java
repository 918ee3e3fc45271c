/*
 * Declares an empty final class with no members.
 */
package app.marker;

public final class Marker {
}
