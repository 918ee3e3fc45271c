/*
 * Holds two float arrays, each allocated at Sizes.maxCount length on construction.
 */
package geometry;

import config.Sizes;

public class FloatPair {
    public float[] firstValues;
    public float[] secondValues;

    public FloatPair() {
        this.firstValues = new float[Sizes.maxCount];
        this.secondValues = new float[Sizes.maxCount];
    }
}
