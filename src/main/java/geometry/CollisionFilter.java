/*
 * Decides whether two fixtures collide, using their filter data.
 */
package geometry;

import org.jbox2d.dynamics.Filter;
import org.jbox2d.dynamics.Fixture;

public class CollisionFilter {
    public boolean shouldCollide(Fixture colliderA, Fixture colliderB) {
        Filter aMask = colliderA.getFilterData();
        Filter bMask = colliderB.getFilterData();
        // A shared nonzero group decides alone: a positive group always collides and a negative
        // one never does; otherwise each fixture's category must match the other's mask.
        if (aMask.groupIndex == bMask.groupIndex && aMask.groupIndex != 0) {
            return aMask.groupIndex > 0;
        } else {
            return (aMask.maskBits & bMask.categoryBits) != 0 && (aMask.categoryBits & bMask.maskBits) != 0;
        }
    }
}
