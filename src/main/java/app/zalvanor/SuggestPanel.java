/*
 * Declares an empty final class with no fields or methods.
 */
package app.zalvanor;

public final class SuggestPanel {
}
