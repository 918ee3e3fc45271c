/*
 * Turns the current composition into a ranked SuggestionResult and records committed words in the
 * history and blocking dictionaries. getSuggestions chooses a path by isAutoCorrect(). On the
 * auto-correct path, suggestFromCandidates post-processes what the subclass's queryCandidates
 * returns. On the typed path, suggestFromTyped builds a SuggestionSource through createSource,
 * merges its lists in collectSuggestions, adds the typed word, adjusts case and decides whether
 * the top item may be auto-committed. The cache, last, score, historyWords and dictWords fields
 * carry state between calls: collectFromHistory fills the two word arrays, removeWord consumes
 * them to move score, and score feeds the next history merge.
 */
package suggest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.dictionary.DictionaryFacilitator;
import app.emoji.InputPreferences;
import app.model.CandidateList;
import suggestion.SuggestionResult;
import suggestion.SuggestionResult.SuggestionItem;
import suggestion.SuggestionCollector;
import ranking.CandidateAdjuster;
import ranking.CandidateMerger;
import filtering.CandidateFilter;
import sources.SuggestionSource;
import userdict.BlockingDictionary;
import userdict.HistoryDictionary;
import service.ServiceLocator;
import service.ServiceType;
import com.android.inputmethod.core.dictionary.internal.UserDictionary;
import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.WordComposer;
import com.bralerix.utils.CollectionFactory;
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import engine.EngineResult;
import engine.ServiceSettings;
import engine.SuggestionEngine;
import input.InputConnector;
import input.SettingsValuesForSuggestion;
import query.WordBuffer;
import input.ComposedData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

public abstract class BaseSuggestionEngine implements SuggestionEngine {

    /**
     * 按输入长度缓存的首选候选词，这里使用不做缓存的实现。
     */
    private final SuggestionCache cache = SuggestionCache.create(false);

    /**
     * Set from getApplicationContext() in the constructor; used for resources and for every
     * CandidateFilter.accept call.
     */
    protected Context context;

    /**
     * Supplies the locale, the named dictionaries and the word checks; setLocale reloads it.
     */
    protected DictionaryFacilitator dictionaryFacilitator;

    /**
     * Word from the last removeFromHistory call that had a non-empty word. addToHistory compares against it
     * and ignores empty words, so the initial "" never matches.
     */
    private String last = "";

    //信心值，取值范围[-20, 20]
    private int score = 20;
    /**
     * Up to three words taken from the end of the history list after sortDescending, set by
     * collectFromHistory; slots not filled stay null. removeWord reads and then clears it.
     */
    private String[] historyWords = null;

    /**
     * The first up to three words of the merged candidate list, set by collectFromHistory with
     * unused slots left null; removeWord reads and clears it together with historyWords.
     */
    private String[] dictWords = null;

    public BaseSuggestionEngine(@NonNull Context context,
                                @NonNull DictionaryFacilitator dictionaryFacilitator) {
        this.context = context.getApplicationContext();
        this.dictionaryFacilitator = dictionaryFacilitator;
    }

    /**
     * Dispatches on wordComposer.isAutoCorrect(). The offset argument is not used by either path.
     */
    @Override
    public SuggestionResult getSuggestions(WordComposer wordComposer,
                                                    InputConnector inputConnection,
                                                    EngineResult engineResult, ProximityInfo proximityInfo,
                                                    int[] codes, int offset, int sequenceNumber) {
        // Both paths get codes and sequenceNumber unchanged, and the sequence number is only
        // copied into the returned SuggestionResult.
        if (wordComposer.isAutoCorrect()) {
            return suggestFromCandidates(wordComposer, inputConnection, engineResult,
                    proximityInfo, codes, sequenceNumber);
        } else {
            return suggestFromTyped(wordComposer, inputConnection, engineResult,
                    proximityInfo, codes, sequenceNumber);
        }
    }

    /**
     * Subclass hook for the auto-correct path; suggestFromCandidates calls it with sequence number
     * 0, then reorders and filters the returned collector.
     */
    protected abstract SuggestionCollector queryCandidates(WordComposer wordComposer,
                                                     InputConnector inputConnection,
                                                     EngineResult engineResult,
                                                     ProximityInfo proximityInfo,
                                                     SettingsValuesForSuggestion option, int sequenceNumber);

    /**
     * Subclass hook for the typed path; the source it returns is used without a null check and
     * must supply the candidate list, the named item lists (main, user, history, main_emoji) and
     * the result collectors read by collectSuggestions and its helpers.
     */
    protected abstract SuggestionSource createSource(WordComposer wordComposer,
                                                     InputConnector inputConnection, EngineResult engineResult,
                                                     ProximityInfo proximityInfo,
                                                     SettingsValuesForSuggestion option,
                                                     int sequenceNumber);

