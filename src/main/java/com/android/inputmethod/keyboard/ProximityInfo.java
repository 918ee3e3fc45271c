package com.android.inputmethod.keyboard;

import com.bralerix.inputmethod.keyboard.Key;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Which keys lie near each point of a keyboard. The keyboard is cut into gridWidth x gridHeight
 * cells; each cell keeps the keys whose slot comes within one common key width of it, so a touch
 * only has to be tested against the keys of its cell. There is no native dictionary code here:
 * getNativeProximityInfo answers a handle that the Java dictionaries turn back into this object
 * (fromNativeProximityInfo) to weigh near-miss keys.
 */
public class ProximityInfo {
    private static final Key[] EMPTY = new Key[0];
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    private static final Map<Long, WeakReference<ProximityInfo>> HANDLES = new ConcurrentHashMap<>();

    private final long handle = NEXT_HANDLE.getAndIncrement();

    private final String localeStr;
    private final int gridWidth;
    private final int gridHeight;
    private final int cellWidth;
    private final int cellHeight;
    private final int keyboardWidth;
    private final int keyboardHeight;
    private final Key[] keys;
    private final Key[][] gridNeighbors;

    public ProximityInfo(String localeStr, int gridWidth, int gridHeight, int minWidth, int height,
                         int mostCommonKeyWidth, int mostCommonKeyHeight, Key[] keys, float[] touchPositionCorrection) {
        this.localeStr = localeStr;
        this.gridWidth = gridWidth;
        this.gridHeight = gridHeight;
        this.keyboardWidth = minWidth;
        this.keyboardHeight = height;
        this.cellWidth = Math.max(1, (minWidth + gridWidth - 1) / gridWidth);
        this.cellHeight = Math.max(1, (height + gridHeight - 1) / gridHeight);
        this.keys = keys;
        this.gridNeighbors = new Key[gridWidth * gridHeight][];
        HANDLES.put(handle, new WeakReference<>(this));
        int threshold = mostCommonKeyWidth * mostCommonKeyWidth;
        ArrayList<Key> cell = new ArrayList<>();
        for (int gy = 0; gy < gridHeight; gy++) {
            for (int gx = 0; gx < gridWidth; gx++) {
                int centerX = gx * cellWidth + cellWidth / 2;
                int centerY = gy * cellHeight + cellHeight / 2;
                cell.clear();
                for (Key key : keys) {
                    if (key.isSpacer()) continue;
                    if (key.squaredDistanceToEdge(centerX, centerY) < threshold) {
                        cell.add(key);
                    }
                }
                gridNeighbors[gy * gridWidth + gx] = cell.toArray(EMPTY);
            }
        }
    }

    /** The keys near (x, y), a point inside the keyboard. */
    public Key[] getNearestKeys(int x, int y) {
        if (x < 0 || y < 0 || x >= keyboardWidth || y >= keyboardHeight) {
            return EMPTY;
        }
        int index = (y / cellHeight) * gridWidth + (x / cellWidth);
        if (index >= gridNeighbors.length) {
            return EMPTY;
        }
        return gridNeighbors[index];
    }

    public Key[] getKeys() {
        return keys;
    }

    public String getLocale() {
        return localeStr;
    }

    public long getNativeProximityInfo() {
        return handle;
    }

    /** The keyboard a handle from getNativeProximityInfo stands for, or null once it is gone. */
    public static ProximityInfo fromNativeProximityInfo(long handle) {
        WeakReference<ProximityInfo> ref = HANDLES.get(handle);
        return ref == null ? null : ref.get();
    }
}
