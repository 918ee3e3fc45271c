/*
 * Eases a float from a start value to an end value over a fixed time window. It writes the result,
 * multiplied by the particle's scale, into the particle's floatValue.
 */
package app.animation2;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bralerix.effect.Particle;

public class FloatTween implements EffectAnimation {
    private float startValue;
    private float endValue;
    private long startTime;
    private long endTime;
    private long duration;
    private float delta;
    private Interpolator interpolator;

    /**
     *
     * @param interpolator 时间插值器，用于实现加速运动，减速运动，匀速运动等, 不传就默认线性插值的
     */
    public FloatTween(float startValue, float endValue, long startTime, long endTime, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startTime = startTime;
        this.endTime = endTime;
        // Duration and delta are computed once, so each apply call only divides, interpolates and
        // multiplies.
        this.duration = endTime - startTime;
        this.delta = endValue - startValue;
        this.interpolator = interpolator;
    }

    @Override
    public void apply(Particle particle, long nowTime) {
        // Times before the window clamp to the start value and times after it clamp to the end
        // value. Both are scaled like the eased values.
        if (nowTime < startTime) {
            particle.floatValue = startValue * particle.scale;
            return;
        }

        if (nowTime > endTime) {
            particle.floatValue = endValue * particle.scale;
            return;
        }

        long curTime = nowTime - startTime;
        // Example: startTime 100, endTime 300 and nowTime 200 give ratio 0.5. Linear easing from 0
        // to 10 then yields 5 before scaling. The ratio only stays finite when endTime is after
        // startTime.
        float ratio = curTime * 1.0f / duration;
        ratio = interpolator.getInterpolation(ratio);
        float curValue = startValue + delta * ratio;
        particle.floatValue = curValue * particle.scale;
    }

    public FloatTween(float startValue, float endValue, long startTime, long endTime) {
        // Without an interpolator the value moves at a constant rate.
        this(startValue, endValue, startTime, endTime, new LinearInterpolator());
    }

}