    /**
     * Post-processes the set from queryCandidates: optional emoji, display case, a sort, a move of
     * the top item and low-score removal.
     */
    private SuggestionResult suggestFromCandidates(WordComposer wordComposer,
                                                   InputConnector inputConnection,
                                                   EngineResult engineResult,
                                                   ProximityInfo proximityInfo,
                                                   int[] codes,
                                                   int sequenceNumber) {
        InputPreferences settings = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        // The offensive-word flag and the key codes travel in option to queryCandidates and to the
        // emoji lookup.
        SettingsValuesForSuggestion option = new SettingsValuesForSuggestion(settings.isBlockOffensive(), codes);
        SuggestionCollector set = queryCandidates(wordComposer, inputConnection, engineResult, proximityInfo, option, 0);
        //开启emoji预测时，为首个候选词补充emoji建议
        if (InputPreferences.isEmojiPredictionEnabled())
            addEmojiSuggestion(set, engineResult, proximityInfo, option);

        // A list copy lets the case change and reordering below replace items by index; the
        // collector is not touched after this point.
        ArrayList<SuggestionItem> newSet = CollectionFactory.copyToList(set);
        int size = newSet.size();
        boolean shifted = false;
        // Shifted when isSingleCharCase() is true or getKeyboardMode() is 5 or 1. The allCaps test below is the same as
        // isShiftLocked.
        if (wordComposer.isSingleCharCase() || wordComposer.getKeyboardMode() == 5
                || wordComposer.getKeyboardMode() == 1) {
            shifted = true;
        }
        boolean allCaps = false;
        if (wordComposer.isAllUpperCase() || wordComposer.getKeyboardMode() == 7
                || wordComposer.getKeyboardMode() == 3) {
            allCaps = true;
        }
        //设置显示的大小写形式
        if (shifted || allCaps) {
            for (int i = 0; i < size; i++) {
                // As in adjustCase, the all-caps flag goes third and the shift flag fourth;
                // trailing is 0 because this path does not strip trailing characters.
                newSet.set(i, CandidateAdjuster.adjust(newSet.get(i),
                        dictionaryFacilitator.getLocale(), allCaps, shifted, 0));
            }
        }

        // Sorted before the rejected-suggestion check so that index 0 is the item sortDescending
        // places first.
        CandidateAdjuster.sortDescending(newSet);
        //首个候选词与getRejectedBatchModeSuggestion()相同时，把它移到第二位
        if (newSet.size() > 1 && TextUtils.equals(newSet.get(0).word, wordComposer.getRejectedBatchModeSuggestion())) {
            // For [a, b, c] with a rejected this gives [b, a, c]; a single item is never moved.
            SuggestionItem si = newSet.remove(0);
            newSet.add(1, si);
        }

        //删除分值过低的候选词
        for (int i = newSet.size() - 1; i >= 0; i--) {
            if (newSet.get(i).score < -2000000000) {
                // Walking backward means a removal only shifts items that were already checked.
                newSet.remove(i);
            }
        }
        // On this path the second constructor flag is true and the other booleans are false,
        // unlike the typed path, which derives them.
        return new SuggestionResult(newSet, true, false, false, false, false, sequenceNumber);
    }

