/*
 * Maps a touch point to a key of the KeyboardLayout given to setKeyboard, which must be called
 * before detectKey. detectKey shifts the point by the stored offsets, asks the layout for nearby
 * keys and picks one. When per-label counts exist and DynamicKeyAreaTracker is enabled, a
 * count-weighted center distance chooses a candidate that may override the key under the point,
 * and corrections are reported to the tracker. Otherwise only keys that contain the point compete.
 * Ranges are stored squared so they compare directly with squared distances.
 */
package com.bralerix.inputmethod.keyboard;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class KeyDetector {
    private KeyboardLayout keyboard;
    private int offsetX;
    private int offsetY;
    private final int normalRange;
    private final int precisionRange;
    private Map<String, Integer> keyCounts = new HashMap<>();
    private int totalCount;

    /**
     * Uses the same range for normal and precision lookups.
     */
    public KeyDetector(final float normalRange) {
        this(normalRange, normalRange);
    }

    public KeyDetector(final float normalRange, final float precisionRange) {
        // Squares the range and truncates it to int, so a range of 10.5 is stored as 110.
        this.normalRange = (int)(normalRange * normalRange);
        this.precisionRange = (int)(precisionRange * precisionRange);
    }

    /**
     * Returns the squared range, not the radius itself.
     */
    public int getRadius(boolean precision) {
        return precision ? precisionRange : normalRange;
    }

    public KeyboardLayout getKeyboard() {
        return keyboard;
    }

    public int adjustX(int x) {
        return x + offsetX;
    }

    public int adjustY(int y) {
        return y + offsetY;
    }

    /**
     * The offsets are truncated toward zero and then added to every coordinate passed to
     * detectKey.
     */
    public void setKeyboard(final KeyboardLayout keyboard, float keyOffsetX, float keyOffsetY) {
        if (keyboard == null) {
            throw new NullPointerException();
        }
        offsetX = (int)keyOffsetX;
        offsetY = (int)keyOffsetY;
        this.keyboard = keyboard;
    }

    public boolean isEnabled() {
        return false;
    }

    public Key detectKey(int x, int y, boolean ignoreDynamic, boolean updateCorrectionFlag) {
        x = adjustX(x);
        y = adjustY(y);
        Key candidate = null;
        Key exactTarget = null;
        int minDist = Integer.MAX_VALUE;
        int minAdjust = Integer.MAX_VALUE;

        // With dynamic key areas, distances are weighted by the recorded per-key counts
        if (totalCount != 0 && !ignoreDynamic && DynamicKeyAreaTracker.isEnabled()) {
            for (final Key key : keyboard.getNearbyKeys(x, y)) {
                int adjust = key.squaredDistanceToCenter(x, y);
                if (keyCounts.containsKey(key.getLabel())) {
                    // Halves the center distance, then adds back half of it scaled by the share of
                    // the total not held by this label, so frequent labels look closer. For
                    // example, distance 400, total 10 and count 6 give 200 + 400*4/10/2 = 280,
                    // while a count of 0 keeps 400.
                    adjust = adjust / 2 + adjust * (totalCount - keyCounts.get(key.getLabel())) / totalCount / 2;
                }

                if (key.isOnKey(x, y)) {
                    int d = key.squaredDistanceToEdge(x, y);
                    // Among keys containing the point, the smallest edge distance wins, and an
                    // equal distance goes to the higher code.
                    if (exactTarget == null || d < minDist || (d == minDist && key.getCode() > exactTarget.getCode())) {
                        minDist = d;
                        exactTarget = key;
                    }
                }

                if (adjust > minAdjust) continue;

                // When the weighted distances are equal, the key with the higher code replaces the
                // current candidate.
                if (candidate != null && adjust >= minAdjust && key.getCode() <= candidate.getCode()) continue;

                minAdjust = adjust;
                candidate = key;
            }

            // The candidate is returned instead of the key under the point when it has a count and
            // one of these holds: no key is under the point, the key under it has no count, or the
            // candidate's count is higher. Otherwise control falls through to return the key under
            // the point, which may be null.
            if (candidate != null) {
                if (keyCounts.containsKey(candidate.getLabel())) {
                    if (exactTarget == null) {
                        if (updateCorrectionFlag) {
                            DynamicKeyAreaTracker.recordCorrection(candidate.getLabel(), "null");
                        }
                        return candidate;
                    }

                    if (!TextUtils.equals(candidate.getLabel(), exactTarget.getLabel())) {
                        if (!keyCounts.containsKey(exactTarget.getLabel())) {
                            if (updateCorrectionFlag) {
                                DynamicKeyAreaTracker.recordCorrection(candidate.getLabel(), exactTarget.getLabel());
                            }

                            return candidate;
                        } else if (keyCounts.get(candidate.getLabel()) > keyCounts.get(exactTarget.getLabel())) {
                            if (updateCorrectionFlag) {
                                DynamicKeyAreaTracker.recordCorrection(candidate.getLabel(), exactTarget.getLabel());
                            }

                            return candidate;
                        } else {
                            if (updateCorrectionFlag) {
                                DynamicKeyAreaTracker.onScrollIdle();
                            }
                        }
                    }
                } else {
                    if (updateCorrectionFlag) {
                        if (exactTarget == null || !TextUtils.equals(candidate.getLabel(), exactTarget.getLabel())) {
                            DynamicKeyAreaTracker.onScrollIdle();
                        }
                    }
                }
            }

            // Skipped when the exact key is the delete key.
            if (updateCorrectionFlag && (exactTarget == null || exactTarget.getCode() != Key.CODE_DELETE)) {
                DynamicKeyAreaTracker.clearCorrectionFlag();
                DynamicKeyAreaTracker.onWordCommitted(candidate);
            }

            return exactTarget;
        }

        for (final Key key : keyboard.getNearbyKeys(x, y)) {
            if (!key.isOnKey(x, y)) continue;

            final int dist = key.squaredDistanceToEdge(x, y);
            // Farther keys are skipped here, so the test below replaces the candidate on a shorter
            // distance or, on a tie, on a higher code.
            if (dist > minDist)
                continue;

            if (candidate == null
                    || dist < minDist
                    || key.getCode() > candidate.getCode()) {
                candidate = key;
                minDist = dist;
            }

            if (!updateCorrectionFlag || -5 == candidate.getCode()) {
                continue;
            }

            DynamicKeyAreaTracker.clearCorrectionFlag();
        }

        return candidate;
    }
}
