/*
 * Adds predictions from a locale's model file to the candidates built by NextWordSuggester.
 * setLocale and loadDictionary resolve the model path for the locale. A cached model is switched
 * to at once; otherwise a load is queued on a one-thread executor, which retries with growing
 * delays while free memory is low. requestedKey holds the latest wanted path, and a finished load
 * for any other path is closed instead of installed. Candidate queries go through the synchronized
 * getSuggestionsForInput, which shares dictionary and dictCache with the load tasks under the
 * instance monitor.
 */
package suggest;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.RnnPredictor;
import com.android.inputmethod.latin.RnnModel;
import com.android.inputmethod.latin.WordComposer;

import suggestion.SuggestionCollector;
import input.SettingsValuesForSuggestion;
import app.dictionary.DictionaryFacilitator;
import app.dictionary.DictionaryManager;
import engine.EngineManager;
import engine.EngineResult;
import engine.ServiceSettings;
import input.InputConnector;
import app.model.AbstractModelLoader;
import app.model.CandidateList;
import sources.SuggestionSource;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

/**
 * CachedSuggester adds predictions from a model dictionary, cached per locale, to the candidates
 * of {@link NextWordSuggester}.
 */
public class CachedSuggester extends NextWordSuggester {
    /**
     * Dictionary cache to reload the dictionary instantly on language switch when possible
     */
    private final LruDictionaryCache dictCache = new LruDictionaryCache(2);

    /**
     * Currently active dictionary, loaded from a model file
     */
    private RnnModel dictionary = null;

    /**
     * Helper that queries the dictionary for candidates
     */
    private final RnnPredictor predictor = new RnnPredictor();