    /**
     * Runs in order: strip trailing characters, build a source on the lookup composer, collect and
     * merge candidates, add the typed word, fix case, optionally rotate the top three, record the
     * top words in the cache, then decide auto-commit and possibly swap the first two.
     */
    private SuggestionResult suggestFromTyped(WordComposer wordComposer,
                                              InputConnector inputConnection,
                                              EngineResult engineResult,
                                              ProximityInfo proximityInfo,
                                              int[] codes,
                                              int sequenceNumber) {
        // input is typed without its trailingSingleQuotesCount() trailing characters, e.g. "hello!!" with trailing 2 gives
        // "hello". When typed is not longer than trailing, it is kept whole.
        int trailing = wordComposer.trailingSingleQuotesCount();
        String typed = wordComposer.getTypedWord();
        String input = removeTrailing(trailing, typed);
        //获得实际用于查询的composer，无trailing时为当前wordComposer
        WordComposer composer = getComposerForLookup(trailing, wordComposer);

        InputPreferences settings = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        // When the settings service returns null, the config_block_potentially_offensive resource
        // decides blocking.
        boolean blocked = settings != null ? settings.isBlockOffensive() :
                context.getResources().
                        getBoolean(R.bool.config_block_potentially_offensive);

        // Computed once and shared by every CandidateFilter.accept call made in collectSuggestions
        // and its helpers.
        float threshold = getAutoCorrectThreshold(settings);
        SettingsValuesForSuggestion setOption = new SettingsValuesForSuggestion(blocked, codes);
        // The source is built from the trimmed lookup composer, while collectSuggestions still
        // reads the untrimmed wordComposer for its typed word and trailing count.
        SuggestionSource source = createSource(composer, inputConnection,
                engineResult, proximityInfo, setOption, 0);
        SuggestionCollector set = collectSuggestions(source, context, wordComposer,
                input, threshold, blocked, dictionaryFacilitator.getLocale());
        // The top item is read before addTypedWord and adjustCase change the set, so cand, over
        // and decideShortcut describe the collected candidates only.
        SuggestionItem sg = set.isEmpty() ? null : set.first();
        String cand = sg == null ? null : sg.word;
        boolean over = sg != null && sg.confident;
        // A top item of kind 7 blocks auto-commit through canAutoCommit's isShortcut argument.
        boolean decideShortcut = sg != null && sg.hasKind(7);

        String auto = findTopAutoCorrect(set);
        // Uses the trimmed input, while addTypedWord below gets the raw typed word with its
        // trailing characters.
        boolean shouldCorrect = shouldAutoCorrect(auto, input, over, wordComposer);
        boolean autoCapitalizedTime = isAutoCapitalized(wordComposer);
        boolean shiftLocked = isShiftLocked(wordComposer);

        //添加原有输入项
        addTypedWord(typed, set);
        //调整候选词的大小写
        adjustCase(autoCapitalizedTime, shiftLocked, trailing, set);
        // The score rotation runs only when the source produced main_emoji items.
        ArrayList<SuggestionItem> list = source.getItems("main_emoji");
        if (list != null && list.size() > 0) {
            swapTopThree(set);
        }

        // Copied after the case change so topWords and the returned list use the adjusted words.
        ArrayList<SuggestionItem> newSet = CollectionFactory.copyToList(set);
        List<String> topWords = new ArrayList<>(3);
        // Looks only at the first three positions; emoji-kind items are skipped but still use up a
        // position, so fewer than three words may be stored.
        for (int i = 0; i < Math.min(3, newSet.size()); i++) {
            //开启emoji预测时跳过getKind()==3的项
            if (InputPreferences.isEmojiPredictionEnabled() && newSet.get(i).getKind() == 3) {
                continue;
            }
            topWords.add(newSet.get(i).word.toLowerCase(dictionaryFacilitator.getLocale()));
        }
        // Keyed by the full typed length including trailing characters; the no-op cache in use
        // stores nothing here.
        cache.putWords(typed.length(), topWords);

        boolean canAutoCommit = canAutoCommit(settings, shouldCorrect, wordComposer, set, decideShortcut);
        // Requires a confident top item, permitted auto-commit, the typed word equal to that
        // item's word ignoring case (for example "Hello" and "hello"), and at least two items.
        if (over && canAutoCommit && typed.equalsIgnoreCase(cand) && newSet.size() > 1) {
            //交换前两个候选词
            SuggestionItem temp = newSet.get(0);
            newSet.set(0, newSet.get(1));
            newSet.set(1, temp);
        }
        // The second flag is the inverse of shouldCorrect, and the sixth is the inverse of isComposing().
        return new SuggestionResult(
                newSet, !shouldCorrect, canAutoCommit,
                false, false,
                !wordComposer.isComposing(), sequenceNumber);
    }

    /**
     * Rebuilds the collector from a snapshot, passing each item through CandidateAdjuster.adjust;
     * when neither flag is set and trailing is 0 the set is left unchanged.
     */
    private void adjustCase(boolean autoCaps, boolean shifted, int trailing, SuggestionCollector set) {
        ArrayList<SuggestionItem> newSet = CollectionFactory.copyToList(set);
        int size = newSet.size();
        if (autoCaps || shifted || trailing != 0) {
            //clear old set
            set.clear();
            for (int i = 0; i < size; i++) {
                set.add(CandidateAdjuster.adjust(newSet.get(i), dictionaryFacilitator.getLocale(),
                        shifted, autoCaps, trailing));
            }
        }
    }

