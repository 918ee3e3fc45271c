/*
 * Eases an integer from a start value to an end value over a time window. The result goes into the
 * particle's intValue without the scale factor that the float tween applies.
 */
package app.animation2;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.bralerix.effect.Particle;

public class IntTween implements EffectAnimation {
    private int startValue;
    private int endValue;
    private long startTime;
    private long endTime;
    private float duration;
    private float delta;
    private Interpolator interpolator;

    /**
     * @param startValue  初始值
     * @param endValue    结束值
     * @param startTime   初始时间 ms
     * @param endTime     结束时间 ms
     * @param interpolator  时间插值器 加速，匀速，减速等，不设置默认是匀速直线的
     */
    public IntTween(int startValue, int endValue, long startTime, long endTime, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.startTime = startTime;
        this.endTime = endTime;
        // Duration and delta are kept as floats, so the ratio and the product below use float
        // arithmetic.
        this.duration = endTime - startTime;
        this.delta = endValue - startValue;
        this.interpolator = interpolator;
    }

    @Override
    public void apply(Particle particle, long nowTime) {
        // Outside the window the value clamps to the nearer end, unscaled.
        if (nowTime < startTime) {
            particle.intValue = startValue;
            return;
        }
        if (nowTime > endTime) {
            particle.intValue = endValue;
            return;
        }
        long curTime = nowTime - startTime;
        float ratio = curTime * 1.0f / duration;
        float interpolatedRatio = interpolator.getInterpolation(ratio);
        // The cast truncates toward zero. For example, 0 to 10 over 0..1000 ms at 250 ms gives
        // 2.5, which is stored as 2.
        int curValue = (int) (startValue + delta * interpolatedRatio);
        particle.intValue = curValue;
    }



    public IntTween(int startValue, int endValue, long startTime, long endTime) {
        // Without an interpolator the value moves at a constant rate.
        this(startValue, endValue, startTime, endTime, new LinearInterpolator());
    }
}
