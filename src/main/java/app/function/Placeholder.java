/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package app.function;

public final class Placeholder {
}