    /**
     * Executor that loads and releases the dictionaries in the background
     */
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * Delayed loading task scheduled on {@link #executor}
     */
    private volatile ScheduledFuture pendingTask = null;
    /**
     * Path of the model requested by the latest locale switch. Loads for any other path do not
     * become the active dictionary.
     */
    private volatile String requestedKey = null;
    /**
     * Set once by onDestroy. After that, reloadForLocale schedules nothing and queued load tasks
     * return without loading.
     */
    private boolean closed = false;
    private final Context appContext;

    public CachedSuggester(@NonNull Context context, @NonNull DictionaryFacilitator dictionaryFacilitator) {
        super(context, dictionaryFacilitator);
        appContext = context.getApplicationContext();
    }

    /**
     * Releases all cached dictionaries
     */
    private void closeDictionaries() {
        if (executor.isShutdown() || executor.isTerminated()) {
            return;
        }

        // Runs on the single worker thread, so the release happens after the load tasks already
        // queued there.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (CachedSuggester.this) {
                    for (var key : dictCache.keySet()) {
                        var value = dictCache.get(key);
                        if (value != null) {
                            value.close();
                        }
                    }
                    dictCache.clear();
                    // With no active model, getSuggestionsForInput returns null from then on.
                    dictionary = null;
                }
            }
        });
    }

    /**
     * Obtains the candidates for a given input connection
     */
    private synchronized CandidateList getSuggestionsForInput(WordComposer wordComposer, InputConnector inputConnector, DictionaryFacilitator facilitator) {
        // do not give candidates if dictionary is not ready.
        var locale = dictionaryFacilitator.getLocale();
        // Returns null, meaning no predictions, until a load task has installed a dictionary and
        // isReady() holds.
        if ((dictionary == null) || !dictionary.isReady()) {
            return null;
        }
        // Up to 60 characters before the cursor form the context. With no text, the model is asked
        // with an empty context and an empty typed word.
        CharSequence context = inputConnector.getTextBeforeCursor(60, 0);
        if (context == null || context.length() == 0) {
            return predictor.predict(dictionary, "", "", facilitator, locale);
        }
        // matches() needs the whole context to fit the pattern, so a text that is only a URL or an
        // email address gets no predictions at all.
        Matcher m = RnnPredictor.localePattern(RnnPredictor.URL, locale).matcher(context);
        if (m.matches()) {
            return null;
        }
        m = RnnPredictor.localePattern(RnnPredictor.EMAIL, locale).matcher(context);
        if (m.matches()) {
            return null;
        }

        if (wordComposer.isCursorInMiddle()) {
            // no context
            return predictor.predict(dictionary, "", "", facilitator, locale);
        }
        // surround every match with spaces
        m = RnnPredictor.PUNCTUATION.matcher(context);
        String text = m.replaceAll(" $0 ");
        // only the last line
        int i_startofsentence = Math.max(0, text.lastIndexOf('\n') + 1);
        // The typed word is cut off the end and the last line kept. For "ok\nsee you th" with a
        // 2-character word, start is 3 and end is 11, which gives "see you". If start passes end,
        // the context is empty.
        int i_endofword = text.length() - wordComposer.size();
        String word = i_startofsentence <= i_endofword ? text.substring(i_startofsentence, i_endofword).trim() : "";

        return predictor.predict(dictionary, word, wordComposer.getTypedWord(), facilitator, locale);

    }

    private void reloadForLocale(Locale locale) {
        if (locale == null) {
            return;
        }
        // An empty path means there is no model for this locale, and the current model stays
        // active.
        var key = DictionaryManager.getInstance(appContext).getDictionaryPath(locale, 101, 0);
        if (key.isEmpty()) {
            return;
        }
        synchronized (this) {
            // requestedKey is set before the cache check. A load still running for an earlier
            // locale then sees a different key and discards its model.
            requestedKey = key;
            if (dictCache.containsKey(key)) {
                dictionary = dictCache.get(key);
                return;
            }
        }

        final ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // If no ActivityManager is available, nothing is loaded, although requestedKey already
        // names the new path.
        if (activityManager == null || closed) {
            return;
        }

        if (pendingTask != null) {
            if (pendingTask.isDone() || pendingTask.isCancelled()) {
                pendingTask = null;
            } else {
                // A delayed retry from an earlier switch is cancelled. A retry that starts anyway
                // still exits on the requestedKey check.
                pendingTask.cancel(true);
            }
        }


        if (executor.isShutdown() || executor.isTerminated()) {
            return;
        }

        executor.execute(new Runnable() {
            // Each load task keeps its own retry delay in seconds, starting at 10.
            private long delay = 10;

            @Override
            public void run() {
                // Exits if the engine was destroyed or a newer switch asked for another path.
                if (closed || !key.equals(requestedKey)) {
                    return;
                }
                final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                // while memory is low, retry later with a growing delay
                if (memoryInfo.availMem < 1024 * 1024 * 100) {
                    if (delay <= 5 * 60) {
                        pendingTask = executor.schedule(this, this.delay, TimeUnit.SECONDS);
                        this.delay *= 4;
                    }
                    return;
                }


                // The model is loaded outside the lock so queries are not blocked. It is installed
                // only if its path is still the one requested.
                var dictionary = createDictionary(key, locale);
                if (dictionary != null) {
                    synchronized (CachedSuggester.this) {
                        if (key.equals(requestedKey)) {
                            CachedSuggester.this.dictionary = dictionary;
                            // This put may evict the oldest cached model and close it.
                            dictCache.put(key, dictionary);
                        } else {
                            // Not cached: the put could evict and close the active dictionary.
                            dictionary.close();
                        }
                    }
                }
            }
        });
    }

    @Nullable
    private RnnModel createDictionary(String absolutePath, Locale locale) {
        DictionaryManager.getInstance(appContext).clearDeprecatedDictionaryFiles(locale, 9, 0);
        return AbstractModelLoader.load(absolutePath, appContext, locale);
    }

    private void reloadRnnModel(Locale locale, String token) {
        if (locale == null) {
            return;
        }
        var key = DictionaryManager.getInstance(appContext).getDictionaryPath(locale, 101, 0);
        if (key.isEmpty() || executor.isShutdown() || executor.isTerminated()) {
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                var dictionary = createDictionary(key, locale);
                if (dictionary != null) {
                    synchronized (CachedSuggester.this) {
                        // Any cached copy for this path is removed and closed first, because a new
                        // copy replaces it.
                        var old = dictCache.remove(key);
                        if (old != null) {
                            old.close();
                        }
                        // The new model becomes active if it replaces the active copy, if no
                        // locale switch has asked for a path yet, or if its path is the requested
                        // one. Otherwise, with no cached copy it is closed and dropped. With a
                        // cached copy that was not active, it only takes that copy's place in the
                        // cache.
                        if ((old != null && CachedSuggester.this.dictionary == old) || requestedKey == null || key.equals(requestedKey)) {
                            CachedSuggester.this.dictionary = dictionary;
                        } else if (old == null) {
                            // Not cached: the put could evict and close the active dictionary.
                            dictionary.close();
                            return;
                        }
                        dictCache.put(key, dictionary);
                    }
                }
            }
        });
    }

    /* BaseSuggestionEngine */

    @Override
    protected SuggestionCollector queryCandidates(WordComposer wordComposer, InputConnector inputConnector, EngineResult result, ProximityInfo proximityInfo, SettingsValuesForSuggestion config, int numberOfCharsInWord) {
        SuggestionCollector collector = new SuggestionCollector(48, result.getResult().isSentenceStart(), false);

        // Model predictions are skipped for auto-correction input and when EngineManager reports
        // no dictionary for the locale. They are added before every list from the facilitator.
        if (!wordComposer.isAutoCorrect() && EngineManager.hasDictionary(appContext, dictionaryFacilitator.getLocale())) {
            var candidates = getSuggestionsForInput(wordComposer, inputConnector, dictionaryFacilitator);
            if (candidates != null) {
                collector.addAll(candidates.getCandidates());
            }
        }

        var bigramMap = dictionaryFacilitator.getAllSuggestions(wordComposer.getComposedDataSnapshot(), result, proximityInfo, config, numberOfCharsInWord);

        for (var list : bigramMap.values()) {
            collector.addAll(list);
        }

        return collector;
    }

    @Override
    public void updateWord(String key, String value) {
        // The "rnn_model" key reloads the model for the current locale and is not passed to the
        // parent.
        if ("rnn_model".equals(key)) {
            reloadRnnModel(dictionaryFacilitator.getLocale(), value);
            return;
        }
        super.updateWord(key, value);
    }

    @Override
    public void setLocale(Locale locale) {
        super.setLocale(locale);
        // The parent handles the locale first, then the model is switched or loaded for it.
        reloadForLocale(locale);
    }

    @Override
    public void loadDictionary(Locale locale, ServiceSettings settings) {
        super.loadDictionary(locale, settings);
        reloadForLocale(locale);
    }

    @Override
    public void onDestroy() {
        // closed is set first, so queued loads stop before loading. The release is queued before
        // shutdown, because shutdown still runs tasks already queued but accepts no new ones.
        closed = true;
        closeDictionaries();
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    protected SuggestionSource createSource(WordComposer wordComposer, InputConnector inputConnector, EngineResult result, ProximityInfo proximityInfo, SettingsValuesForSuggestion config, int numberOfCharsInWord) {
        SuggestionSource source = super.createSource(wordComposer, inputConnector, result, proximityInfo, config, numberOfCharsInWord);
        if (!wordComposer.isAutoCorrect() && EngineManager.hasDictionary(appContext, dictionaryFacilitator.getLocale())) {
            // Predictions are null while no ready model is installed.
            source.setPredictions(getSuggestionsForInput(wordComposer, inputConnector, dictionaryFacilitator));
        }
        return source;
    }

    /**
     * A default LinkedHashMap keeps insertion order, so the eldest entry is the one inserted
     * first.
     */
    private class LruDictionaryCache extends LinkedHashMap<String, RnnModel> {
        private int maxSize;

        LruDictionaryCache(int maxSize) {
            this.maxSize = maxSize;
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<String, RnnModel> entry) {
            // With maxSize 2, the put that adds a third model closes the first one inserted and
            // drops it.
            boolean remove = this.size() > this.maxSize;
            if (remove) {
                entry.getValue().close();
            }
            return remove;
        }
    }
}
