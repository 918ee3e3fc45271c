/*
 * Loads the US English main dictionary into a DictionaryFacilitator and waits until it reports the
 * dictionary available. It then asks for suggestions for the typed word "helo" and checks three
 * things: the first candidate, that CandidateFilter accepts it, and that the dictionary counts the
 * word as valid. The app context holder is initialised before the facilitator is built.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.bralerix.inputmethod.keyboard.Key;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import base.AppContextHolder;
import engine.EngineResult;
import filtering.CandidateFilter;
import input.ComposedData;
import input.SettingsValuesForSuggestion;
import prediction.PredictionResult;
import query.WordBuffer;
import suggestion.SuggestionCollector;
import suggestion.SuggestionResult;

@RunWith(RobolectricTestRunner.class)
public class DictionaryFacilitatorTest {

    /** "helo" typed on an English keyboard: the bundled list offers "hello" first, good enough to auto-correct. */
    @Test
    public void misspelledWordIsCorrectedFromTheMainDictionary() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(context);
        DictionaryFacilitator facilitator = new DictionaryFacilitator(context);
        facilitator.loadLocale(Locale.US);
        // Polls every 20 ms for at most ten seconds, so a load that never finishes fails the
        // assertion below instead of hanging the test.
        long end = SystemClock.uptimeMillis() + 10000;
        while (!facilitator.isMainDictionaryAvailable() && SystemClock.uptimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(facilitator.isMainDictionaryAvailable());

        ProximityInfo keyboard = new ProximityInfo("en_US", 10, 4, 1000, 400, 100, 100, new Key[0], null);
        SuggestionCollector suggestions = facilitator.getSuggestions(
                new ComposedData(new WordBuffer(4), false, "helo"), new EngineResult(PredictionResult.EMPTY),
                keyboard, new SettingsValuesForSuggestion(false, null), 0);

        SuggestionResult.SuggestionItem first = suggestions.first();
        assertEquals("hello", first.word);
        assertTrue(CandidateFilter.accept(context, first, "helo", 0.185f, false, Locale.US, false, false, 0));
        // Validity is asked with a capitalised form of the word, not the lowercase suggestion.
        assertTrue(facilitator.isValidWord("Hello"));
    }
}
