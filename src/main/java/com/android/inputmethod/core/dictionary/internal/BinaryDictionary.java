package com.android.inputmethod.core.dictionary.internal;

import android.util.Log;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.bralerix.inputmethod.keyboard.Key;

import input.ComposedData;
import input.SettingsValuesForSuggestion;
import prediction.PredictionResult;
import query.WordBuffer;
import suggestion.SuggestionResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A read-only word list with frequencies, loaded from a section (offset, length) of a dictionary
 * file. The file is plain UTF-8 text, one entry a line: the word, then whitespace or a tab, then
 * its frequency from 0 to 255; lines starting with '#' are comments. It answers completions of
 * the typed prefix and corrections of near misses (a small edit distance, where a key next to the
 * intended one on the keyboard costs half), best first by frequency.
 */
public class BinaryDictionary extends DictionaryInfo {
    private static final String TAG = "BinaryDictionary";
    private static final int MAX_RESULTS = 18;
    private static final int MAX_FREQUENCY = 255;

    private final Locale locale;
    private final boolean useFullEditDistance;
    /** The words as stored, with their frequency; lookups go through the lower-cased key. */
    private final Map<String, Integer> frequencies = new HashMap<>();
    private final Map<String, String> byLowerCase = new HashMap<>();
    private volatile boolean closed;

    public BinaryDictionary(String filename, long offset, long length, boolean useFullEditDistance,
                            Locale locale, String dictType) {
        super(dictType);
        this.locale = locale == null ? Locale.ROOT : locale;
        this.useFullEditDistance = useFullEditDistance;
        if (filename != null) {
            load(new File(filename), offset, length);
        }
    }

