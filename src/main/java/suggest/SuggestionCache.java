/*
 * Stores lists of top candidate words keyed by typed-word length, so the engine can check whether
 * a word was already offered and drop lengths that are no longer shorter than the current input.
 * create(true) gives the map-backed cache; create(false) gives a version that stores nothing and
 * reports nothing, which is the one the engine uses.
 */
package suggest;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Caches top candidates by typed-word length.
 */
interface SuggestionCache {

    static SuggestionCache create(boolean flag) {
        if (flag) {
            return new MapSuggestionCache();
        }
        return new NoopSuggestionCache();
    }

    void putWords(int length, List<String> candidates);

    boolean containsWord(String candidate);

    void trimToLength(String typedWord);

    Set<String> allWords();

    void reset();

    class MapSuggestionCache implements SuggestionCache {
        /**
         * One list per length; putWords for a length already present replaces its list.
         */
        private final Map<Integer, List<String>> entries = new HashMap<>();

        @Override
        public void putWords(int length, List<String> candidates) {
            entries.put(length, candidates);
        }

        @Override
        public boolean containsWord(String candidate) {
            // Linear scan with exact, case-sensitive equals over every stored word; the engine
            // lowercases words both when storing and when checking.
            for (List<String> list : entries.values()) {
                for (String value : list) {
                    if (candidate.equals(value)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public void trimToLength(String typedWord) {
            Iterator<Map.Entry<Integer, List<String>>> iterator = entries.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, List<String>> entry = iterator.next();
                // Keeps only lengths shorter than typedWord, so typed "abc" keeps lengths 0 to 2
                // and drops 3 and above.
                if (entry.getKey() >= typedWord.length()) {
                    iterator.remove();
                }
            }
        }

        @Override
        public Set<String> allWords() {
            // Builds a new set on each call, so words repeated across lengths collapse and changes
            // to the result do not reach the map.
            Set<String> set = new HashSet<>();
            for (List<String> list : entries.values()) {
                set.addAll(list);
            }
            return set;
        }

        @Override
        public void reset() {
            entries.clear();
        }
    }

    class NoopSuggestionCache implements SuggestionCache {
        /**
         * Nothing in this class fills it, so allWords returns the same empty set every time.
         */
        Set<String> words = new HashSet<>();

        @Override
        public void putWords(int length, List<String> candidates) {

        }

        @Override
        public boolean containsWord(String candidate) {
            return false;
        }

        @Override
        public void trimToLength(String typedWord) {

        }

        @Override
        public Set<String> allWords() {
            return words;
        }

        @Override
        public void reset() {

        }
    }
}
