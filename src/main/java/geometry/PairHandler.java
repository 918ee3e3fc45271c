/*
 * Callback that receives two untyped objects at once and returns nothing.
 */
package geometry;

public interface PairHandler {
    void accept(Object p1, Object p2);
}