    /**
     * Returns the word of the first item, or of the item set.lower gives when the first comes from
     * main_emoji, provided that item has kind 3; otherwise it returns null, as it also does for a
     * null or empty set or when lower returns null.
     */
    private String findTopAutoCorrect(SuggestionCollector set) {
        if (set == null || set.isEmpty()) {
            return null;
        }
        SuggestionItem first = set.first();
        if (first == null) {
            return null;
        }

        //首项来自emoji词典时取下一项
        if (first.dictInfo != null &&
                "main_emoji".equals(first.dictInfo.mDictType)) {
            first = set.lower(first);
        }

        if (first != null && first.hasKind(3)) {
            return first.word;
        }
        return null;
    }

    /**
     * 获取用于数据库查询的composer
     *
     * @param trailing
     * @param composer
     * @return 如果有trailing值，则要删除给定数量composer的char，否则返回原值
     */
    private WordComposer getComposerForLookup(int trailing, WordComposer composer) {
        // Works on a copy so the caller's composer keeps its characters. deleteLast() runs trailing times,
        // e.g. twice for trailing 2. A failure is logged and the loop continues. A trailing of 0
        // or less returns the same instance.
        if (trailing > 0) {
            WordComposer lookComposer = new WordComposer(composer);
            // Delete the same number as trailing characters count
            for (int index = trailing - 1; index >= 0; index--) {
                try {
                    lookComposer.deleteLast();
                } catch (RuntimeException rte) {
                    Log.e("InputEngine", "getWordComposerForLookup", rte);
                }
            }
            return lookComposer;
        }
        return composer;
    }

    /**
     * Also passed as the shift-locked argument to CandidateFilter.accept in collectSuggestions and
     * collectFallback, while mergeSuggestions passes isAllUpperCase() alone.
     */
    private boolean isShiftLocked(WordComposer wordComposer) {
        return wordComposer.isAllUpperCase() || wordComposer.getKeyboardMode() == 7
                || wordComposer.getKeyboardMode() == 3;
    }

    /**
     * True when an auto-correct word exists and differs from input, or when input has at least two
     * characters and either the top item was confident or the dictionary rejects input. For
     * example, auto "the" with input "teh" gives true; auto null with input "a" gives false
     * whatever the dictionary says; auto null with a non-confident "cat" gives true only if "cat"
     * is not a valid word.
     */
    private boolean shouldAutoCorrect(String auto, String input, boolean confident,
                                      WordComposer wordComposer) {
        return (auto != null && !auto.equals(input)) ||
                (input.length() > 1 && (confident ||
                        !dictionaryFacilitator.isValidWordWithOption(input, wordComposer.wasAutoCapitalized())));
    }

    /**
     * Callers pass lowercase words. With the no-op cache this is always false, so no merged
     * candidate is skipped as already used.
     */
    private boolean isCandidateUsed(String candidate) {
        return cache.containsWord(candidate);
    }

    /**
     * Uses wasAutoCapitalized() where the shifted test in suggestFromCandidates uses isSingleCharCase().
     */
    private boolean isAutoCapitalized(WordComposer wordComposer) {
        return wordComposer.wasAutoCapitalized()
                || wordComposer.getKeyboardMode() == 5
                || wordComposer.getKeyboardMode() == 1;
    }

    /**
     * Every condition must hold. A null settings gives false. isAccepted is set by collectSuggestions
     * on the fallback and main paths, but not on the history path.
     */
    private boolean canAutoCommit(InputPreferences settings, boolean shouldCorrect,
                                  WordComposer wordComposer, SuggestionCollector set,
                                  boolean isShortcut) {
        return settings != null && settings.isAutoCorrection() && shouldCorrect
                && wordComposer.isComposing()
                && !set.isEmpty() && !wordComposer.hasDigits()
                && !wordComposer.isMostlyCaps() && !wordComposer.isResumed()
                && dictionaryFacilitator.isMainDictionaryAvailable()
                && !isShortcut && set.isAccepted();
    }

    /**
     * Adds a copy of firstallow scored one above highestFrequencyFound when its score is lower;
     * for example, 500 against 900 adds a copy scored 901, while an equal or higher score adds
     * nothing. collectSuggestions calls it only when highestFrequencyFound is below
     * Integer.MAX_VALUE, so the + 1 cannot overflow.
     */
    private void demoteCandidate(SuggestionItem firstallow, int highestFrequencyFound,
                                 SuggestionCollector candidates) {
        if (firstallow.score < highestFrequencyFound) {
            //加入副本，原项保持不变
            SuggestionItem demoted = new SuggestionItem(firstallow);
            demoted.score = highestFrequencyFound + 1;
            candidates.add(demoted);
        }
    }

