package com.android.inputmethod.latin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * A next-word model read from a model file: its vocabulary (word ids in the order of the file,
 * most frequent first) and the word pairs it knows. The neural part (the .lm.body and .kc.body
 * files beside it) needs the native rnn_dict library, which this build does not have; the model
 * therefore predicts from the pairs and the vocabulary alone.
 */
public class RnnModel {
    private static final Pattern SYMBOL = Pattern.compile("[\\p{P}\\p{S}\\d]+|<[^>]*>");

    private final Map<String, Integer> bigramToId;
    private final Map<String, Integer> wordToId;
    private final Map<Integer, String> idToWord;
    private final String lmPath;
    private final String kcPath;
    private final Locale locale;
    private volatile boolean closed;

    public RnnModel(Map<String, Integer> bigramToId, Map<String, Integer> wordToId, Map<Integer, String> idToWord,
                    String lmPath, String kcPath, Locale locale) {
        this.bigramToId = bigramToId;
        this.wordToId = wordToId;
        this.idToWord = idToWord;
        this.lmPath = lmPath;
        this.kcPath = kcPath;
        this.locale = locale;
    }

    /** Punctuation, symbols, numbers and the model's own markers such as "<unk>". */
    public static boolean isSymbol(String word) {
        return word == null || word.isEmpty() || SYMBOL.matcher(word).matches();
    }

    public boolean isReady() {
        return !closed && !wordToId.isEmpty();
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Up to max words that may come after previousWord and start with prefix: first those the model
     * saw after previousWord, then the vocabulary, each in the model's order.
     */
    public List<String> predict(String previousWord, String prefix, int max) {
        List<String> words = new ArrayList<>();
        if (closed) {
            return words;
        }
        String start = prefix == null ? "" : prefix;
        if (previousWord != null && !previousWord.isEmpty()) {
            TreeMap<Integer, String> following = new TreeMap<>();
            String key = previousWord + " ";
            for (Map.Entry<String, Integer> entry : bigramToId.entrySet()) {
                if (entry.getKey().startsWith(key)) {
                    String next = entry.getKey().substring(key.length());
                    if (next.startsWith(start)) {
                        following.put(entry.getValue(), next);
                    }
                }
            }
            for (String next : following.values()) {
                if (words.size() >= max) {
                    return words;
                }
                if (!words.contains(next)) {
                    words.add(next);
                }
            }
        }
        if (!start.isEmpty()) {
            for (int id = 0; id < idToWord.size() && words.size() < max; id++) {
                String word = idToWord.get(id);
                if (word != null && word.startsWith(start) && !words.contains(word)) {
                    words.add(word);
                }
            }
        }
        return words;
    }

    /** Lets go of the model; it predicts nothing afterwards. */
    public void close() {
        closed = true;
    }
}
