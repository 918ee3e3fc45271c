/*
 * Keeps a per-locale learned dictionary in two maps held in memory, words and bigrams, and mirrors
 * them to a tab-separated text file. The constructor reads the file once. learn and removeWord
 * change the maps and then rewrite the whole file, so the file matches memory after each change.
 * getSuggestions either completes a typed prefix from words or, with nothing typed, predicts from
 * bigrams. Every method that touches the maps is synchronized on the instance.
 */
package history;

import android.content.Context;
import android.util.Log;

import com.android.inputmethod.core.dictionary.internal.DictionaryInfo;

import input.ComposedData;
import input.SettingsValuesForSuggestion;
import prediction.PredictionResult;
import suggestion.SuggestionResult;
import userdict.BlockingDictionary;
import userdict.HistoryDictionary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A dictionary the keyboard learns while the user types, kept per locale in a small file: each
 * word with how often it was committed and when last, and which word followed which. The history
 * dictionary suggests from it; the blocking dictionary keeps the words the user refused to have
 * corrected.
 */
public abstract class UserHistoryDictionary extends DictionaryInfo {
    private static final String TAG = "UserHistoryDictionary";

    /**
     * Used for case-insensitive matching in isValidWord and getSuggestions; never null after
     * construction.
     */
    protected final Locale locale;
    private final File file;
    /** word -> {count, last timestamp in seconds} */
    protected final Map<String, int[]> words = new HashMap<>();
    /** previous word -> (word -> count) */
    protected final Map<String, Map<String, Integer>> bigrams = new HashMap<>();

    /**
     * load runs last and from this constructor, so a subclass's own fields are not yet set while
     * the file is read. With name "history" and locale en_US the file is
     * user_dicts/history_en_US.txt.
     */
    protected UserHistoryDictionary(Context context, String dictType, String name, Locale locale) {
        super(dictType);
        this.locale = locale == null ? Locale.ROOT : locale;
        File dir = new File(context.getFilesDir(), "user_dicts");
        dir.mkdirs();
        this.file = new File(dir, name + "_" + this.locale + ".txt");
        load();
    }

    public static DictionaryInfo createHistory(Context context, String localeString) {
        return new HistoryDictionary(context, toLocale(localeString));
    }

    public static DictionaryInfo createHistory(Context context, Locale locale) {
        return new HistoryDictionary(context, locale);
    }

    public static DictionaryInfo createBlocking(Context context, Locale locale) {
        return new BlockingDictionary(context, locale);
    }

    /**
     * Splits on underscores into at most three parts, so "en_US" gives language en and country US,
     * and anything after a second underscore stays in the variant.
     */
    private static Locale toLocale(String localeString) {
        String[] parts = localeString == null ? new String[]{""} : localeString.split("_", 3);
        return parts.length == 1 ? new Locale(parts[0]) : parts.length == 2 ? new Locale(parts[0], parts[1])
                : new Locale(parts[0], parts[1], parts[2]);
    }

