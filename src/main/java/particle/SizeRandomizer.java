package particle;

import com.bralerix.effect.Particle;

import java.util.Random;

/**
 * A particle initializer that can be used to randomize the size of a new
 * particle.
 */
public class SizeRandomizer implements ParticleInitializer {
    /**
     * The min size to use
     */
    private float min;
    /**
     * The max size to use
     */
    private float max;

    /**
     * Create a new particle randomizer based on a size range
     *
     * @param min The min size to apply
     * @param max The max size to apply
     */
    public SizeRandomizer(float min, float max) {
        this.min = min;
        this.max = max;
    }

    /**
     * @see ParticleInitializer#apply(Particle, Random)
     */
    @Override
    public void apply(Particle p, Random r) {
        // A single draw is used for both width and height, so the particle stays square. The size
        // lies in [min, max).
        p.width = p.height = r.nextFloat() * (max - min) + min;
    }
}
