/*
 * Gives each particle a random velocity whose length is drawn between the two radii and whose
 * direction is a whole degree from the angle range, and sets the particle's angle 90 degrees past
 * that direction.
 */
package particle;

import com.bralerix.effect.Particle;

import java.util.Random;

/**
 * A particle initializer to set particle velocity and direction by degree range and radius range generating.
 */

public class DirectionalInitializer implements ParticleInitializer {

    private float minRadius, maxRadius;
    private int minAngle, maxAngle;

    public DirectionalInitializer(float minRadius, float maxRadius, int minAngle, int maxAngle) {
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;

        // Shifts both bounds by 360 until minAngle is non-negative, keeping the span, e.g. -30..30
        // becomes 330..390; a still-negative maxAngle is then lifted alone, and reversed bounds
        // are swapped.
        while (this.minAngle < 0) {
            this.minAngle += 360;
            this.maxAngle += 360;
        }
        while (this.maxAngle < 0) {
            this.maxAngle += 360;
        }
        if (this.minAngle > this.maxAngle) {
            int t = this.minAngle;
            this.minAngle = this.maxAngle;
            this.maxAngle = t;
        }
    }

    @Override
    public void apply(Particle p, Random r) {
        float shuffle = r.nextFloat();
        float rx = shuffle * (maxRadius - minRadius) + minRadius; // 裂变半径

        int degree = minAngle;
        if(maxAngle != minAngle) {
            // nextInt excludes its bound, so the degree falls in [minAngle, maxAngle).
            degree = r.nextInt(maxAngle - minAngle) + minAngle;
        }
        double radian = Math.toRadians(degree);
        p.velocityX = (float)(rx * Math.cos(radian));
        p.velocityY = (float)(rx * Math.sin(radian));
        p.angle = degree + 90;
    }
}
