package geometry;

import physics.Collider;

/**
 * Predicate deciding whether a single collider passes the filter.
 */
public interface Filter2 {
    boolean matches(Collider collider);
}
