/*
 * An empty final class with no members or behaviour.
 */
package app.bootstrap;

public final class Holder {
}
