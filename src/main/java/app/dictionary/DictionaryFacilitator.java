/*
 * Keeps the dictionaries for one locale and answers word, frequency and suggestion queries against
 * them. The live DictionaryGroup sits in dictionaryGroup. A locale change builds a new group,
 * swaps it in and hands the old one to the executor to clear and release. It then loads the user,
 * history, blocking and, when enabled, contacts dictionaries in the background, followed by main
 * and emoji. Query methods copy the field into a local once, so one call reads a single group even
 * if a swap happens meanwhile. They walk DEFAULT_DICTIONARY_NAMES in order. Main availability is
 * posted as a DICTIONARY_AVAILABLE EventMessage on the default EventBus.
 */
package app.dictionary;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import app.emoji.InputPreferences;
import app.graphics.FileHelper;
import app.event2.EventMessage;
import com.android.inputmethod.core.dictionary.internal.BinaryDictionary;
import com.android.inputmethod.core.dictionary.internal.DictionaryFactory;
import com.android.inputmethod.core.dictionary.internal.DictionaryInfo;
import com.android.inputmethod.core.dictionary.internal.UserDictionary;
import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.WordComposer;
import com.bralerix.utils.LocaleUtils;
import app.image.Logger2;
import com.bralerix.utils.ThreadPool;

import engine.EngineManager;
import engine.EngineResult;
import engine.ServiceSettings;

import validator.WordValidator;
import suggestion.SuggestionCollector;
import suggestion.SuggestionResult;
import emojidict.EmojiDictInfo;
import input.ComposedData;
import prediction.PredictionResult;
import input.SettingsValuesForSuggestion;
import contacts.ContactsDictionary;
import history.UserHistoryDictionary;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;

public class DictionaryFacilitator {
    /**
     * Fixed query order for the suggestion methods. "blocking" is loaded into the group but is
     * absent here, so it never supplies suggestions. getFrequency and isValidWord still see it
     * through the whole map.
     */
    public static final String[] DEFAULT_DICTIONARY_NAMES = new String[]{
            "main",
            "contacts",
            "history",
            "user",
            "main_emoji",
    };

    /**
     * Stores the application context, which lives as long as the process, so holding it does not
     * pin a shorter-lived context.
     */
    public DictionaryFacilitator(Context applicationContext) {
        this.context = applicationContext.getApplicationContext();
    }

    /**
     * Types announced as unavailable when a Chinese, Japanese or Korean locale skips loading. Only
     * "main" is listed, so no event goes out for the emoji dictionary.
     */
    String[] defaultDictionaryTypes = new String[]{"main"};

    /**
     * Replaced as a whole by reloadForLocale and resetDictionaryGroup. Background loaders fill the
     * group object they were handed, not whatever this field holds when they run.
     */
    private DictionaryGroup dictionaryGroup = new DictionaryGroup();
    private Context context;
    /**
     * Its isServiceSettingEnabled flag decides whether loadUserDictionaries creates a contacts
     * dictionary.
     */
    private ServiceSettings dictionaryListener = new ServiceSettings();
    private Executor executor = ThreadPool.EXECUTOR;
    private Set<String> pendingDictionaries = new HashSet<>();

    /**
     * Availability is false both when no dictionary exists and when one exists but reports
     * unavailable; subscribers cannot tell these apart.
     */
    private void notifyAvailability(final String dictName, final DictionaryInfo dictionaryInfo) {
        EventBus.getDefault().post(
               new EventMessage(EventMessage.EventType.DICTIONARY_AVAILABLE,
                           new DictionaryAvailability(dictName, dictionaryInfo != null && dictionaryInfo.isAvailable())));
    }

