/*
 * Keeps a local mirror of the editor text around the cursor so that the keyboard can read it
 * without querying the editor's InputConnection each time. committedBuffer holds text before the
 * composing region, composingBuffer holds the word being composed, and composingStart is a cursor
 * offset that the write methods shift as they edit. textBeforeCache holds up to 1024 characters
 * after the cursor, fetched through getTextAfterCursor. Writes update the buffers and forward to
 * the connection picked by getActiveConnection: the batch connection if one is set, otherwise the
 * service's current one. startComposing reloads the buffers from the editor, and the local reads
 * are only as good as the last reload.
 */
package input;

import android.inputmethodservice.InputMethodService;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.modularization.ZalleRio;
import com.bralerix.utils.AsyncHelper;
import app.image.Logger2;

import app.keyboard.suggestion.InputBoardHelper;
import prediction.PredictionResult;
import editing.CapsModeHelper;
import editing.SuggestionProvider;
import app.feature.FeatureConfigManager;
import app.ime.EditorInfoHolder;
import keyboard.board.KeyboardInputModule;
import app.modules.ModuleType;
import segment.KhmerWordBreaker;
import segment.LaoWordBreaker;
import segment.ThaiWordBreaker;
import service.ServiceLocator;
import service.ServiceType;
import app.emoji.InputPreferences;
import text.TextSource;
import textutil.SpanUtils;
import textutil.SuggestionRange;

import java.util.List;
import java.util.regex.Pattern;

public final class InputConnector implements TextSource {
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("\\s+");
    /**
     * Matches a run of whitespace, or a run of one repeated punctuation character such as ";;" or
     * "...".
     */
    public static final Pattern WORD_BOUNDARY_PATTERN = Pattern.compile("\\s+|;+|\\.+|,+|\\?+|!+|/+|:+");
    private static final Pattern PUNCTUATION_PATTERN = Pattern.compile(";+|,+|\\?+|!+|/+|:+");
    /**
     * Static, so the most recently constructed instance decides it for all of them; when true,
     * deleteSurrounding deletes without comparing lengths before and after.
     */
    private static boolean deleteUpdatesCursor = false;

    /**
     * A StringBuffer, but multi-step reads and writes still lock on it so that length checks and
     * edits stay together.
     */
    private final StringBuffer committedBuffer;
    /**
     * Not synchronized by itself; getTypedWord reads it under textLock while most writers touch it
     * without a lock.
     */
    private final StringBuilder composingBuffer;
    private final Object textLock = new Object();
    /**
     * Readers lock textLock; refreshTextCache replaces the reference without it.
     */
    private CharSequence textBeforeCache;
    private InputMethodService inputService; // Refers IME itself.
    /**
     * -1 marks an unknown position; because any length is at least -1, getTextBeforeCursor then
     * always answers from the local buffers.
     */
    private int composingStart = -1;
    /**
     * Reassigned from getActiveConnection by most methods, including the IO worker; several
     * methods use it as last set without refreshing it.
     */
    public InputConnection inputConnection;
    public InputConnection batchConnection;

    public InputConnector(InputMethodService service) {
        inputService = service;
        committedBuffer = new StringBuffer();
        composingBuffer = new StringBuilder();
        textBeforeCache = "";
        // A missing config entry defaults to "1", so delete-updates-cursor is on unless the config
        // says otherwise.
        deleteUpdatesCursor = "1".equals(FeatureConfigManager.getInstance().getString("delete_update_cursor_true", "1"));
    }

    /**
     * Reads directly when off the main thread or when the editor belongs to this app; otherwise it
     * hands the read to an IO worker and waits at most 50 ms. The result is preset to "", so a
     * timeout or a missing connection yields "", while a direct read can return null from the
     * connection.
     */
    private CharSequence fetchTextBeforeCursor(final int n, final int flags) {
        final CharSequence EMPTY = "";
        final boolean isMainthread = Thread.currentThread().equals(
                Looper.getMainLooper().getThread());
        if (!isMainthread || isEditorInSameApp()) {
            inputConnection = getActiveConnection();
            if (inputConnection != null) {
                return inputConnection.getTextBeforeCursor(n, flags);
            } else {
                return EMPTY;
            }
        } else {
            final AsyncHelper.Latch latch = AsyncHelper.createLatch(1);
            final AsyncHelper.Result<CharSequence> result = new AsyncHelper.Result<CharSequence>();
            result.set(EMPTY);
            WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), aVoid -> fetchTextBeforeAsync(n, flags, result, latch, aVoid));

