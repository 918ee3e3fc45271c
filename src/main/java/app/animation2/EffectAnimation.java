/*
 * Sets a particle's animated value for a given time.
 */
package app.animation2;

import com.bralerix.effect.Particle;

public interface EffectAnimation {
    void apply(Particle particle, long nowTime);
}
