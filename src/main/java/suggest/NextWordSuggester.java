package suggest;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.ComposingState;
import com.android.inputmethod.latin.WordComposer;

import suggestion.SuggestionCollector;
import input.SettingsValuesForSuggestion;
import prediction.PredictionResult;
import app.dictionary.DictionaryFacilitator;
import engine.EngineResult;
import input.InputConnector;
import service.ServiceLocator;
import service.ServiceType;
import app.emoji.InputPreferences;
import sources.SuggestionSource;

import java.util.ArrayList;

/**
 * NextWordSuggester queries the dictionary facilitator for the candidates of the word being typed.
 */

public class NextWordSuggester extends BaseSuggestionEngine {

    public NextWordSuggester(@NonNull Context context, @NonNull DictionaryFacilitator dictionaryFacilitator) {
        super(context, dictionaryFacilitator);
    }

    /* BaseSuggestionEngine */

    @Override
    protected SuggestionCollector queryCandidates(WordComposer wordComposer, InputConnector inputConnector, EngineResult result, ProximityInfo proximityInfo, SettingsValuesForSuggestion config, int numberOfCharsInWord) {
        // Candidates come from dictionaryFacilitator, and the typed-word
        // length is passed on unchanged.
        return dictionaryFacilitator.getSuggestions(wordComposer.getComposedDataSnapshot(), result, proximityInfo, config, numberOfCharsInWord);
    }

    @Override
    public EngineResult createResult(WordComposer wordComposer, ComposingState composingState, InputConnector inputConnector, boolean isHardwareInput) {
        // The settings service is cast without a check, so it must be registered as an
        // InputPreferences before the first call.
        InputPreferences inputPreferences = (InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING);
        if (inputPreferences.hasSpacesLanguage()) {
            // Mode 2 is used for hardware input or when wordComposer.isComposing() holds, and mode 1
            // otherwise. The word separators from the settings delimit the word being looked up.
            int mode = isHardwareInput || wordComposer.isComposing() ? 2 : 1;
            return new EngineResult(inputConnector.getSuggestionsFor(inputPreferences.wordSeparators(), mode));
        } else {
            // Languages written without spaces get no lookup. The result then differs only in its
            // empty word context: a fresh one from PredictionResult.empty(0) when composingState is
            // ComposingState.EMPTY, and the shared constant otherwise.
            boolean isEmptyState = ComposingState.EMPTY == composingState;
            return new EngineResult(isEmptyState ? PredictionResult.empty(0) : PredictionResult.EMPTY);
        }
    }

    @Override
    protected SuggestionSource createSource(WordComposer wordComposer, InputConnector inputConnector, EngineResult result, ProximityInfo proximityInfo, SettingsValuesForSuggestion config, int numberOfCharsInWord) {
        // Unlike queryCandidates, this collects mappings and passes the result of
        // proximityInfo.getNativeProximityInfo() instead of the proximity info itself.
        var cachedCandidates = dictionaryFacilitator.getSuggestionsByDictionary(wordComposer.getComposedDataSnapshot(), result, proximityInfo.getNativeProximityInfo(), config, numberOfCharsInWord);
        // No predictions are set here; a subclass may add them to the returned source.
        return new SuggestionSource(cachedCandidates, null, result.getResult().isSentenceStart(), dictionaryFacilitator.getLocale());
    }

