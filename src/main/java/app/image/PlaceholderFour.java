/*
 * Empty final class whose only member is a public no-argument constructor.
 */
package app.image;

public final class PlaceholderFour {
    public PlaceholderFour() {
    }
}
