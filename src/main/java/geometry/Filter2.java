/*
 * Single-method test that accepts or rejects one physics fixture.
 */
package geometry;

import org.jbox2d.dynamics.Fixture;

public interface Filter2 {
    boolean matches(Fixture collider);
}
