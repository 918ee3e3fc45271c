package particle;

import com.bralerix.effect.Particle;

import java.util.Random;

/**
 * A particle initializer that can be used to randomize the scale of a new
 * particle.
 */
public class ScaleRandomizer implements ParticleInitializer {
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
    public ScaleRandomizer(float min, float max) {
        this.min = min;
        this.max = max;
    }

    /**
     * @see ParticleInitializer#apply(Particle, Random)
     */
    @Override
    public void apply(Particle p, Random r) {
        // nextFloat is in [0, 1), so the scale lies in [min, max). For example, with 0.5 to 1.5
        // and a draw of 0.25, the scale is 0.75.
        p.scale = r.nextFloat() * (max - min) + min;
    }
}