    private void load(File file, long offset, long length) {
        if (!file.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            long skipped = 0;
            while (skipped < offset) {
                long n = in.skip(offset - skipped);
                if (n <= 0) {
                    return;
                }
                skipped += n;
            }
            InputStream section = length > 0 ? new LimitedStream(in, length) : in;
            BufferedReader reader = new BufferedReader(new InputStreamReader(section, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                addLine(line.trim());
            }
        } catch (IOException e) {
            Log.e(TAG, "can not read dictionary " + file, e);
        }
    }

    private void addLine(String line) {
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        int split = line.length();
        for (int i = line.length() - 1; i > 0; i--) {
            if (Character.isWhitespace(line.charAt(i))) {
                split = i;
                break;
            }
        }
        String word = line.substring(0, split).trim();
        int frequency = MAX_FREQUENCY / 2;
        if (split < line.length()) {
            try {
                frequency = Math.max(0, Math.min(MAX_FREQUENCY, Integer.parseInt(line.substring(split).trim())));
            } catch (NumberFormatException e) {
                word = line;
            }
        }
        if (word.isEmpty()) {
            return;
        }
        Integer old = frequencies.get(word);
        if (old == null || old < frequency) {
            frequencies.put(word, frequency);
        }
        String key = word.toLowerCase(locale);
        String known = byLowerCase.get(key);
        if (known == null || frequencies.get(known) < frequency) {
            byLowerCase.put(key, word);
        }
    }

    @Override
    public boolean isAvailable() {
        return !closed && !frequencies.isEmpty();
    }

    @Override
    public boolean isValidWord(String word) {
        return getFrequency(word) >= 0;
    }

    @Override
    public int getFrequency(String word) {
        if (closed || word == null || word.isEmpty()) {
            return -1;
        }
        Integer frequency = frequencies.get(word);
        if (frequency == null) {
            String stored = byLowerCase.get(word.toLowerCase(locale));
            frequency = stored == null ? null : frequencies.get(stored);
        }
        return frequency == null ? -1 : frequency;
    }

    /**
     * Kinds as the suggestion pipeline reads them: 1 a correction (or the typed word itself), 2 a
     * completion of the typed prefix. Nothing is predicted from a word list, so an empty typed word
     * yields an empty list.
     */
    @Override
    public ArrayList<SuggestionResult.SuggestionItem> getSuggestions(ComposedData composedData, PredictionResult ngramContext,
                                                                    long proximityInfo, SettingsValuesForSuggestion settings,
                                                                    int sessionId, float weightForLocale,
                                                                    float[] inOutLanguageWeight) {
        ArrayList<SuggestionResult.SuggestionItem> result = new ArrayList<>();
        if (closed || composedData == null || composedData.typedWord.isEmpty()) {
            return result;
        }
        String typed = composedData.typedWord.toLowerCase(locale);
        Key[][] nearKeys = nearKeysOf(composedData, ProximityInfo.fromNativeProximityInfo(proximityInfo));
        float maxDistance = useFullEditDistance || typed.length() > 5 ? 2f : typed.length() > 2 ? 1f : 0.5f;
        for (Map.Entry<String, String> entry : byLowerCase.entrySet()) {
            String key = entry.getKey();
            int frequency = frequencies.get(entry.getValue());
            int kind;
            double weight;
            if (key.equals(typed)) {
                kind = 1;
                weight = 1.0;
            } else if (key.length() > typed.length() && key.startsWith(typed)) {
                kind = 2;
                weight = 0.6 * Math.pow(0.9, key.length() - typed.length());
            } else if (Math.abs(key.length() - typed.length()) <= maxDistance) {
                float distance = distance(typed, key, nearKeys);
                if (distance > maxDistance) {
                    continue;
                }
                kind = 1;
                weight = Math.pow(0.5, distance);
            } else {
                continue;
            }
            int score = (int) Math.round((frequency + 1) * 1000 * weight * weightForLocale);
            result.add(new SuggestionResult.SuggestionItem(entry.getValue(), "", score, kind, this, -1, -1));
        }
        Collections.sort(result, (a, b) -> Integer.compare(b.score, a.score));
        while (result.size() > MAX_RESULTS) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    /** For each typed character, the keys near its touch point, or null when it was not touched. */
    private static Key[][] nearKeysOf(ComposedData composedData, ProximityInfo proximityInfo) {
        WordBuffer pointers = composedData.inputPointers;
        if (proximityInfo == null || pointers == null) {
            return null;
        }
        Key[][] keys = new Key[pointers.size()][];
        for (int i = 0; i < pointers.size(); i++) {
            int x = pointers.getX(i);
            int y = pointers.getY(i);
            keys[i] = x < 0 || y < 0 ? null : proximityInfo.getNearestKeys(x, y);
        }
        return keys;
    }

    private static boolean isNear(Key[][] nearKeys, int index, char intended) {
        if (nearKeys == null || index >= nearKeys.length || nearKeys[index] == null) {
            return false;
        }
        for (Key key : nearKeys[index]) {
            if (Character.toLowerCase(key.getCode()) == intended) {
                return true;
            }
        }
        return false;
    }

    /**
     * Edit distance from typed to word (insert, delete, substitute, swap of two neighbours), where
     * substituting a key that lies next to the intended one, or missing the second of a doubled
     * letter, costs 0.5.
     */
    private static float distance(String typed, String word, Key[][] nearKeys) {
        int n = typed.length();
        int m = word.length();
        float[][] d = new float[n + 1][m + 1];
        for (int i = 0; i <= n; i++) {
            d[i][0] = i;
        }
        for (int j = 0; j <= m; j++) {
            d[0][j] = j;
        }
        for (int i = 1; i <= n; i++) {
            char t = typed.charAt(i - 1);
            for (int j = 1; j <= m; j++) {
                char w = word.charAt(j - 1);
                float substitute = t == w ? 0f : isNear(nearKeys, i - 1, w) ? 0.5f : 1f;
                float insert = j > 1 && w == word.charAt(j - 2) ? 0.5f : 1f;
                float best = Math.min(d[i - 1][j - 1] + substitute, Math.min(d[i - 1][j] + 1, d[i][j - 1] + insert));
                if (i > 1 && j > 1 && t == word.charAt(j - 2) && typed.charAt(i - 2) == w) {
                    best = Math.min(best, d[i - 2][j - 2] + 1);
                }
                d[i][j] = best;
            }
        }
        return d[n][m];
    }

    @Override
    public void close() {
        // The words stay: a lookup may still be running on the input thread; every method checks closed first.
        closed = true;
    }

    /** Reads at most limit bytes of the wrapped stream. */
    private static class LimitedStream extends InputStream {
        private final InputStream in;
        private long left;

        LimitedStream(InputStream in, long limit) {
            this.in = in;
            this.left = limit;
        }

        @Override
        public int read() throws IOException {
            if (left <= 0) {
                return -1;
            }
            int b = in.read();
            if (b >= 0) {
                left--;
            }
            return b;
        }

        @Override
        public int read(byte[] buffer, int off, int len) throws IOException {
            if (left <= 0) {
                return -1;
            }
            int n = in.read(buffer, off, (int) Math.min(len, left));
            if (n > 0) {
                left -= n;
            }
            return n;
        }
    }
}
