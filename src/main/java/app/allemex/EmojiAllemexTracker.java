/*
 * Builds suggestion lists of allemex words in two ways: three random common words for the current
 * language, or a word list read from the "suggest_bar_default_wordlist" config under a
 * caller-given key, falling back to its "default" list. Each word becomes a SuggestionItem with
 * the same fixed arguments. Show and click events for types 1 and 2 go to Analytics with the type
 * as "timing"; shows are throttled, clicks are not. The started flag is set by start() and cleared
 * by resetStarted(), both synchronized on the instance.
 */
package app.allemex;

import android.text.TextUtils;

import app.common.Analytics;
import app.event.ActivityTracker;
import app.feature.FeatureConfigManager;
import com.android.inputmethod.core.dictionary.internal.DictionaryInfo;
import com.android.inputmethod.latin.LatinImeHelper;
import json.JsonUtils;
import suggest.NextWordSuggester;
import suggestion.SuggestionResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Builds the fixed and random allemex suggestions and sends show and click analytics. Tracing is
 * gated by the "emoji_word_trace" config.
 */
public class EmojiAllemexTracker {
    private boolean started;
    /**
     * Written by loadWordlist: 2 when the config "type" is exactly "text", otherwise 1.
     */
    private int wordlistType;
    /**
     * Time of the last logged show; starting at 0 lets the first show through.
     */
    private long lastTrackTime = 0L;

    private synchronized void markStarted() {
        if (started) return;
        started = true;
    }

    private void logShow(int timing) {
        long now = System.currentTimeMillis();
        // Shows less than 220 ms after the last logged one are dropped, and dropped calls do not
        // move the window: logged at 1000, dropped at 1150, logged at 1230.
        if (now - this.lastTrackTime < 220L) return;
        this.lastTrackTime = now;
        ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
        extras.put("timing", String.valueOf(timing));
        // The event name is built as "allemex_emoji_show".
        Analytics.getInstance().logEventWithFlags(
                "allemex_emoji".concat("_").concat("show"),
                extras.getBundle(), 2);
    }

    /**
     * Unlike logShow, every click is logged.
     */
    private void logClick(int timing) {
        ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
        extras.put("timing", String.valueOf(timing));
        Analytics.getInstance().logEventWithFlags(
                "allemex_emoji".concat("_").concat("click"),
                extras.getBundle(), 2);
    }

    SuggestionResult createRandomSuggestions() {
        // With no current locale the language stays "", and that is what is passed to
        // getCommonWords.
        String locale = "";
        Locale currentLocale = LatinImeHelper.getInstance().getLocale();
        if (currentLocale != null) {
            locale = currentLocale.getLanguage();
        }

        List<String> commonWords = NextWordSuggester.getCommonWords(locale);
        ArrayList<String> chosenWords = new ArrayList<>();
        // One word from indices 0 to 2, one from 3 to 6 and one from 7 to 9, so the list needs at
        // least 10 entries or get() throws IndexOutOfBoundsException.
        chosenWords.add(commonWords.get(new Random().nextInt(3)));
        chosenWords.add(commonWords.get(new Random().nextInt(4) + 3));
        chosenWords.add(commonWords.get(new Random().nextInt(3) + 7));

        ArrayList<SuggestionResult.SuggestionItem> items = new ArrayList<>();
        for (String word : chosenWords) {
            items.add(new SuggestionResult.SuggestionItem(
                    word, null, Integer.MAX_VALUE, 6,
                    DictionaryInfo.DICTIONARY_APPLICATION_DEFINED, -1, -1));
        }
        // Each item has score Integer.MAX_VALUE and the same arguments as in buildSuggestions.
        return new SuggestionResult(items, false, false, false, false, false);
    }

    List<String> loadWordlist(String param) {
        FeatureConfigManager configManager = FeatureConfigManager.getInstance();
        String configJson = configManager.getString("suggest_bar_default_wordlist", null);
        JSONObject config = JsonUtils.parseJsonOrEmpty(configJson);

        String type = JsonUtils.getStringOrNull(config, "type");
        ArrayList<String> wordlist = new ArrayList<>();

        // A missing, empty or any other type value gives 1; only "text" gives 2.
        if (TextUtils.isEmpty(type) || !type.equals("text")) {
            wordlistType = 1;
        } else {
            wordlistType = 2;
        }

        // Takes the array stored under param; empty entries are skipped.
        JSONArray itemList = JsonUtils.getJsonArray(config, param);
        if (itemList != null) {
            for (int i = 0; i < itemList.length(); i++) {
                String item = JsonUtils.getStringAt(itemList, i);
                if (!TextUtils.isEmpty(item)) {
                    wordlist.add(item);
                }
            }
        }

        // The "default" array is used only when the param array gave no non-empty word: with
        // {"a":["",""],"default":["hi"]} and param "a" the result is ["hi"].
        if (wordlist.isEmpty()) {
            JSONArray defaultList = JsonUtils.getJsonArray(config, "default");
            if (defaultList != null) {
                for (int i = 0; i < defaultList.length(); i++) {
                    String item = JsonUtils.getStringAt(defaultList, i);
                    if (!TextUtils.isEmpty(item)) {
                        wordlist.add(item);
                    }
                }
            }
        }

        // May be empty when neither array yields a word.
        return wordlist;
    }

    SuggestionResult buildSuggestions(String param) {
        List<String> wordlist = loadWordlist(param);
        ArrayList<SuggestionResult.SuggestionItem> items = new ArrayList<>();
        for (String word : wordlist) {
            items.add(new SuggestionResult.SuggestionItem(
                    word, null, Integer.MAX_VALUE, 6,
                    DictionaryInfo.DICTIONARY_APPLICATION_DEFINED, -1, -1));
        }
        // An empty word list yields a result with no items.
        return new SuggestionResult(items, false, false, false, false, false);
    }

    boolean isTraceEnabled() {
        // Only the exact string "1" enables tracing; a missing key reads as "0".
        return "1".equals(FeatureConfigManager.getInstance().getString("emoji_word_trace", "0"));
    }

    void start() {
        markStarted();
    }

    void traceShow(int type) {
        // Types other than 1 and 2 are ignored.
        if (!isTraceEnabled()) return;
        if (type == 1) {
            logShow(1);
        } else if (type == 2) {
            logShow(2);
        }
    }

    void traceClick(int type) {
        if (!isTraceEnabled()) return;
        if (type == 1) {
            logClick(1);
        } else if (type == 2) {
            logClick(2);
        }
    }

    synchronized void resetStarted() {
        started = false;
    }
}
