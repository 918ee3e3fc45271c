/*
 * Single-method predicate that decides whether an integer key is accepted.
 */
package geometry;

public interface KeyMatcher {
    boolean accepts(int key);
}