    /**
     * Gives every otherTail item except the last a score just below the last item of orig, then
     * adds it; with orig ending at 100 and a tail of four, items 0, 1 and 2 get 96, 97 and 98 and
     * the fourth is not added. orig must be non-empty, and a null tail adds nothing. In
     * mergeSuggestions the tail is the main list, whose last item was already added separately.
     */
    private void appendTail(ArrayList<SuggestionItem> orig, ArrayList<SuggestionItem> otherTail,
                            SuggestionCollector candidates) {
        SuggestionItem lowest = orig.get(orig.size() - 1);
        if (otherTail != null) {
            //除最后一项外，其余项的分值都排在lowest之下
            for (int i = otherTail.size() - 2; i >= 0; i--) {
                otherTail.get(i).score = lowest.score - (otherTail.size() - i);
                candidates.add(otherTail.get(i));
            }
        }
    }

    /**
     * Adds the raw typed word, trailing characters included, as a user-typed item scored
     * Integer.MAX_VALUE; an empty or null word adds nothing.
     */
    private void addTypedWord(String typedWord, SuggestionCollector candidates) {
        if (!TextUtils.isEmpty(typedWord)) {
            candidates.add(new SuggestionItem(typedWord, "", Integer.MAX_VALUE,
                    0, com.android.inputmethod.core.dictionary.internal.DictionaryInfo.DICTIONARY_USER_TYPED,
                    -1, -1));
        }
    }

    /**
     * Rotates scores among the first three polled items: the first takes the third's score, the
     * second the first's and the third the second's, so 30, 20, 10 become 10, 30, 20. Polling
     * removes the items before their scores change so they are reinserted under the new scores.
     * Fewer than three items leaves the set unchanged.
     */
    private void swapTopThree(SuggestionCollector resultSet) {
        if (resultSet.size() < 3) {
            return;
        }
        //轮换前三项的分值后重新加入
        SuggestionItem si1 = resultSet.pollFirst();
        SuggestionItem si2 = resultSet.pollFirst();
        SuggestionItem si3 = resultSet.pollFirst();
        int sco1 = si1.score;
        int sco2 = si2.score;
        int sco3 = si3.score;
        si1.score = sco3;
        si2.score = sco1;
        si3.score = sco2;
        resultSet.add(si1);
        resultSet.add(si2);
        resultSet.add(si3);
    }

    /**
     * Builds candidates one of three ways: collectFallback when the source's candidate list is
     * null or empty, collectFromHistory when the source is history-only, and otherwise the full
     * merge below, which also sets the accepted flag later read by canAutoCommit.
     */
    private SuggestionCollector collectSuggestions(SuggestionSource source, Context context,
                                             WordComposer wordComposer,
                                             String input, float threshold, boolean isOffensive,
                                             Locale locale) {
        String typedWord = wordComposer.getTypedWord();
        boolean autoCapitalized = isAutoCapitalized(wordComposer);
        boolean shiftLocked = isShiftLocked(wordComposer);
        int trailing = wordComposer.trailingSingleQuotesCount();
        CandidateList merged = source.getCandidateList();
        SuggestionCollector candidates;
        if (merged == null || merged.isEmpty()) {
            candidates = collectFallback(source, context, wordComposer, input, threshold,
                    isOffensive, locale);
        } else if (source.isHistoryOnly()) {
            candidates = collectFromHistory(source);
        } else {
            // Drops cached entries for lengths at or above the current typed length before the
            // used words are read.
            cache.trimToLength(typedWord);
            candidates = source.collectResults(SuggestionSource.SOURCE_ALL, getUsedWords());
            mergeSuggestions(source.getItems("main"), context, wordComposer,
                    input, threshold, isOffensive, locale, merged, typedWord, candidates);
            boolean accepted;
            Boolean capits = merged.getCapitalized();
            // A null capitalization result counts as true, so the first candidate is the one
            // tested.
            boolean current = capits == null ? true : capits;
            if (current) {
                SuggestionItem first = candidates.isEmpty() ? null : candidates.first();
                accepted = first != null && CandidateFilter.accept(context, first,
                        input, threshold, isOffensive, locale,
                        autoCapitalized, shiftLocked,
                        trailing);
            } else {
                // When capitalization is false, the top-source item is tested instead, and only
                // while the first candidate scores below Integer.MAX_VALUE; an accepted top item
                // is then re-added with a raised score.
                SuggestionCollector topList = source.resultsFor(SuggestionSource.SOURCE_TOP);
                SuggestionItem top = topList.isEmpty() ? null : topList.first();
                SuggestionItem first = candidates.isEmpty() ? null : candidates.first();
                int firstItemScore = first == null ? 0 : first.score;
                accepted = top != null && firstItemScore < Integer.MAX_VALUE
                        && CandidateFilter.accept(context, top,
                        input, threshold, isOffensive, locale,
                        autoCapitalized, shiftLocked,
                        trailing);
                if (accepted) {
                    demoteCandidate(top, firstItemScore, candidates);
                }
            }
            candidates.setAccepted(accepted);
        }
        return candidates;
    }

