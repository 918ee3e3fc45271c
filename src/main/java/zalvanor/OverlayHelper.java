/*
 * An empty final class with no members or behaviour.
 */
package zalvanor;

public final class OverlayHelper {
}
