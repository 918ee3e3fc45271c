package suggest;

import android.content.Context;

import androidx.annotation.NonNull;

import app.dictionary.DictionaryFacilitator;
import app.emoji.InputPreferences;
import results.SuggestionSet;
import sources.SuggestionSource;
import service.ServiceLocator;
import service.ServiceType;
import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.ComposingState;
import com.android.inputmethod.latin.WordComposer;
import com.android.inputmethod.latin.r_2;
import engine.EngineResult;
import input.InputConnector;
import query.SuggestOptions;
import lookup.LookupContext;

/**
 * Only queryCandidates and getSuggestions are backed here. createSource returns null.
 */
@Deprecated
public class DefaultSuggestionEngine extends BaseSuggestionEngine {

    public DefaultSuggestionEngine(@NonNull Context context,
                                   @NonNull DictionaryFacilitator listener) {
        super(context, listener);
    }

    @Override
    protected SuggestionSet queryCandidates(WordComposer wordComposer, InputConnector inputConnection,
                                            EngineResult key, ProximityInfo proximityProvider,
                                            SuggestOptions option, int offset) {
        InputPreferences setUp = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        // Passes key.key and the offensive flag from settings instead of option's own flag.
        return listener.getSuggestionsLegacy(wordComposer, key.key, proximityProvider,
                setUp.isBlockOffensive(), option.codePoints);
    }

    /**
     * For space-separated languages, reads the word before the cursor: two back when r() is true,
     * otherwise one. In other cases it uses prevWordsInfo.c, or null for the ComposingState.EMPTY instance.
     */
    @Override
    public EngineResult getSuggestions(WordComposer wordComposer, ComposingState prevWordsInfo,
                                     InputConnector inputConnection, boolean requiresPrediction) {
        InputPreferences setUp = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        if (setUp.hasSpacesLanguage()) {
            String prd = inputConnection.getWordBeforeCursorAt
                    (setUp.wordSeparators(), wordComposer.isComposing() ? 2 : 1);
            return new EngineResult(prd);
        }
        return new EngineResult(ComposingState.EMPTY == prevWordsInfo ? null : prevWordsInfo.composingWord);
    }

    @Override
    protected SuggestionSource createSource(r_2 session,
                                            LookupContext context, EngineResult angels,
                                            ProximityInfo prox, SuggestOptions option,
                                            int sequenceNumber) {
        return null;
    }
}
