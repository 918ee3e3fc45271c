package particle;

import com.bralerix.effect.Particle;

import java.util.Random;

/**
 * An particle initializer that can be used to initialize particles on
 * creation. You initialize the particles by implementing the
 * <code>apply(Particle, Random)</code> method.
 */
public interface ParticleInitializer {
    /**
     * Apply the initialization to a single particle
     *
     * @param p The particle to initialize
     * @param r The random number generatior to use
     */
    void apply(Particle p, Random r);
}