    /**
     * Uses the source's default results and sets accepted by filtering their first item; for an
     * empty result set accepted is not set. The cache is reset on this path.
     */
    private SuggestionCollector collectFallback(SuggestionSource source, Context context,
                                          WordComposer wordComposer,
                                          String input, float threshold,
                                          boolean isOffensive, Locale locale) {
        SuggestionCollector results = source.getDefaultResults();
        SuggestionItem first = results.isEmpty() ? null : results.first();
        if (first != null) {
            boolean accepted = CandidateFilter.accept(context, first, input, threshold, isOffensive, locale,
                    isAutoCapitalized(wordComposer), isShiftLocked(wordComposer),
                    wordComposer.trailingSingleQuotesCount());
            results.setAccepted(accepted);
        }
        cache.reset();
        return results;
    }

    /**
     * Builds candidates in a fresh TreeSet-backed collector filled by CandidateMerger.merge with
     * the current score, the merged candidates and the user, main and history lists, then resets
     * the cache. It also records historyWords and dictWords for the next removeWord, replacing
     * each only when its source list is non-null.
     */
    private SuggestionCollector collectFromHistory(SuggestionSource source) {
        CandidateList mergedSet = source.getCandidateList();
        SuggestionCollector candidates = source.resultsFor(new TreeSet<>());
        ArrayList<SuggestionItem> recents = source.getItems("history");
        if (recents != null) {
            // Sorted first so that the words taken below come from the end of the sorted order.
            CandidateAdjuster.sortDescending(recents);
        }
        if (recents != null) {
            //记录最后三个历史词
            String[] history = new String[3];
            // For five sorted items [a, b, c, d, e] this stores e, d, c; with one item the last
            // two slots stay null.
            for (int index = recents.size() - 1, i = 0; index >= Math.max(0,
                    recents.size() - 3); index--, i++) {
                history[i] = recents.get(index).word;
            }
            this.historyWords = history;
        }
        ArrayList<SuggestionItem> filteredSource = mergedSet.getCandidates();
        if (filteredSource != null) {
            String[] history = new String[3];
            for (int i = 0; i < Math.min(3, filteredSource.size()); i++) {
                history[i] = filteredSource.get(i).word;
            }
            this.dictWords = history;
        }
        ArrayList<SuggestionItem> user = source.getItems("user");
        ArrayList<SuggestionItem> words = source.getItems("main");
        ArrayList<SuggestionItem> resultSet = CandidateMerger.merge(score,
                filteredSource, user, words, recents);

        candidates.addAll(resultSet);
        cache.reset();
        return candidates;
    }