    /**
     * Each line is a tag and three tab-separated fields: "w word count timestamp" or "b previous
     * word count"; lines of any other shape are skipped. A number that does not parse stops
     * reading at that line, and the entries read before it are kept.
     */
    private synchronized void load() {
        // With no file yet, both maps stay empty.
        if (!file.isFile()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split("\t");
                if (f.length == 4 && "w".equals(f[0])) {
                    words.put(f[1], new int[]{Integer.parseInt(f[2]), Integer.parseInt(f[3])});
                } else if (f.length == 4 && "b".equals(f[0])) {
                    bigrams.computeIfAbsent(f[1], k -> new HashMap<>()).put(f[2], Integer.parseInt(f[3]));
                }
            }
        } catch (IOException | NumberFormatException e) {
            Log.e(TAG, "can not read " + file, e);
        }
    }

    /**
     * FileOutputStream truncates the file, and then every word and every bigram pair is written
     * back in the format load reads.
     */
    protected synchronized void save() {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, int[]> e : words.entrySet()) {
                out.write("w\t" + e.getKey() + "\t" + e.getValue()[0] + "\t" + e.getValue()[1] + "\n");
            }
            for (Map.Entry<String, Map<String, Integer>> e : bigrams.entrySet()) {
                for (Map.Entry<String, Integer> next : e.getValue().entrySet()) {
                    out.write("b\t" + e.getKey() + "\t" + next.getKey() + "\t" + next.getValue() + "\n");
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "can not write " + file, e);
        }
    }

    /** Records one use of word after the nearest word of ngramContext. */
    protected synchronized void learn(PredictionResult ngramContext, String word, int timestamp) {
        // The first use stores count 1; each later use adds one and replaces the timestamp.
        int[] entry = words.get(word);
        if (entry == null) {
            words.put(word, new int[]{1, timestamp});
        } else {
            entry[0]++;
            entry[1] = timestamp;
        }
        // Only a non-empty previous word is recorded, so bigrams never gets an empty key; merge
        // starts a new pair at 1 and otherwise adds 1.
        CharSequence prev = ngramContext == null ? null : ngramContext.getNthPreviousWord(1);
        if (prev != null && prev.length() > 0) {
            bigrams.computeIfAbsent(prev.toString(), k -> new HashMap<>()).merge(word, 1, Integer::sum);
        }
        save();
    }

    /** Forgets word. */
    public synchronized void removeWord(String word) {
        if (word == null) {
            return;
        }
        // Removes the word from words and as a follower under every previous word; the |= keeps
        // changed true once any removal succeeds, so the file is rewritten only then.
        boolean changed = words.remove(word) != null;
        for (Map<String, Integer> next : bigrams.values()) {
            changed |= next.remove(word) != null;
        }
        if (changed) {
            save();
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public synchronized boolean isValidWord(String word) {
        // Words are stored as committed, so "Hello" is valid if either "Hello" or "hello" was
        // learned.
        return word != null && (words.containsKey(word) || words.containsKey(word.toLowerCase(locale)));
    }

    /** 120 for a word used once, rising by 20 for each further use, up to 255. */
    @Override
    public synchronized int getFrequency(String word) {
        // Returns -1 for an unknown word. With three uses the result is min(255, 100 + 60) = 160.
        int[] entry = word == null ? null : words.get(word);
        return entry == null ? -1 : Math.min(255, 100 + 20 * entry[0]);
    }

    /**
     * With a typed word: the learned words it starts (kind 2) or equals (kind 1). With nothing
     * typed: the words that followed the previous word (kind 8), scored by how often.
     */
    @Override
    public synchronized ArrayList<SuggestionResult.SuggestionItem> getSuggestions(ComposedData composedData, PredictionResult ngramContext,
                                                                                 long proximityInfo, SettingsValuesForSuggestion settings,
                                                                                 int sessionId, float weightForLocale,
                                                                                 float[] inOutLanguageWeight) {
        ArrayList<SuggestionResult.SuggestionItem> result = new ArrayList<>();
        // ComposedData never holds a null typedWord, so the prediction branch is taken only for
        // empty input or a missing composedData.
        String typed = composedData == null ? "" : composedData.typedWord.toLowerCase(locale);
        if (typed.isEmpty()) {
            CharSequence prev = ngramContext == null ? null : ngramContext.getNthPreviousWord(1);
            Map<String, Integer> next = prev == null ? null : bigrams.get(prev.toString());
            if (next != null) {
                for (Map.Entry<String, Integer> e : next.entrySet()) {
                    // The score is 100 per recorded follow, so a pair seen 3 times scores 300.
                    result.add(new SuggestionResult.SuggestionItem(e.getKey(), "", 100 * e.getValue(), 8, this, -1, -1));
                }
            }
        } else {
            for (String word : words.keySet()) {
                // Matching compares lowercase forms but returns the word as learned, so typing
                // "new" offers "Newton".
                String key = word.toLowerCase(locale);
                if (key.startsWith(typed)) {
                    int kind = key.length() == typed.length() ? 1 : 2;
                    // A word used twice has frequency 140 and scores 141000.
                    result.add(new SuggestionResult.SuggestionItem(word, "", (getFrequency(word) + 1) * 1000, kind, this, -1, -1));
                }
            }
        }
        // Highest score first. Entries with equal scores stay in map iteration order, which is
        // unspecified.
        Collections.sort(result, (a, b) -> Integer.compare(b.score, a.score));
        return result;
    }

    /**
     * Clears memory only. The file keeps everything, because every change was saved when it was
     * made.
     */
    @Override
    public synchronized void close() {
        words.clear();
        bigrams.clear();
    }
}
