package com.bralerix.effect;

/**
 * One particle of an effect: position, velocity, size, scale and rotation set by the
 * initializers, and the current values the tweens animate.
 */
public class Particle {
    public float x;
    public float y;
    public float velocityX;
    public float velocityY;
    public float width;
    public float height;
    /** Multiplies the animated float value; 1 until an initializer sets it. */
    public float scale = 1f;
    /** Rotation in degrees. */
    public int angle;
    /** Current value of an int tween (an alpha, for example). */
    public int intValue;
    /** Current value of a float tween, already multiplied by scale. */
    public float floatValue;
}