    /**
     * Merges the main list (orig) with the merged candidate list into candidates. When the
     * conditions below hold, orig items are scored below the last merged candidate. Otherwise,
     * orig's last item is lifted above the top merged candidate and the rest of orig goes below
     * via appendTail. Each merged candidate not reported as used is then added at the end.
     */
    private void mergeSuggestions(ArrayList<SuggestionItem> orig, Context context,
                                  WordComposer wordComposer, String token,
                                  float threshold, boolean isOffensive, Locale locale,
                                  CandidateList merged, String typedWord,
                                  SuggestionCollector candidates) {
        SuggestionItem lastPriveList = null;
        boolean lastAllowed = false;
        boolean lastEmoji = false;
        if (orig != null && !orig.isEmpty()) {
            lastPriveList = orig.get(orig.size() - 1);
            lastEmoji = lastPriveList.getKind() == 3;
            lastAllowed = CandidateFilter.accept(context, lastPriveList, token, threshold, isOffensive,
                    locale, wordComposer.wasAutoCapitalized(),
                    wordComposer.isAllUpperCase(),
                    wordComposer.trailingSingleQuotesCount());
        }
        ArrayList<SuggestionItem> allowedList;
        allowedList = merged.getCandidates();

        // The merged list is non-empty here because collectSuggestions sends an empty one to
        // collectFallback.
        SuggestionItem topCandidate = allowedList.get(0);
        boolean allowsBlindConversion = CandidateFilter.accept(context, topCandidate, token, threshold,
                isOffensive, locale,
                wordComposer.wasAutoCapitalized(),
                wordComposer.isAllUpperCase(),
                wordComposer.trailingSingleQuotesCount());

        // && binds tighter than ||, so a rejected last orig item alone satisfies the middle group
        // in place of the accept-or-confident and not-used test. The length test lets the typed
        // word be at most one character longer than the top word: "hello" (5) with "help" (4)
        // passes, while "hellos" (6) fails.
        if (!lastEmoji && !merged.startsWithSymbol()
                && ((allowsBlindConversion || merged.isConfident())
                && !isCandidateUsed(topCandidate.word.toLowerCase(dictionaryFacilitator.getLocale()))
                || !lastAllowed)
                && typedWord.length() - topCandidate.word.length() <= 1) {
            // orig is added only when candidates already holds items.
            if (candidates.size() > 0) {
                //orig各项的分值排在allowedList最后一项之下
                SuggestionItem lowest = allowedList.get(allowedList.size() - 1);
                if (orig != null) {
                    for (int i = orig.size() - 1; i >= 0; i--) {
                        // With the last merged score 50 and three orig items, they get 47, 48 and
                        // 49.
                        orig.get(i).score = lowest.score - (orig.size() - i);
                    }
                    candidates.addAll(orig);
                }
            }
        } else {
            if (lastPriveList != null) {
                int lastScore = lastPriveList.score;
                // For example, 40 against a top score of 90 becomes 91; an equal or higher score
                // is kept.
                if (lastScore < topCandidate.score) {
                    lastPriveList.score = topCandidate.score + 1;
                }
                candidates.add(lastPriveList);
            }
            appendTail(allowedList, orig, candidates);
        }
        // Merged candidates go in last; with the no-op cache none is skipped.
        for (int i = 0; i < allowedList.size(); i++) {
            if (!isCandidateUsed(allowedList.get(i).word.toLowerCase(dictionaryFacilitator.getLocale()))) {
                candidates.add(allowedList.get(i));
            }
        }
    }

    /**
     * Looks up the first candidate's word in the main_emoji dictionary. When the word is valid
     * there and the lookup returns items, it adds the last returned item at Integer.MAX_VALUE and
     * rotates the top three scores. It returns early for an empty first word or a missing emoji
     * dictionary.
     */
    private void addEmojiSuggestion(SuggestionCollector candidates, EngineResult engineResult,
                                    ProximityInfo proximityInfo, SettingsValuesForSuggestion setOption) {
        SuggestionItem first = candidates.isEmpty() ? null : candidates.first();
        String input = first == null ? null : first.word;
        if (TextUtils.isEmpty(input)) {
            return;
        }
        com.android.inputmethod.core.dictionary.internal.DictionaryInfo emojiDict = dictionaryFacilitator.getDictionary("main_emoji");

        if (emojiDict == null) {
            return;
        }
        if (!emojiDict.isValidWord(input)) {
            return;
        }
        float[] backedVersion = new float[1];
        backedVersion[0] = -1.0F;
        WordBuffer buffer = new WordBuffer(48);
        final ComposedData compose = new ComposedData(
                buffer, false, input);
        ArrayList<SuggestionItem> scoredSet = emojiDict.getSuggestions(
                compose, engineResult.getResult("main_emoji"),
                proximityInfo.getNativeProximityInfo(), setOption,
                0, 1.0F, backedVersion);
        if (scoredSet != null && scoredSet.size() > 0) {
            SuggestionItem emoji = scoredSet.get(scoredSet.size() - 1);
            emoji.score = Integer.MAX_VALUE;
            candidates.add(emoji);
            swapTopThree(candidates);
        }
    }

    /**
     * Returns 0.185 when settings exist and auto-correction is on, otherwise Float.MAX_VALUE.
     */
    private float getAutoCorrectThreshold(InputPreferences settings) {
        return settings != null && settings.isAutoCorrection() ?
                0.185F : Float.MAX_VALUE;
    }

    private Set<String> getUsedWords() {
        return cache.allWords();
    }

    /**
     * A trailing of 0 or less, or one at least as long as the word, returns typedWord unchanged,
     * so "ab" with trailing 2 stays "ab".
     */
    private String removeTrailing(int trailing, String typedWord) {
        if (trailing > 0 && typedWord.length() > trailing) {
            return typedWord.substring(0, typedWord.length() - trailing);
        }
        return typedWord;
    }

