/*
 * Contract that EngineManager.createEngine fills with one of three suggesters. A caller sets the
 * locale and loads a dictionary, then asks for suggestions. An EngineResult from createResult is
 * handed back into getSuggestions and into the history add and remove calls, together with the
 * previous word and a timestamp.
 */
package engine;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.ComposingState;
import com.android.inputmethod.latin.WordComposer;

import suggestion.SuggestionResult;
import input.InputConnector;

import java.util.Locale;

public interface SuggestionEngine {
   void addUserWord(String word, String shortcut);

   void setLocale(Locale locale);

   EngineResult createResult(WordComposer input, ComposingState settings, InputConnector connector, boolean enabled);

   String getName();

   boolean isValidWord(String word);

   boolean isReady();

   void addToHistory(String word, EngineResult result, String previousWord, int timestamp, WordComposer info);

   void removeWord(String word);

   boolean removeFromHistory(String word, EngineResult result, String previousWord, int timestamp, WordComposer info);

   void loadDictionary(Locale locale, ServiceSettings settings);

   SuggestionResult getSuggestions(WordComposer input, InputConnector connector, EngineResult result, ProximityInfo proximityInfo, int[] coordinates, int sessionId, int mode);

   boolean containsWord(String word);

   void deleteUserWord(String word);

   void updateWord(String oldWord, String newWord);

   void onDestroy();
}
