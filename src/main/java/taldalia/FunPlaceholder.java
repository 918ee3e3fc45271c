/*
 * Declares an empty final class with no members.
 */
package taldalia;

public final class FunPlaceholder {
}
