package particle;

import com.bralerix.effect.Particle;

import java.util.Random;

/**
 * A simple particle initializer to set an interger value between a range
 * of possible values.
 */
public class IntRangeInitializer implements ParticleInitializer {
    /**
     * The minimum value the generate
     */
    private int min;
    /**
     * The maximum value the generate
     */
    private int max;

    /**
     * Construct an initialzier that will set some integer field
     * in the range provided
     *
     * @param min The minimum value to set
     * @param max The maximum value that can be set
     */
    public IntRangeInitializer(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * @see ParticleInitializer#apply(Particle, Random)
     */
    @Override
    public void apply(Particle p, Random r) {
        int val = min;
        if (min != max) {
            // The upper bound is exclusive. For example, min 0 and max 360 gives 0 to 359. max
            // below min makes nextInt throw.
            val = r.nextInt(max - min) + min;
        }
        // The generated value is always written to the particle's angle.
        p.angle = val;
    }
}