            // If the worker has not finished, the preset "" is returned; the worker may still
            // finish later and write into a result that nobody reads.
            latch.await(50L);
            return result.get();
        }
    }

    /**
     * General punctuation and half/full-width forms count here too, so findWordBounds also stops a
     * word at those characters.
     */
    private static boolean isCjkChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                block == Character.UnicodeBlock.GENERAL_PUNCTUATION);
    }

    private boolean isEditorInSameApp() {
        final EditorInfo info = inputService.getCurrentInputEditorInfo();
        final String pkg = inputService.getPackageName();
        // False if either the package name or the editor info is missing.
        return pkg != null && info != null && pkg.equals(info.packageName);
    }

    private boolean containsCodePoint(int cp, String charset) {
        // String.indexOf(int) also finds supplementary code points stored as surrogate pairs in
        // charset.
        return (charset.indexOf(cp) != -1);
    }

    /**
     * Runs on the IO worker; the latch is counted down even without a connection, so the waiting
     * thread is released at once with its preset value.
     */
    private void fetchTextAfterAsync(final int n, final int flags, AsyncHelper.Result<CharSequence> result, AsyncHelper.Latch latch, Class<Void> aVoid) {
        inputConnection = getActiveConnection();
        if (inputConnection != null) {
            result.set(inputConnection.getTextAfterCursor(n, flags));
        }
        latch.countDown();
    }

    private void fetchTextBeforeAsync(final int n, final int flags, AsyncHelper.Result<CharSequence> result, AsyncHelper.Latch latch, Class<Void> aVoid) {
        inputConnection = getActiveConnection();
        if (inputConnection != null) {
            result.set(inputConnection.getTextBeforeCursor(n, flags));
        }
        latch.countDown();
    }

    /**
     * setLength also pads with '\0' if at exceeds the current length; callers here pass 0.
     */
    private void truncateBuffer(int at) {
        synchronized (committedBuffer) {
            committedBuffer.setLength(at);
        }
    }

    private void refreshTextCache() {
        inputConnection = getActiveConnection();
        if (inputConnection != null) {
            // Despite the field name, this stores text after the cursor, so cachedTextPrefix(1) is
            // the character just right of the cursor.
            textBeforeCache = fetchTextAfterCursor(1024, 0);
        } else {
            textBeforeCache = "";
        }
    }

    private void appendBuffer(CharSequence text) {
        synchronized (committedBuffer) {
            committedBuffer.append(text);
        }
    }

    private void deleteBufferRange(int start, int end) {
        synchronized (committedBuffer) {
            committedBuffer.delete(start, end);
        }
    }

    public static String extractWord(
            CharSequence text, String wordSeparators, int index) {
        if (text == null) return null;
        String[] tokens = WHITESPACE_PATTERN.split(text);
        // With fewer tokens than index there is no such word.
        if (tokens.length < index) return null;
        String word = tokens[tokens.length - index];
        if (word.length() <= 0) return null;
        if (wordSeparators.contains(String.valueOf(word.charAt(word.length() - 1)))) {
            return null;
        }
        return word;
    }

    /**
     * Returns at most n characters from the start of the cached text.
     */
    private CharSequence cachedTextPrefix(int n) {
        // Example: with cache "abc", n=1 gives "a" and n=5 gives "abc".
        synchronized (textLock) {
            if (TextUtils.isEmpty(textBeforeCache)) {
                return "";
            } else if (textBeforeCache.length() < n) {
                return textBeforeCache;
            }

            try {
                return textBeforeCache.subSequence(0, n);
            } catch (IndexOutOfBoundsException e) {
                return textBeforeCache;
            }
        }
    }

    /**
     * The reverse of fetchTextBeforeCursor: on the main thread it always goes through the IO
     * worker with a 50 ms wait, even for an editor in this app.
     */
    private CharSequence fetchTextAfterCursor(int n, int flags) {
        final CharSequence EMPTY = "";
        boolean isMainthread = Thread.currentThread().equals(Looper.getMainLooper().getThread());
        if (isMainthread) {
            final AsyncHelper.Latch latch = AsyncHelper.createLatch(1);
            final AsyncHelper.Result<CharSequence> result = new AsyncHelper.Result<CharSequence>();
            result.set(EMPTY);
            WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), aVoid -> fetchTextAfterAsync(n, flags, result, latch, aVoid));

            latch.await(50L);
            return result.get();
        } else {
            inputConnection = getActiveConnection();
            if (inputConnection != null) {
                return inputConnection.getTextAfterCursor(n, flags);
            } else {
                return EMPTY;
            }
        }
    }

    /**
     * @param n expected length of text
     * @return an empty string if out of cache.
     */
    public CharSequence getRecentText(int n) {
        // Joins committed and composing text and keeps the last n characters. Example: committed
        // "hello " plus composing "wor" with n=4 gives " wor". It returns "" only when the buffers
        // are shorter than both n and composingStart.
        synchronized (committedBuffer) {
            int length = committedBuffer.length() + composingBuffer.length();
            if (length >= n || length >= composingStart) {
                StringBuilder positiveNBuffer = new StringBuilder(committedBuffer);
                positiveNBuffer.append(composingBuffer.toString());
                if (positiveNBuffer.length() > n) {
                    positiveNBuffer.delete(0, positiveNBuffer.length() - n);
                }
                return positiveNBuffer;
            }
        }
        return "";
    }

    @Nullable
    public CharSequence getTextBeforeCursorCached(final int n, final int flags) {
        if (isEditorInSameApp()) {
            return fetchTextBeforeCursor(n, flags);
        } else {
            synchronized (committedBuffer) {
                int length = committedBuffer.length() + composingBuffer.length();
                if (length >= n || length >= composingStart) {
                    StringBuilder positiveNBuffer = new StringBuilder(committedBuffer);
                    positiveNBuffer.append(composingBuffer.toString());
                    if (positiveNBuffer.length() > n) {
                        positiveNBuffer.delete(0, positiveNBuffer.length() - n);
                    }
                    return positiveNBuffer;
                }
            }
            return fetchTextBeforeCursor(n, flags);
        }
    }

    /**
     * Uses the word at offset 0, so it can include characters after the cursor taken from the
     * cache.
     */
    public CharSequence getWordFromCursor(String boundary) {
        SuggestionRange range = findWordBounds(boundary, 0);
        if (range == null) {  // cannot find a word.
            return null;
        }
        return range.text;
    }

    /** The word being composed, empty when nothing is composed. */
    public String getTypedWord() {
        synchronized (textLock) {
            return composingBuffer.toString();
        }
    }

    /**
     * Returns the word at the cursor only when the next cached character is a separator or nothing
     * is cached, after stripping leading apostrophes. The last code point must be defined and not
     * a separator, and the first character must be a letter; otherwise it returns null.
     */
    public CharSequence getCurrentWord() {
        final InputPreferences settings = (InputPreferences)
                ServiceLocator.get(ServiceType.SERVICE_SETTING);

        // Abort when the cached character after the cursor is not a word separator.
        CharSequence leading = cachedTextPrefix(1);
        if (!TextUtils.isEmpty(leading)) {
            char prev = leading.charAt(0);
            if (!settings.isWordSeparator(prev)) return null;
        }

        // ASCII ' should be removed at the beginning.
        CharSequence word = getWordFromCursor(settings.wordSeparators());
        while (!TextUtils.isEmpty(word) && '\'' == word.charAt(0)) {
            word = word.subSequence(1, word.length());
        }
        if (TextUtils.isEmpty(word)) return null;

        // The last code point must be defined and not a separator, the first char must be a letter.
        int codePoint = Character.codePointBefore(word, word.length());
        if (!Character.isDefined(codePoint)) return null;

        if (settings.isWordSeparator(codePoint)) return null;

        char lastChar = word.charAt(0);
        if (word.length() == 1 && !Character.isLetter(lastChar)) return null;

        if (!Character.isLetter(lastChar)) return null;

        return word;
    }

    public SuggestionRange findWordBounds(final String boundary, final int offset) {
        return findWordBoundsWith(boundary, offset, false);
    }

    /**
     * With isTextCache true, both sides are read from the connection with styles; otherwise the
     * text before comes from getTextBeforeCursor and the text after from the cache. Both sides are
     * clipped at the nearest CJK character, the start walks back offset words, and the end runs
     * forward to the first boundary character. Null means there is no connection, no boundary, no
     * text, or an index fell out of range.
     */
    public SuggestionRange findWordBoundsWith(
            final String boundary, int offset, boolean isTextCache) {
        CharSequence before = "";
        CharSequence after = "";
        inputConnection = getActiveConnection();
        if (inputConnection == null || boundary == null) {
            return null;
        }
        if (isTextCache) {
            before = inputConnection.getTextBeforeCursor(1024, InputConnection.GET_TEXT_WITH_STYLES);
        } else {
            before = getTextBeforeCursor(1024, 0);
        }
        if (isTextCache) {
            after = inputConnection.getTextAfterCursor(1024, InputConnection.GET_TEXT_WITH_STYLES);
        } else {
            after = cachedTextPrefix(1024);
        }
        if (before == null || after == null) {
            return null;
        }

        int startIndex;
        // Finds the last CJK character before the cursor; startIndex ends at -1 if there is none,
        // so the subSequence below keeps everything.
        for (startIndex = before.length() - 1; startIndex >= 0; --startIndex) {
            char c = before.charAt(startIndex);
            if (isCjkChar(c)) {
                break;
            }
        }
        try {
            before = before.subSequence(startIndex + 1, before.length());

            int afterPrefixLength;
            for (afterPrefixLength = 0; afterPrefixLength < after.length(); ++afterPrefixLength) {
                char c = after.charAt(afterPrefixLength);
                if (isCjkChar(c)) {
                    break;
                }
            }
            after = after.subSequence(0, afterPrefixLength);
            startIndex = before.length();

            // Walk back over alternating words and separators until the requested word starts
            boolean inWord = true;
            // Example: before "foo bar" with boundary " " and offset 0 walks back from 7 over
            // "bar" and stops at 4. With offset 1 it also skips the space and "foo", reaching 0.
            while (true) {
                if (startIndex > 0) {
                    final int codePoint = Character.codePointBefore(before, startIndex);
                    if (inWord != containsCodePoint(codePoint, boundary)) {
                        startIndex -= Character.isSupplementaryCodePoint(codePoint) ? 2 : 1;
                        continue;
                    }
                }
                // Each time a word start is reached, offset is spent; the loop ends once the word
                // with the requested offset is found.
                if (inWord && (--offset) < 0) {
                    break;
                }
                inWord = !inWord;
            }

            // The word ends at the first separator after the cursor or at the end of the text
            int endIndex = -1;
            int wordEnd;
            // Example: after "r baz" gives wordEnd 1, so the word runs one character past the
            // cursor. Supplementary code points advance endIndex by two UTF-16 units.
            while (true) {
                wordEnd = endIndex + 1;
                if (wordEnd >= after.length()) {
                    break;
                }
                int codePoint = Character.codePointAt(after, wordEnd);
                if (containsCodePoint(codePoint, boundary)) {
                    break;
                }
                if (Character.isSupplementaryCodePoint(codePoint)) {
                    endIndex += 2;
                } else {
                    endIndex = wordEnd;
                }
            }

            // For these languages the word comes from the language's word breaker applied to the
            // text before the cursor. The range is then its last segment, ends at the cursor, and
            // ignores the text after it.
            if (InputBoardHelper.isCurrentLanguage("th") ||
                    InputBoardHelper.isCurrentLanguage("lo_LA") ||
                    InputBoardHelper.isCurrentLanguage("km_KH")) {
                List<String> resultList = null;
                if (InputBoardHelper.isCurrentLanguage("th")) {
                    resultList = ThaiWordBreaker.split(before.toString());
                } else if (InputBoardHelper.isCurrentLanguage("lo_LA")) {
                    resultList = LaoWordBreaker.split(before.toString());
                } else if (InputBoardHelper.isCurrentLanguage("km_KH")) {
                    resultList = KhmerWordBreaker.split(before.toString());
                }
                if (resultList != null && resultList.size() > 0) {
                    CharSequence word = resultList.get(resultList.size() - 1);
                    int offsetBefore = before.length() - word.length();
                    return new SuggestionRange(before, offsetBefore, before.length(), before.length());
                }
            }

            // The range covers startIndex through before.length() + wordEnd in the joined text;
            // before.length() is where the cursor falls in that text.
            return new SuggestionRange(SpanUtils.concat(before, after), startIndex, before.length() + wordEnd, before.length());
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * True when the move from oldPos to newPos heads toward composingStart without passing it, or
     * lands on it. Example: with composingStart 10, 5 to 8 gives 3*2 >= 0, true, while 5 to 12
     * gives 7*(-2), false. A pending restart consumes its flag and forces false.
     */
    public boolean isDirectionConsistent(int oldPos, int newPos) {
        if (EditorInfoHolder.getInstance().consumeRestart()) {
            return false;
        }
        if (newPos == composingStart) {
            return true;
        }
        if (oldPos == composingStart) {
            return false;
        }
        return (newPos - oldPos) * (composingStart - newPos) >= 0;
    }

    public boolean hasInputConnection() {
        // Checks the field as last assigned; it does not query the service.
        return inputConnection != null;
    }

    /**
     * True when the character before the cursor in the committed buffer is neither a separator nor
     * a connector. Otherwise the cached character after the cursor decides the same way, and an
     * empty cache gives false.
     */
    public boolean isAtWordBoundary() {
        InputPreferences settings = (InputPreferences)
                ServiceLocator.get(ServiceType.SERVICE_SETTING);

        int cp = getCodePointBeforeCursor();
        if (-1 != cp
                && !settings.isWordSeparator(cp)
                && !settings.isWordConnector(cp)) {
            return true;
        }

        CharSequence cachedPrefix = cachedTextPrefix(1);
        if (TextUtils.isEmpty(cachedPrefix)) {
            return false;
        }

        char c = cachedPrefix.charAt(0);
        if (settings.isWordSeparator(c) || settings.isWordConnector(c)) {
            return false;
        }
        return true;
    }

    public void performEditorActionCode(int actionCode) {
        Logger2.log("xthkb", "InputConnector performEditorAction()=" + actionCode);
        inputConnection = getActiveConnection();
        if (inputConnection != null) {
            inputConnection.performEditorAction(actionCode);
        }
    }

    public void handleSpacePress() {
        // Only a plain space (32) at the end of the committed buffer is removed, through
        // deleteSurrounding so the mirror stays in step.
        int cp = getCodePointBeforeCursor();
        if (32 == cp) {
            deleteSurrounding(1, 0);
        }
    }

    /**
     * Reloads the text before the cursor into the buffers and sets the composing start.
     * Returns false when no text could be read.
     */
    public boolean startComposing(int desire, boolean commit) {
        // A timed-out read gives "" rather than null, which still counts as success with empty
        // buffers.
        CharSequence beforeText = null;
        inputConnection = getActiveConnection();
        if (inputConnection != null) {
            beforeText = fetchTextBeforeCursor(1024, 0);
        }
        if (beforeText == null) {
            composingStart = -1;
            return false;
        }
        // The buffers are reset before the editor text is appended, so the committed buffer ends
        // up equal to the fetched text.
        composingStart = desire;
        composingBuffer.setLength(0);
        truncateBuffer(0);
        appendBuffer(beforeText);
        if (commit) {
            // Runs before the cache refresh, so the cache reflects the editor after composing is
            // finished.
            inputConnection.finishComposingText();
        }
        // Refresh text cache
        refreshTextCache();

        return true;
    }

    public boolean isTextBeforeCursor(CharSequence text) {
        // text must not be null, since its length sets how much is read.
        return TextUtils.equals(text, getTextBeforeCursor(text.length(), 0));
    }

    /**
     * Only ACTION_DOWN events change the mirror; other actions are just forwarded. Enter and
     * characters grow the committed buffer and composingStart, delete trims one UTF-16 unit from
     * composing text or else from committed text, and the arrow keys move composingStart without
     * touching the buffers.
     */
    public void sendKeyEvent2(KeyEvent e) {
        Logger2.log("xthkb", "InputConnector sendKeyEvent()");
        if (e.getAction() != KeyEvent.ACTION_DOWN) {
            if (inputConnection != null) {
                inputConnection.sendKeyEvent(e);
            }
            return;
        }
        switch (e.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
                appendBuffer("\n");
                composingStart++;
                break;
            case KeyEvent.KEYCODE_DEL:
                if (0 == composingBuffer.length()) {
                    synchronized (committedBuffer) {
                        if (committedBuffer.length() > 0) {
                            deleteBufferRange(committedBuffer.length() - 1, committedBuffer.length());
                        }
                    }
                } else {
                    composingBuffer.delete(composingBuffer.length() - 1, composingBuffer.length());
                }
                // composingStart is only decremented while positive, so it does not drop below 0
                // here.
                if (composingStart > 0) {
                    --composingStart;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                composingStart--;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                composingStart++;
                break;
            case KeyEvent.KEYCODE_UNKNOWN:
                if (e.getCharacters() != null) {
                    appendBuffer(e.getCharacters());
                    composingStart += e.getCharacters().length();
                }
                break;
            default:
                // Converts the key's Unicode character into a string, which is two units long for
                // a supplementary code point, so composingStart advances by that length.
                String s = new String(new int[]{e.getUnicodeChar()}, 0, 1);
                appendBuffer(s);
                composingStart += s.length();
                break;
        }
        if (inputConnection != null) {
            inputConnection.sendKeyEvent(e);
        }
    }

    /**
     * Rebuilds the buffers from the extracted text. Characters before start become committed text;
     * start to end is appended to the composing text. An out-of-range start or end reloads the
     * buffers from the editor, which still gets setComposingRegion.
     */
    public void setComposingRegionRange(int start, int end) {
        // Converting to String makes the subSequence calls below work on plain text.
        CharSequence text = getExtractedTextContent();
        if (text == null) {
            text = "";
        } else {
            text = text.toString();
        }

        truncateBuffer(0);
        if (!TextUtils.isEmpty(text)) {
            try {
                // The composing text is appended rather than replaced, and the committed buffer
                // was already cleared above.
                composingBuffer.append(text.subSequence(start, end));
                appendBuffer(text.subSequence(0, start));
            } catch (Exception e) {
                startComposing(composingStart, false);
            }
        }

        if (inputConnection != null) {
            inputConnection.setComposingRegion(start, end);
        }
    }

    public void setComposingTextValue(CharSequence text, int i) {
        // The cursor moves by the change in composing length. Example: replacing "wo" with "wor"
        // adds 1.
        composingStart += text.length() - composingBuffer.length();
        composingBuffer.setLength(0);
        composingBuffer.append(text);

        if (inputConnection != null)
            inputConnection.setComposingText(text, i);
    }

    /**
     * Acts as a toggle: a non-null connection is stored only when none is set, and any other call
     * clears it, so a second connection clears rather than replaces. It locks the same monitor as
     * getActiveConnection.
     */
    public void setBatchConnection(InputConnection conn) {
        synchronized (this) {
            if (batchConnection == null && conn != null) {
                batchConnection = conn;
            } else {
                batchConnection = null;
            }
            inputConnection = getActiveConnection();
        }
    }

    public void setSelectionRange(int start, int end) {
        if (inputConnection != null) {
            inputConnection.setSelection(start, end);
        }
        composingStart = start;
        truncateBuffer(0);
        // The committed buffer is emptied before getTextBeforeCursor runs, so that call sees only
        // the composing text locally and reads the editor unless that text reaches 1024 characters
        // or start.
        appendBuffer(getTextBeforeCursor(1024, 0));
    }

    public void beginBatch() {
        inputConnection = getActiveConnection();
        if (inputConnection != null) {
            inputConnection.beginBatchEdit();
        }
    }

    public void commitCorrectionInfo(CorrectionInfo info) {
        if (inputConnection != null) {
            inputConnection.commitCorrection(info);
        }
    }

    /**
     * Always applies the font styling step.
     */
    public void commitText2(CharSequence text, int i) {
        commitTextWithFont(text, i, true);
    }

    /**
     * Optionally styles the text, then treats the commit as replacing the composing text. Example:
     * committing "word " over composing "wor" moves composingStart by 5 - 3 = 2. With a batch
     * connection set, it commits through the inputConnection field and returns early, so the
     * keyboard refresh is skipped.
     */
    public void commitTextWithFont(CharSequence text, int i, boolean zalleRio) {
        Logger2.log("xthkb", "InputConnector commitText() length=" + (text == null ? 0 : text.length()) + ";i=" + i);
        // apply cool font before committing text
        if (zalleRio) {
            if (ZalleRio.isZalleRioDetailTry()) {
                text = ZalleRio.getInstance().getZalleRioString(text.toString(), ZalleRio.zalleRioDetailResource);
            } else if (ZalleRio.isSupport() && ZalleRio.isUseZalleRio()) {
                if (!TextUtils.isEmpty(ZalleRio.getInstance().getZalleRioStyle())) {
                    text = ZalleRio.getInstance().getZalleRioString(text.toString());
                }
            }
        }
        appendBuffer(text);
        composingStart += text.length() - composingBuffer.length();
        composingBuffer.setLength(0);
        if (batchConnection != null) {
            inputConnection.commitText(text, i);
            return;
        } else if (inputConnection != null) {
            inputConnection.commitText(text, i);
        }

        KeyboardInputModule mModule = (KeyboardInputModule) InputBoardHelper.getBoardModule(ModuleType.BOARD_INPUT);
        if (mModule != null) {
            mModule.refreshKeyboard();
        }
    }

    @Override
    @Nullable
    public CharSequence getTextBeforeCursor(final int n, final int flags) {
        if (isEditorInSameApp()) {
            return fetchTextBeforeCursor(n, flags);
        } else {
            synchronized (committedBuffer) {
                int length = committedBuffer.length() + composingBuffer.length();
                if (length >= n || length >= composingStart) {
                    StringBuilder positiveNBuffer = new StringBuilder(committedBuffer);
                    positiveNBuffer.append(composingBuffer.toString());
                    if (positiveNBuffer.length() > n) {
                        positiveNBuffer.delete(0, positiveNBuffer.length() - n);
                    }
                    return positiveNBuffer;
                }
            }
            return fetchTextBeforeCursor(n, flags);
        }
    }

    /**
     * Deletes text around the cursor. Unless deletes are known to update the cursor,
     * the text cache is refreshed and the buffers are kept when the text before the
     * cursor did not change length.
     */
    public void deleteSurrounding(int before, int after) {
        if (getActiveConnection() != null) {
            if (deleteUpdatesCursor) {
                getActiveConnection().deleteSurroundingText(before, after);
            } else {
                // Up to 1024 characters before the cursor are compared by length; an unchanged
                // length means the delete had no effect, so only the cache is refreshed and the
                // buffers are kept.
                CharSequence oldText = getActiveConnection().getTextBeforeCursor(1024, 0);
                final int oldTextLength = null != oldText ? oldText.length() : 0;
                getActiveConnection().deleteSurroundingText(before, after);
                CharSequence newText = getActiveConnection().getTextBeforeCursor(1024, 0);
                if (oldTextLength == (null != newText ? newText.length() : 0)) {
                    refreshTextCache();
                    return;
                }
            }
        }

        // The local trim runs even without a connection. before characters come off the composing
        // text first and then off the committed text. Example: composing "ab" and committed
        // "hello" with before 3 leave "" and "hell". after is not applied to the buffers or the
        // cache.
        int newComposingSize = composingBuffer.length() - before;
        if (newComposingSize >= 0) {
            composingBuffer.setLength(newComposingSize);
        } else {
            composingBuffer.setLength(0);

            synchronized (committedBuffer) {
                int newCommittedBufferLength = Math.max(
                        committedBuffer.length() + newComposingSize, 0);
                committedBuffer.setLength(newCommittedBufferLength);
            }
        }

        // composingStart shrinks by before but not below 0.
        if (composingStart > before) {
            composingStart -= before;
        } else {
            composingStart = 0;
        }
    }

    public void endBatch() {
        inputConnection = getActiveConnection();
        if (inputConnection != null) {
            inputConnection.endBatchEdit();
        }
    }

    public void finishComposing() {
        // Committed text absorbs the composing text; composingStart is left as it is.
        appendBuffer(composingBuffer);
        composingBuffer.setLength(0);
        if (inputConnection != null) {
            inputConnection.finishComposingText();
        }
    }

    /**
     * Get the codepoint left before the cursor.
     *
     * @return the codepoint before the cursor, or -1 if no codepoint.
     */
    public int getCodePointBeforeCursor() {
        synchronized (committedBuffer) {
            if (committedBuffer.length() < 1) {
                return -1;
            }
            // Only the committed buffer is consulted, so composing text is ignored; a trailing
            // surrogate pair yields the full code point.
            return Character.codePointBefore(committedBuffer, committedBuffer.length());
        }
    }

    public String getComposingText() {
        return null != composingBuffer ? composingBuffer.toString() : "";
    }

    public int getCapsMode(final int reqModes, final boolean localTextCheck) {
        inputConnection = getActiveConnection();
        if (inputConnection == null) {
            return 0;
        }

        // Quick check when composing text
        if (!TextUtils.isEmpty(composingBuffer)) {
            return localTextCheck ? reqModes & (TextUtils.CAP_MODE_CHARACTERS | TextUtils.CAP_MODE_WORDS) :
                    reqModes & TextUtils.CAP_MODE_CHARACTERS;
        }

        int ret;
        synchronized (committedBuffer) {
            // Otherwise the caps mode is computed from the committed buffer under its lock.
            ret = CapsModeHelper.compute(committedBuffer, reqModes, localTextCheck);
        }

        return ret;
    }

    /**
     * Returns null without a connection and "" when the editor supplies no extracted text; uses
     * the field without refreshing it.
     */
    public CharSequence getExtractedTextContent() {
        if (inputConnection == null) {
            return null;
        }

        ExtractedTextRequest etr = new ExtractedTextRequest();
        ExtractedText et = inputConnection.getExtractedText(etr, 0);
        if (et == null) {
            return "";
        }

        return et.text;
    }

    /**
     * Returns the batch connection if one is set, otherwise the service's current connection.
     */
    public InputConnection getActiveConnection() {
        synchronized (this) {
            if (batchConnection != null) {
                return batchConnection;
            } else {
                return inputService.getCurrentInputConnection();
            }
        }
    }

    /**
     * Ignores any batch connection.
     */
    public InputConnection getCurrentConnection() {
        return inputService.getCurrentInputConnection();
    }

    /**
     * The provider gets the last 40 characters before the cursor; PredictionResult.EMPTY is
     * returned when no connection is active.
     */
    public PredictionResult getSuggestionsFor(String boundary, int offset) {
        inputConnection = getActiveConnection();
        PredictionResult suggestions = PredictionResult.EMPTY;
        if (!hasInputConnection()) {
            return suggestions;
        }
        suggestions = SuggestionProvider.fetch(
                getTextBeforeCursorForWord(), boundary, offset);
        return suggestions;
    }

    /**
     * Reads 97 characters before the cursor; returns "" without a connection, but null when
     * extractWord finds no word.
     */
    public String getWordBeforeCursorAt(String boundary, int index) {
        inputConnection = getActiveConnection();
        if (inputConnection == null) {
            return "";
        }
        CharSequence textBeforeCursor = getTextBeforeCursor(97, 0);
        return extractWord(textBeforeCursor, boundary, index);
    }

    public CharSequence getSelectedTextSafe(int flags) {
        if (inputConnection == null) {
            return null;
        }

        // An IndexOutOfBoundsException from the editor becomes null.
        try {
            return inputConnection.getSelectedText(flags);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * Returns the cached text after the cursor without taking textLock.
     */
    CharSequence getTextCache() {
        return textBeforeCache;
    }

    /**
     * Joins committed text (before the cursor) with the cached text after the cursor; composing
     * text is not included. An IndexOutOfBoundsException keeps whatever was appended so far.
     */
    @NonNull
    public String getFullText() {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            if (null != committedBuffer) {
                stringBuilder.append(new String(committedBuffer));
            }
            if (null != textBeforeCache) {
                synchronized (textLock) {
                    stringBuilder.append(textBeforeCache);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public CharSequence getTextBeforeCursorForWord() {
        // A 40-character window, also used by getSuggestionsFor.
        return getTextBeforeCursor(40, 0);
    }
}
