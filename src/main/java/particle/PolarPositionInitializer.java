package particle;

import com.bralerix.effect.Particle;

import java.util.Random;

/**
 * A polar position initializer to set particle position by degree range and radius range generating.
 */

public class PolarPositionInitializer implements ParticleInitializer {

    /**
     * The angle bounds are in degrees. The radius bounds are in the same units as the particle's x
     * and y.
     */
    private float minRadius, maxRadius;
    private int minAngle, maxAngle;

    /**
     * Constructor with radius range and degree range
     */
    public PolarPositionInitializer(float minRadius, float maxRadius, int minAngle, int maxAngle) {
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    @Override
    public void apply(Particle particle, Random r) {
        float degree = minAngle;
        if(maxAngle != minAngle) {
            // The angle is drawn from [minAngle, maxAngle - 1]. maxAngle must not be below
            // minAngle, or nextInt throws.
            degree = r.nextInt(maxAngle - minAngle) + minAngle;
        }
        float radian = (float) (degree * Math.PI / 180);

        float sx = r.nextFloat();
        // This gives a radius in [minRadius, maxRadius). For example, with a range of 2 to 10 and
        // a draw of 0.5, the radius is 6.
        double rx = sx * (maxRadius - minRadius) + minRadius; // 裂变半径
        particle.x = (float) (rx * Math.cos(radian));
        particle.y = (float) (rx * Math.sin(radian));
    }
}