    /**
     * Returns a list of common words in the specified language.
     */
    public static ArrayList<String> getCommonWords(String lang) {
        ArrayList<String> commonWords = new ArrayList<>();
        // A language matches on its exact code or on the code followed by an underscore, so "es"
        // and "es_MX" match but "est" does not. lang must not be null, since a null value passes
        // the equals check and then fails in startsWith.
        if ("in".equals(lang) || lang.startsWith("in_")) {
            commonWords.add("iya"); // yes
            commonWords.add("aku"); // I
            commonWords.add("ya"); // yes / okay
            commonWords.add("ok"); // okay
            commonWords.add("oh"); // oh
            commonWords.add("di"); // at
            commonWords.add("iyo"); // yes (casual)
            commonWords.add("y");
            commonWords.add("gk"); // enggak (no)
            commonWords.add("apa"); // what
        } else if ("es".equals(lang) || lang.startsWith("es_")) {
            commonWords.add("si"); // yes
            commonWords.add("y"); // and
            commonWords.add("no"); // no
            commonWords.add("ya"); // already / yes
            commonWords.add("que"); // that / what
            commonWords.add("hola"); // hello
            commonWords.add("yo"); // I
            commonWords.add("pero"); // but
            commonWords.add("te"); // you (informal)
            commonWords.add("a"); // to / at
        } else if ("pt".equals(lang) || lang.startsWith("pt_")) {
            commonWords.add("eu"); // I
            commonWords.add("e"); // and
            commonWords.add("ta"); // it's okay
            commonWords.add("não"); // no
            commonWords.add("oi"); // hello
            commonWords.add("vou"); // I will go
            commonWords.add("sim"); // yes
            commonWords.add("to"); // estou (abbr)
            commonWords.add("a"); // the/she
            commonWords.add("bom"); // good
        } else if ("de".equals(lang) || lang.startsWith("de_")) {
            commonWords.add("ja"); // yes
            commonWords.add("ich"); // I
            commonWords.add("ok"); // okay
            commonWords.add("was"); // what
            commonWords.add("und"); // and
            commonWords.add("das"); // that
            commonWords.add("du"); // you
            commonWords.add("wie"); // how
            commonWords.add("ne"); // no (casual)
            commonWords.add("aber"); // but
        } else if ("fr".equals(lang) || lang.startsWith("fr_")) {
            commonWords.add("oui"); // yes
            commonWords.add("ok"); // okay
            commonWords.add("je"); // I
            commonWords.add("tu"); // you
            commonWords.add("hhh"); // laughing
            commonWords.add("et"); // and
            commonWords.add("merci"); // thanks
            commonWords.add("mais"); // but
            commonWords.add("non"); // no
            commonWords.add("c'est"); // it is
        } else if ("ru".equals(lang) || lang.startsWith("ru_")) {
            commonWords.add("я"); // I
            commonWords.add("а"); // but (a)
            commonWords.add("ну"); // well
            commonWords.add("да"); // yes
            commonWords.add("не"); // no
            commonWords.add("ты"); // you
            commonWords.add("это"); // this
            commonWords.add("привет"); // hi
            commonWords.add("хорошо"); // good
            commonWords.add("так"); // thus, so
        } else if ("tl".equals(lang) || lang.startsWith("tl_")) {
            commonWords.add("ok"); // okay
            commonWords.add("wala"); // nothing
            commonWords.add("di"); // not
            commonWords.add("ano"); // what
            commonWords.add("haha"); // haha
            commonWords.add("i");
            commonWords.add("sige"); // continue
            commonWords.add("sa");
            commonWords.add("hindi"); // no
            commonWords.add("may"); // there is
        } else if ("ar".equals(lang) || lang.startsWith("ar_")) {
            commonWords.add("لا"); // no
            commonWords.add("انا"); // I
            commonWords.add("اي"); // any
            commonWords.add("بس"); // only
            commonWords.add("مش"); // not - informal - egypt
            commonWords.add("اه"); // yes
            commonWords.add("والله"); // by God (I swear)
            commonWords.add("الله"); // God
            commonWords.add("انت"); // you
            commonWords.add("ايه"); // what
        } else if ("iw".equals(lang) || lang.startsWith("iw_")) {
            commonWords.add("אני"); // I
            commonWords.add("לא"); // no
            commonWords.add("מה"); // what
            commonWords.add("כן"); // yes
            commonWords.add("זה"); // it
            commonWords.add("טוב"); // good
            commonWords.add("את"); // you (fem)
            commonWords.add("אז"); // at that time
            commonWords.add("אבל"); // but
            commonWords.add("יש"); // there is (exists)
        } else if ("fa".equals(lang) || lang.startsWith("fa_")) {
            commonWords.add("سلام"); // Hello
            commonWords.add("من"); // I
            commonWords.add("اره"); // yes
            commonWords.add("نه"); // no
            commonWords.add("تو"); // you
            commonWords.add("باشه"); // alright
            commonWords.add("خب"); // okay
            commonWords.add("ن"); // no
            commonWords.add("چرا"); // why
            commonWords.add("از"); // from
        } else if ("ur".equals(lang) || lang.startsWith("ur_")) {
            commonWords.add("انا"); // I
            commonWords.add("لا"); // no
            commonWords.add("مش"); // not
            commonWords.add("\u0627\u0644\u0644\u0647"); // God
            commonWords.add("\u0645");
            commonWords.add("\u0627");
            commonWords.add("انت"); // you
            commonWords.add("بس"); // enough / only
            commonWords.add("\u0637\u0628");
            commonWords.add("\u0647\u0648"); // he
        } else {
            commonWords.add("I");
            commonWords.add("ok");
            commonWords.add("I'm");
            commonWords.add("no");
            commonWords.add("yes");
            commonWords.add("lol");
            commonWords.add("oh");
            commonWords.add("you");
            commonWords.add("how");
            commonWords.add("hi");
        }
        // Each call builds a new mutable list of ten words in a fixed order, so a caller may
        // change it without affecting later calls.
        return commonWords;
    }
}
