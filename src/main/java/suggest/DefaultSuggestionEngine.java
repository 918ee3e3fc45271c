/*
 * Supplies the auto-correct path of the base engine with the facilitator's legacy suggestion
 * lookup, and builds the EngineResult that this lookup receives through its key. For
 * space-separated languages, createResult reads text before the cursor; for other languages it
 * reads the composing state. Settings are fetched from the service locator on each call, and the
 * class keeps no state beyond what the base class holds.
 */
package suggest;

import android.content.Context;

import androidx.annotation.NonNull;

import app.dictionary.DictionaryFacilitator;
import app.emoji.InputPreferences;
import suggestion.SuggestionCollector;
import sources.SuggestionSource;
import service.ServiceLocator;
import service.ServiceType;
import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.ComposingState;
import com.android.inputmethod.latin.WordComposer;
import engine.EngineResult;
import input.InputConnector;
import input.SettingsValuesForSuggestion;

@Deprecated
public class DefaultSuggestionEngine extends BaseSuggestionEngine {

    public DefaultSuggestionEngine(@NonNull Context context,
                                   @NonNull DictionaryFacilitator dictionaryFacilitator) {
        super(context, dictionaryFacilitator);
    }

    /**
     * The offset argument, which the base class fills with 0, is not used here.
     */
    @Override
    protected SuggestionCollector queryCandidates(WordComposer wordComposer, InputConnector inputConnection,
                                            EngineResult engineResult, ProximityInfo proximityInfo,
                                            SettingsValuesForSuggestion option, int offset) {
        InputPreferences settings = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        // Passes engineResult.key and the offensive flag from settings instead of option's own flag.
        return dictionaryFacilitator.getSuggestionsLegacy(wordComposer, engineResult.key, proximityInfo,
                settings.isBlockOffensive(), option.codePoints);
    }

    /**
     * For space-separated languages, reads the word before the cursor: two back when isComposing() is true,
     * otherwise one. In other cases it uses composingState.composingWord, or null for the ComposingState.EMPTY instance.
     */
    @Override
    public EngineResult createResult(WordComposer wordComposer, ComposingState composingState,
                                     InputConnector inputConnection, boolean requiresPrediction) {
        InputPreferences settings = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        if (settings.hasSpacesLanguage()) {
            String wordBeforeCursor = inputConnection.getWordBeforeCursorAt
                    (settings.wordSeparators(), wordComposer.isComposing() ? 2 : 1);
            return new EngineResult(wordBeforeCursor);
        }
        // Compared by identity with the EMPTY instance, so a different state object still yields
        // its composingWord.
        return new EngineResult(ComposingState.EMPTY == composingState ? null : composingState.composingWord);
    }

    @Override
    protected SuggestionSource createSource(WordComposer wordComposer,
                                            InputConnector inputConnection, EngineResult engineResult,
                                            ProximityInfo proximityInfo, SettingsValuesForSuggestion option,
                                            int sequenceNumber) {
        return null;
    }
}
