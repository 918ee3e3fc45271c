/*
 * Holds the fixed geometry and keys of one keyboard, copied from a KeyboardBuilder in the
 * constructor, plus a mutable paused flag. Keys are flattened into arrays and fed to a
 * ProximityInfo, which getNearbyKeys queries after clamping the point into the keyboard bounds.
 * getKeyAt and containsKey share a code-to-key SparseArray cache and synchronize on it, so the
 * cache is only read and filled under its lock.
 */
package com.bralerix.inputmethod.keyboard;

import android.util.SparseArray;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.bralerix.utils.CollectionFactory;

import java.util.ArrayList;
import java.util.Set;

import keyboardparams.KeyLabels;
import keys.KeyIconSet;
import keyboardparams.KeyboardBuilder;
import keyboardparams.KeyboardMode;

public class KeyboardLayout {
    public final int horizontalGap;
    private final Key[] keys;
    public final KeyLabels keyLabels;

    public final KeyboardMode keyboardMode;
    public final int keyBorderX;
    private final SparseArray<Key> keyCache = CollectionFactory.newSparseArray();
    public final int keyBorderY;
    public final int height;
    public final int width;
    public final int mostCommonKeyWidth;
    public final int mostCommonKeyHeight;
    public final int verticalGap;
    public final int rowOffset;
    public final int columnOffset;
    private boolean paused;
    private final ProximityInfo proximityInfo;
    public final KeyboardId layoutId;
    public final Key[] popupKeys;
    public final Key[] specialKeys;
    public final int rowCount;
    /** The icons of this keyboard's keys, by icon id. */
    public final KeyIconSet iconsSet = new KeyIconSet();
    /** Space above the first row, in px. */
    public final int topPadding;
    private boolean touchable;

    public KeyboardLayout(KeyboardBuilder builder) {
        layoutId = builder.id;
        rowCount = builder.rowCount;
        height = builder.height;
        width = builder.width;
        horizontalGap = builder.horizontalGap;
        verticalGap = builder.verticalGap;
        mostCommonKeyHeight = builder.mostCommonKeyHeight;
        mostCommonKeyWidth = builder.mostCommonKeyWidth;
        keyBorderX = builder.keyBorderX;
        keyBorderY = builder.keyBorderY;
        // Takes the builder's keyBorderY, so this value always equals keyBorderY.
        topPadding = builder.keyBorderY;
        keyboardMode = builder.keyboardMode;
        rowOffset = builder.rowOffset;
        columnOffset = builder.columnOffset;
        Set<Key> keySet = builder.keys;
        Key[] keyArray = new Key[keySet.size()];
        // The order of the elements follows the set's iteration order.
        keys = keySet.toArray(keyArray);
        ArrayList<Key> keyList = builder.popupKeys;
        Key[] popArray = new Key[keyList.size()];
        popupKeys = keyList.toArray(popArray);
        ArrayList<Key> specialList = builder.specialKeys;
        Key[] specialArray = new Key[specialList.size()];
        specialKeys = specialList.toArray(specialArray);
        keyLabels = builder.keyLabels;
        // The proximity grid is built once here from the key array and is never rebuilt.
        proximityInfo = new ProximityInfo(builder.id.locale.toString(), builder.gridWidth, builder.gridHeight, width,
                height, mostCommonKeyWidth, mostCommonKeyHeight, keys,
                builder.touchCorrection);
        touchable = builder.touchable;
    }

    public void setPaused(boolean paused) {
        this .paused = paused;
    }

    public Key getKeyAt(int code) {
        // code -13 never resolves to a key
        if (-13 == code) {
            return null;
        }

        Key key;
        synchronized(keyCache) {
            int index = keyCache.indexOfKey(code);
            // On a cache miss, scans all keys in order for the first key with this code.
            if (index < 0) {
                key = null;
                for (Key k : getKeys()) {
                    if (k.getCode() == code) {
                        key = k;
                        break;
                    }
                }
                // Caches the result even when it is null, so an unknown code is scanned only once
                // and later calls hit the cache entry.
                keyCache.put(code, key);
            } else {
                key = keyCache.valueAt(index);
            }
        }
        return key;
    }

    public Key[] getKeys() {
        return keys;
    }

    public Key[] getNearbyKeys(int x, int y) {
        // Clamps the point into [0, width-1] and [0, height-1]; for example, x = -5 becomes 0 and
        // x = width becomes width - 1.
        x = Math.max(0, Math.min(x, width - 1));
        y = Math.max(0, Math.min(y, height - 1));
        return proximityInfo.getNearestKeys(x, y);
    }

    public ProximityInfo getProximityInfo() {
        return proximityInfo;
    }

    public boolean isTouchable() {
        return touchable;
    }

    public boolean containsKey(Key key) {
        synchronized (keyCache) {
            // Checks the cached values first, then scans all keys by reference. A hit is cached
            // under its code so that later getKeyAt calls find it.
            if (keyCache.indexOfValue(key) >= 0) {
                return true;
            }
            for (Key k : getKeys()) {
                if (k == key) {
                    keyCache.put(k.getCode(), k);
                    return true;
                }
            }
            return false;
        }
    }

    public boolean getPaused() {
        return paused;
    }

    @Override
    public String toString() {
        return layoutId.toString();
    }
}
