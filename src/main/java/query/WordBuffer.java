package query;

import java.util.Arrays;

/**
 * The touch points of a word, one per typed code point (x, y in keyboard coordinates; -1 when the
 * character did not come from a touch).
 */
public class WordBuffer {
    private int[] xs;
    private int[] ys;
    private int size;

    public WordBuffer(int capacity) {
        xs = new int[Math.max(1, capacity)];
        ys = new int[Math.max(1, capacity)];
    }

    public void add(int x, int y) {
        if (size == xs.length) {
            xs = Arrays.copyOf(xs, size * 2);
            ys = Arrays.copyOf(ys, size * 2);
        }
        xs[size] = x;
        ys[size] = y;
        size++;
    }

    public int size() {
        return size;
    }

    public int getX(int index) {
        return xs[index];
    }

    public int getY(int index) {
        return ys[index];
    }
}