    /**
     * 过滤历史记录的联想
     */
    private void filterHistorySuggestions(ArrayList<SuggestionResult.SuggestionItem> list, PredictionResult word, ComposedData wordComposer) {
        // Edits the list in place through the iterator. With no word left of the cursor and a
        // score under 300, the item is dropped. With a typed word or a score of at least 300, the
        // item is kept, and a score of 400000 or more grows by four thirds (600000 becomes
        // 800000). Otherwise nothing is typed, a previous word exists and the score is under 300.
        // The item is then dropped if it equals that word, or else multiplied by 2500 (200 becomes
        // 500000).
        Iterator<SuggestionResult.SuggestionItem> it = list.iterator();
        while (it.hasNext()) {
            SuggestionResult.SuggestionItem item = it.next();
            // A null item or a null context leaves the item in the list unchanged.
            if (item == null || word == null) {
                continue;
            }
            // 如果光标左边没有词 并且分数小于300 将联想历史记录去掉
            if (item.score < 300 && TextUtils.isEmpty(word.getNthPreviousWord(1))) {
                it.remove();
                continue;
            }
            if (!TextUtils.isEmpty(wordComposer.typedWord) || item.score >= 300) {
                // 高分的历史记录再提高分数
                if (item.score >= 400000) {
                    item.score = item.score * 4 / 3;
                }
            } else {
                // 获取光标左边的词
                String prevWord = "";
                CharSequence prevWordSeq = word.getNthPreviousWord(1);
                if (prevWordSeq != null) {
                    prevWord = prevWordSeq.toString();
                }
                // 如果历史记录即为上一个词，则删除该历史记录
                if (item.word != null && item.word.equals(prevWord)) {
                    it.remove();
                    continue;
                }
                // 提高历史记录的分数
                item.score *= 2500;
            }
        }
    }

    /**
     * Replaces the listener before reloading, so the contacts decision in the background load
     * reads the new settings. If the locale equals the current one, nothing reloads and the
     * listener only matters at the next locale change.
     */
    public void loadWithListener(Locale locale, ServiceSettings serviceSettings) {
        dictionaryListener = serviceSettings;
        reloadForLocale(locale);
    }

    public void loadLocale(Locale locale) {
        reloadForLocale(locale);
    }