    @Override
    public void loadDictionary(Locale locale, ServiceSettings setting) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setLocale(Locale locale) {
        dictionaryFacilitator.loadLocale(locale);
        // Clearing the cache keeps words from the previous locale from being treated as used.
        cache.reset();
    }

    @Override
    public String getName() {
        return dictionaryFacilitator.getDebugInfo();
    }

    @Override
    public boolean containsWord(String token) {
        return dictionaryFacilitator.isValidWord(token);
    }

    @Override
    public boolean isValidWord(String token) {
        return dictionaryFacilitator.isDictionaryAvailable(token);
    }

    @Override
    public void deleteUserWord(String token) {
        dictionaryFacilitator.updateDictionary(token);
    }

    @Override
    public void updateWord(String token, String newToken) {
        dictionaryFacilitator.updateDictionaryNamed(token, newToken);
    }

    @Override
    public void addUserWord(String word, String emoji) {
        UserDictionary dict = (UserDictionary) dictionaryFacilitator.getDictionary("user");
        if (dict != null) {
            dict.addWord(word, emoji);
        }
    }

    @Override
    public boolean isReady() {
        UserDictionary dict = (UserDictionary) dictionaryFacilitator.getDictionary("user");
        return dict != null && dict.isAvailable();
    }

    /**
     * Kind 2 and empty words are ignored. Repeating the last removeFromHistory word calls removeWord on the
     * history dictionary. Kind 3 adds a blocking entry.
     */
    @Override
    public void addToHistory(String tag, EngineResult engineResult, String word,
                         int kind, WordComposer wordComposer) {
        if (kind != 2 && !TextUtils.isEmpty(word)) {
            if (word.equals(last)) {
                history.UserHistoryDictionary dict = (HistoryDictionary)
                        dictionaryFacilitator.getDictionary("history");
                if (dict != null) {
                    dict.removeWord(word);
                }
            }
            if (kind == 3) {
                BlockingDictionary dict = (BlockingDictionary)
                        dictionaryFacilitator.getDictionary("blocking");
                if (dict != null) {
                    // Seconds since the epoch, narrowed to int through intValue().
                    int timeStamp = Long.valueOf
                            (System.currentTimeMillis() / 1000L).intValue();
                    dict.addBlockEntry(engineResult.getResult(), word, true, timeStamp, 1);
                }
            }
        }
    }

    /**
     * Shifts score by one based on whether word matches, ignoring case, a history word or
     * dictionary word recorded by the last collectFromHistory: a history match lowers it,
     * otherwise a dictionary match raises it, clamped to [-20, 20]. Both arrays are cleared
     * afterwards, so a second call before the next history collection returns early. For example,
     * score 20 with a history match gives 19, and with a dictionary match stays 20.
     */
    @Override
    public void removeWord(String word) {
        if (historyWords == null && dictWords == null) {
            return;
        }
        boolean inHistory = historyWords != null && Arrays.
                stream(historyWords).anyMatch(w -> w != null && w.equalsIgnoreCase(word));
        boolean inDict = dictWords != null && Arrays.
                stream(dictWords).anyMatch(w -> w != null && w.equalsIgnoreCase(word));

        if (inHistory) {
            score--;
            if (score < -20) {
                score = -20;
            }
        } else if (inDict) {
            score++;
            if (score > 20) {
                score = 20;
            }
        }
        historyWords = null;
        dictWords = null;
    }

    /**
     * 把提交的词记入history词典，并从blocking词典中删除。
     *
     * @return word为空时返回false，否则返回true
     */
    @Override
    public boolean removeFromHistory(String tag, EngineResult engineResult, String word, int mode,
                               WordComposer wordComposer) {
        if (TextUtils.isEmpty(word)) {
            return false;
        }
        // Recorded so the next addToHistory can detect a repeat of this word.
        last = word;
        // A word with a frequency above 0 is stored with kind 2; any other word is stored with
        // kind 1.
        int frequency = dictionaryFacilitator.getFrequency(word);
        int historyKind = frequency > 0 ? 2 : 1;
        HistoryDictionary dict = (HistoryDictionary) dictionaryFacilitator.getDictionary("history");
        if (dict != null) {
            int timestamp = (int) (System.currentTimeMillis() / 1000L);
            dict.addWordEntry(engineResult.getResult(), word, true, timestamp, historyKind);
        }
        history.UserHistoryDictionary blocking = (BlockingDictionary) dictionaryFacilitator.
                getDictionary("blocking");
        if (blocking != null) {
            blocking.removeWord(word);
        }
        return true;
    }
}
