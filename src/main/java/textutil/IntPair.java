/*
 * Treats a two-element int array as a pair; create allocates one, and the other methods read or
 * write slots 0 and 1 without checks.
 */
package textutil;

/**
 * Provides functionality for managing pairs of integers.
 */
public final class IntPair {

    public static void copy(int[] p_1, int[] p_2) {
        p_1[  0 ] = p_2[  0 ];
        p_1[ 1] = p_2[1];
    }

    public static int[] create () {
        return new int[ 2 ];
    }

    public static void set (int[] p, int v1, int v2) {
        p[ 0 ] = v1;
        p[ 1] = v2;
    }

    public static int getFirst (int[] p) {
        return p[ 0 ];
    }

    public static int getSecond (int[] p) {
        return p[ 1];
    }
}