    private void closeDictionaryGroup(final DictionaryGroup group) {
        if (group == null) {
            return;
        }
        // Clearing and releasing run on the executor, off the caller's thread; pendingDictionaries
        // is reset there as well.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                pendingDictionaries = new HashSet<>();
                group.clear();
                group.release();
            }
        });
    }

    /**
     * Receives a file path, which updateDictionaryAsync passes as the url. A path containing
     * dictServer also has its dictLocal twin deleted; for example, a/dictServer/en also removes
     * a/dictLocal/en.
     */
    private void deleteDictionaryFile(final String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        FileHelper.deleteFile(type);
        if (TextUtils.isEmpty(type) || !type.contains("dictServer")) {
            return;
        }
        FileHelper.deleteFile(type.replace("dictServer", "dictLocal"));
    }

    public void updateDictionary(@NonNull String type) {
        // An empty url makes deleteDictionaryFile return at once, so only the reload happens.
        updateDictionaryAsync(type, "");
    }

    public void updateDictionaryNamed(@NonNull String type, String url) {
        updateDictionaryAsync(type, url);
    }

    private void updateDictionaryAsync(final String type, final String url) {
        // Group and locale are captured on the calling thread, so the reload fills the group
        // current at call time, even if a locale change swaps the field before the task runs. Only
        // "main" and "main_emoji" trigger a load; every type gets its url file deleted.
        final DictionaryGroup group = dictionaryGroup;
        final Locale locale = group.locale;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deleteDictionaryFile(url);
                if ("main".equals(type)) {
                    loadMainDictionary(locale, group);
                } else if ("main_emoji".equals(type)) {
                    loadEmojiDictionary(locale, group);
                } else if ("main_emoji_bigram".equals(type) || "offensive".equals(type)) {
                } else if ("hot".equals(type)) {
                }
            }
        });
    }

    public void resetDictionaryGroup() {
        // The field gets a new default group before the old one is closed, so callers reading it
        // after the swap get the new group.
        final DictionaryGroup oldGroup = dictionaryGroup;
        dictionaryGroup = new DictionaryGroup();
        closeDictionaryGroup(oldGroup);
    }

    private void reloadForLocale(Locale locale) {
        if (Logger2.isVerboseLoggable("DictionaryFacilitator")) {
            Log.v("DictionaryFacilitator", "initDictionary " + locale);
        }
        // A null locale or the current locale returns at once, so repeated calls with the same
        // locale neither reload nor re-announce anything.
        if (locale == null || dictionaryGroup.locale.equals(locale)) {
            return;
        }
        final DictionaryGroup newGroup = new DictionaryGroup(locale);
        final DictionaryGroup oldGroup = dictionaryGroup;
        // Until the background task fills the new group, lookups find no dictionaries and
        // availability checks return false.
        dictionaryGroup = newGroup;
        closeDictionaryGroup(oldGroup);
        // Chinese, Japanese and Korean locales get no dictionaries at all here, user and history
        // included, so the new group stays empty.
        if (LocaleUtils.isChinese(locale) ||
                LocaleUtils.isJapanese(locale) ||
                LocaleUtils.isKorean(locale)) {
            // will not initialize main/emoji dictionary
            for (String type : defaultDictionaryTypes) {
                notifyAvailability(type, null);
            }
            return;
        }
        // One task loads in a fixed order: user-side dictionaries first, then main, then emoji.
        // Main is announced as soon as it is in the group.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                loadUserDictionaries(locale, newGroup);
                loadMainDictionary(locale, newGroup);
                loadEmojiDictionary(locale, newGroup);
            }
        });
    }

    public boolean isDictionaryAvailable(String type) {
        DictionaryInfo dictionary = dictionaryGroup.getDictionary(type);
        return dictionary != null && dictionary.isAvailable();
    }

    public boolean isValidWord(String word) {
        return isValidWordWithOption(word, true);
    }

    public boolean isValidWordWithOption(final String word, boolean lookupAbbreviation) {
        DictionaryGroup group = dictionaryGroup;
        // WordValidator decides over every dictionary of one group snapshot, blocking included.
        return WordValidator.isValid(word, group.locale, group.dictionaries, lookupAbbreviation);
    }

    public boolean isEmojiEnabled() {
        return InputPreferences.isEmojiPredictionEnabled();
    }

    public DictionaryInfo getDictionary(String type) {
        return dictionaryGroup.getDictionary(type);
    }

    public String getDebugInfo() {
        return WordValidator.debugInfo(dictionaryGroup.getDictionaries());
    }

    public Locale getLocale() {
        return dictionaryGroup.locale;
    }

    public int getFrequency(String word) {
        // Asks every registered type, not just DEFAULT_DICTIONARY_NAMES. The cast holds because
        // getDictionaries yields a ConcurrentHashMap, which extends AbstractMap.
        return getMaxFrequency(word, ((AbstractMap<String, DictionaryInfo>) dictionaryGroup.getDictionaries()).keySet());
    }

    /**
     * Returns the highest frequency over the named dictionaries, or -1 for an empty or null word
     * or when none answers. Missing names are skipped and a lookup that throws counts as -1; for
     * example, main 120 and history throwing gives 120.
     */
    public int getMaxFrequency(String word, Set<String> names) {
        if (TextUtils.isEmpty(word)) {
            return -1;
        }
        // Reads the field again, so names that vanished in a swap since getFrequency took its key
        // set are simply skipped.
        ConcurrentHashMap<String, DictionaryInfo> dictionaries = dictionaryGroup.getDictionaries();
        int result = -1;
        for (String name : names) {
            DictionaryInfo dictionary = dictionaries.get(name);
            if (dictionary == null) {
                continue;
            }
            int freq;
            try {
                freq = dictionary.getFrequency(word);
            } catch (Exception e) {
                freq = -1;
            }
            if (freq > result) {
                result = freq;
            }
        }
        return result;
    }

    public ServiceSettings getDictionaryListener() {
        return dictionaryListener;
    }

    /**
     * Older path that queries every default type in order, main_emoji even when emoji prediction
     * is off. It applies no history filtering and takes a fresh composer snapshot for each
     * dictionary.
     */
    @Deprecated
    public SuggestionCollector getSuggestionsLegacy(WordComposer composer, String prevWord, ProximityInfo proximityInfo,
                                                    boolean blockOffensiveWords, int[] additionalFeaturesOptions) {
        SuggestionCollector collector = new SuggestionCollector(
                48, false, false);
        final DictionaryGroup group = dictionaryGroup;
        for (String type : DEFAULT_DICTIONARY_NAMES) {
            DictionaryInfo dictionary = group.dictionaries.get(type);
            if (dictionary == null) {
                continue;
            }
            ArrayList<SuggestionResult.SuggestionItem> result = dictionary.getSuggestions(composer.getComposedDataSnapshot(), prevWord,
                    proximityInfo, blockOffensiveWords, additionalFeaturesOptions);
            if (result != null) {
                collector.addAll(result);
            }
        }
        return collector;
    }

    public SuggestionCollector getSuggestions(ComposedData composedData, EngineResult engineResult, @NonNull ProximityInfo proximityInfo,
                                              SettingsValuesForSuggestion settings, int sessionId) {
        SuggestionCollector collector = new SuggestionCollector(48, engineResult.getResult().isSentenceStart(), false);
        long pointer = proximityInfo.getNativeProximityInfo();
        // One array is shared by every dictionary call in the loop, starting at -1, so whatever
        // one call stores in it is what the next call receives.
        float[] inOutLanguageWeight = new float[]{-1.0F};
        final DictionaryGroup group = dictionaryGroup;
        for (String type : DEFAULT_DICTIONARY_NAMES) {
            if ("main_emoji".equals(type) && !isEmojiEnabled()) {
                continue;
            }
            DictionaryInfo dictionary = group.dictionaries.get(type);
            if (dictionary == null) {
                continue;
            }
            PredictionResult ngramContext = engineResult.getResult(type);
            ArrayList<SuggestionResult.SuggestionItem> result = dictionary.getSuggestions(composedData, ngramContext,
                    pointer, settings, sessionId, 1.0f, inOutLanguageWeight);
            // Null or empty results are skipped before the history filter and the collector see
            // them.
            if (result == null || result.size() == 0) {
                continue;
            }
            // 过滤历史词库联想
            if ("history".equals(type) && !composedData.isBatchMode) {
                filterHistorySuggestions(result, ngramContext, composedData);
            }
            collector.addAll(result);
        }
        return collector;
    }

    public Map<String, List<SuggestionResult.SuggestionItem>> getAllSuggestions(ComposedData composedData, EngineResult engineResult, @NonNull ProximityInfo proximityInfo,
                                                                                SettingsValuesForSuggestion settings, int sessionId) {
        // Unlike getSuggestions, this keeps empty lists, skips only null results and applies no
        // history filtering. Keys are dictionary types.
        Map<String, List<SuggestionResult.SuggestionItem>> allSuggestions = new HashMap<>();
        long pointer = proximityInfo.getNativeProximityInfo();
        float[] inOutLanguageWeight = new float[]{-1.0F};
        final DictionaryGroup group = dictionaryGroup;
        for (String type : DEFAULT_DICTIONARY_NAMES) {
            if ("main_emoji".equals(type) && !isEmojiEnabled()) {
                continue;
            }
            DictionaryInfo dictionary = group.dictionaries.get(type);
            if (dictionary == null) {
                continue;
            }
            ArrayList<SuggestionResult.SuggestionItem> result = dictionary.getSuggestions(composedData, engineResult.getResult(type),
                    pointer, settings, sessionId, 1.0f, inOutLanguageWeight);
            if (result != null) {
                allSuggestions.put(type, result);
            }
        }
        return allSuggestions;
    }

    public Map<String, ArrayList<SuggestionResult.SuggestionItem>> getSuggestionsByDictionary(ComposedData composedData, EngineResult engineResult, @NonNull long pointer,
                                                                                              SettingsValuesForSuggestion settings, int sessionId) {
        Map<String, ArrayList<SuggestionResult.SuggestionItem>> resultMap = new ConcurrentHashMap<>();
        // A zero native proximity pointer yields an empty map without querying any dictionary.
        if (pointer == 0) {
            return resultMap;
        }
        float[] plist = new float[]{-1.0F};
        DictionaryInfo dictionary = null;
        final DictionaryGroup group = dictionaryGroup;
        for (String type : DEFAULT_DICTIONARY_NAMES) {
            if ("main_emoji".equals(type) && !isEmojiEnabled()) {
                continue;
            }
            dictionary = group.dictionaries.get(type);
            if (dictionary == null) {
                continue;
            }
            PredictionResult ngramContext = engineResult.getResult(type);
            ArrayList<SuggestionResult.SuggestionItem> result = dictionary.getSuggestions(composedData, ngramContext, pointer,
                    settings, sessionId, 1.0f, plist);
            if (result == null || result.size() == 0) {
                continue;
            }

            // 过滤Emoji预测词库预测
            if (type.equals("main_emoji") && !composedData.isBatchMode) {
                if (!isEmojiEnabled()) {
                    continue;
                }
                // The emoji entry is kept only when the typed word, lowercased with the group's
                // locale, is a valid word in the emoji dictionary.
                if (!dictionary.isValidWord(
                        composedData.typedWord.toLowerCase(group.locale))) {
                    // not emoji return
                    continue;
                }
                int size = result.size();
                ArrayList<SuggestionResult.SuggestionItem> resultTemp = new ArrayList<>(1);
                // 倒数第一个为本身 倒数第二个为单EMOJI
                SuggestionResult.SuggestionItem si = result.get(size - 1);
                if (si != null && si.type != 3 && size >= 2) {
                    si = result.get(size - 2);
                }
                if (si != null) {
                    // Integer.MAX_VALUE ranks this single emoji above any other score. main_emoji
                    // maps to this one-item list, not the full result.
                    si.score = Integer.MAX_VALUE;
                    resultTemp.add(si);
                    resultMap.put(type, resultTemp);
                }
                continue;
            }

            // 过滤历史词库联想
            if ("history".equals(type) && !composedData.isBatchMode) {
                filterHistorySuggestions(result, ngramContext, composedData);
            }
            resultMap.put(type, result);
        }
        return resultMap;
    }

    @WorkerThread
    private void loadEmojiDictionary(Locale locale, DictionaryGroup newGroup) {
        // A null info leaves the group without an emoji dictionary and, unlike main, posts no
        // availability event.
        EmojiDictInfo emojiDictInfo = EmojiDictionaryLoader.loadEmojiInfo(context, locale);
        if (emojiDictInfo != null) {
            DictionaryInfo emojiDictionary = new BinaryDictionary(
                    emojiDictInfo.binPath, emojiDictInfo.offset, emojiDictInfo.length,
                    false, locale, "main_emoji");
            newGroup.put("main_emoji", emojiDictionary);
            if (Logger2.isVerboseLoggable("DictionaryFacilitator")) {
                Log.v("DictionaryFacilitator", "init emoji dictionary " + emojiDictionary.isAvailable());
            }
        }
    }

    @WorkerThread
    private void loadMainDictionary(Locale locale, DictionaryGroup newGroup) {
        if (Logger2.isVerboseLoggable("DictionaryFacilitator")) {
            Log.v("DictionaryFacilitator", "initMainDictionary " + locale);
        }
        DictionaryInfo mainDictionary = DictionaryFactory.createMainDictionary(context, locale, false);
        // Stored before the event is posted, so a subscriber reacting to it can already find the
        // dictionary in this group.
        newGroup.put("main", mainDictionary);
        notifyAvailability("main", mainDictionary);
        if (Logger2.isVerboseLoggable("DictionaryFacilitator")) {
            Log.v("DictionaryFacilitator", "init main dictionary " + isDictionaryAvailable("main"));
        }
    }

    @WorkerThread
    private void loadUserDictionaries(Locale locale, DictionaryGroup newGroup) {
        // The engine check only picks the constructor: one takes the locale's string form, the
        // other the Locale itself. The history dictionary below follows the same rule.
        DictionaryInfo userDictionary = !EngineManager.isKikaEngine()
                ? new UserDictionary(context, locale.toString())
                : new UserDictionary(context, locale);
        newGroup.put("user", userDictionary);
        if (Logger2.isVerboseLoggable("DictionaryFacilitator")) {
            Log.v("DictionaryFacilitator", "init user dictionary " + userDictionary.isAvailable());
        }

        DictionaryInfo userHistoryDictionary = !EngineManager.isKikaEngine()
                ? UserHistoryDictionary.createHistory(context, locale.toString())
                : UserHistoryDictionary.createHistory(context, locale);
        newGroup.put("history", userHistoryDictionary);
        if (Logger2.isVerboseLoggable("DictionaryFacilitator")) {
            Log.v("DictionaryFacilitator", "init user history dictionary " + userHistoryDictionary.isAvailable());
        }

        // Created whatever the engine, always from the Locale object.
        DictionaryInfo blockingDictionary = UserHistoryDictionary.createBlocking(context, locale);
        newGroup.put("blocking", blockingDictionary);
        if (Logger2.isVerboseLoggable("DictionaryFacilitator")) {
            Log.v("DictionaryFacilitator", "init user blocking dictionary" + blockingDictionary.isAvailable());
        }

        // Contact
        if (dictionaryListener.isServiceSettingEnabled()) {
            // Without the listener setting there is no contacts type in the group, and the
            // suggestion loops skip it.
            DictionaryInfo contactDictionary = !EngineManager.isKikaEngine()
                    ? new ContactsDictionary(context, locale)
                    : new ContactsDictionary(context, locale, "fakeName");
            newGroup.put("contacts", contactDictionary);
            if (Logger2.isVerboseLoggable("DictionaryFacilitator")) {
                Log.v("DictionaryFacilitator", "init contact dictionary " + contactDictionary.isAvailable());
            }
        }
    }

    public boolean isMainDictionaryAvailable() {
        DictionaryInfo dictionary = dictionaryGroup.getDictionary("main");
        return dictionary != null && dictionary.isAvailable();
    }
}
