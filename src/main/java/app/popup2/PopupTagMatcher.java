/*
 * Finds which configured popup tag the user's text ends with, along two paths. updateTypingMatch
 * checks the word being typed with the MatchMethod from the feature flags and stores the result as
 * typingTag, which getSentTag returns. onTextCommitted checks committed text: it keeps the last
 * four words, then drops leading words or emoji until an exact tag matches. It stores that tag as
 * pendingTag, unless the tag equals the current typing tag. shownTag follows what is on screen:
 * onStartInput seeds it from the typing tag, and refreshShownTag clears it when it no longer
 * agrees. Input is lowercased before it is compared with PopupSettings.getTags.
 */
package app.popup2;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;

import app.emoji.EmojiPanelManager;
import textutil.InputMethodUtils;
import service.ServiceLocator;
import service.ServiceType;
import com.android.inputmethod.latin.LatinIME;
import com.bralerix.inputmethod.keyboard.pop.flash.model.MatchMethod;
import app.image.Logger2;

import java.util.Set;

import debug.DebugConfig;
import input.InputConnector;
import ml.ImeStateSource;
import ml.KeywordSource;
import ml.PopupSettings;

public class PopupTagMatcher implements KeywordSource {

    private volatile PopupSettings config;
    private volatile ImeStateSource featureFlags;

    public PopupTagMatcher(PopupSettings config, ImeStateSource featureFlags) {
        this.config = config;
        this.featureFlags = featureFlags;
    }

    /**
     * Matches the word, or the word without its trailing separators, against the tags.
     */
    @Nullable
    private String matchExactTag(String word) {
        final Set<String> tags = config.getTags();
        return matchTag(word, tags);
    }

    @Nullable
    private String matchTag(String word, Set<String> tags) {
        // Tries the word as it stands, then with trailing separators removed, so "lol!!" matches
        // the tag "lol". A null or empty tag set never matches.
        if (tags == null || tags.size() == 0) {
            return null;
        } else if (tags.contains(word)) {
            return word;
        }
        word = trimLastWord(word);
        if (tags.contains(word)) {
            return word;
        }
        return null;
    }

    /**
     * Only space, '!', ',', '.' and '?' count as separators. Tabs, other punctuation and emoji
     * stay part of a word.
     */
    private static boolean isSeparator(char c) {
        return c == ' ' || c == '!' || c == ',' || c == '.' || c == '?';
    }

    private String matchTypedWord(String word) {
        return matchWords(word, config.getTags());
    }

    private String matchWords(String word, Set<String> tags) {
        // An empty or null word gives "", which updateTypingMatch treats as no match.
        if (TextUtils.isEmpty(word)) {
            return "";
        }
        // The whitespace-split words decide how many trailing words a candidate tag may span, from
        // one up to four.
        String[] words = InputConnector.WHITESPACE_PATTERN.split(word.toLowerCase());
        if (words != null && !DebugConfig.RELEASE) {
            Logger2.logError("popup", "words = {");
            for (String s : words) {
                Logger2.logError("popup", s.toString());
            }
            Logger2.logError("popup", "}");
        }
        if (words == null) {
            return "";
        }
        // The whole trimmed, lowercased text is what NORMAL compares and what ALL_MATCH returns.
        word = word.trim().toLowerCase();
        MatchMethod matchMethod = featureFlags.getMatchMethod();
        if (matchMethod.equals(MatchMethod.NORMAL)) {
            // match the whole text
            if (tags.size() == 0 || words.length > 4 || !tags.contains(word)) {
                return "";
            }
            return word;
        } else if (matchMethod.equals(MatchMethod.REVERSE_MAX)) {
            // REVERSE_MAX only handles texts of up to four words and tries their suffixes from
            // longest to shortest. Text longer than four words gives "".
            if (words.length <= 4) {
                for (int count = Math.min(4, words.length); count >= 1; count--) {
                    try {
                        if (count <= words.length) {
                            StringBuilder sb = new StringBuilder();
                            for (int l = count; l >= 1; l--) {
                                if (l != count) {
                                    sb.append(" ");
                                }
                                Logger2.logError("popup", "index-> " + words.length + " " + count + " " + l + " " + (Math.min(4, words.length) - l));
                                Logger2.logError("popup", "append " + words[Math.min(4, words.length) - l]);
                                // The index n - l selects the last count words in order. For
                                // ["i","love","you"] it tries "i love you", then "love you", then
                                // "you", and the first one found in tags is returned.
                                sb.append(words[Math.min(4, words.length) - l]);
                            }
                            String innerTag = sb.toString();
                            Logger2.logError("popup", "innerTag " + innerTag);
                            if (tags.size() == 0) {
                                return "";
                            }
                            Logger2.logError("popup", "match " + tags.contains(innerTag));
                            if (tags.contains(innerTag)) {
                                return innerTag;
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
            return "";
        } else if (matchMethod.equals(MatchMethod.ALL_MATCH)) {
            // ALL_MATCH skips any lookup, so every non-empty text counts as a match.
            return word;
        } else {
            // FIRST_4_REVERSE_MAX, and any other method, accepts longer texts but only looks at
            // their last four words. "see you at the party" tries "you at the party", "at the
            // party", "the party" and then "party".
            for (int count = 4; count >= 1; count--) {
                try {
                    if (count <= words.length) {
                        StringBuilder sb = new StringBuilder();
                        for (int l = 1; l <= count; l++) {
                            if (l != 1) {
                                sb.append(" ");
                            }
                            Logger2.logError("popup", "index-> " + words.length + " " + count + " " + l + " " + (words.length - count + l - 1));
                            Logger2.logError("popup", "append " + words[words.length - count + l - 1]);
                            sb.append(words[words.length - count + l - 1]);
                        }
                        String innerTag = sb.toString();
                        Logger2.logError("popup", "innerTag " + innerTag);
                        if (tags.size() == 0) {
                            return "";
                        }
                        if (tags.contains(innerTag)) {
                            Logger2.logError("popup", "match true");
                            return innerTag;
                        } else {
                            Logger2.logError("popup", "match false");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        return "";
    }

    /**
     * Removes the separators at the end of the word.
     *
     * @return the word without trailing separators, or null if no more than the first character would be left.
     */
    @Nullable
    private static String trimLastWord(String word) {
        if (TextUtils.isEmpty(word)) {
            return word;
        }

        int index = word.length() - 1;
        for (; index > 0; index--) {
            if (isSeparator(word.charAt(index))) {
                continue;
            }
            // index moves one past the last non-separator so that substring keeps that character.
            // For "hi!!" the scan stops at 'i' (position 1) and returns "hi".
            index += 1;
            break;
        }

        // The result is null when the word has one character, or when every character after the
        // first is a separator; "a" and "a!" both give null.
        if (index <= 0) {
            return null;
        }
        return word.substring(0, index);
    }

    /**
     * Drops the leading emoji or word together with the separators after it. Returns null if nothing is left.
     */
    @Nullable
    public static String dropLeadingEmoji(String word) {
        if (TextUtils.isEmpty(word)) {
            return word;
        }
        word = stripLeadingSeparators(word);
        if (TextUtils.isEmpty(word)) {
            return null;
        }

        final EmojiPanelManager emojiPanel = (EmojiPanelManager) ServiceLocator.getService(ServiceType.SERVICE_EMOJI);
        // After the leading separators are stripped, the cut point is the end of an emoji found at
        // position 0, or otherwise the first separator or the first emoji found later. A
        // findEmojiEnd result below i is taken to mean no emoji starts at i.
        int index = 0;
        for (int i = 0; i < word.length(); i++) {
            if (isSeparator(word.charAt(i))) {
                index = i;
                break;
            }
            int emojiEndIndex = emojiPanel.findEmojiEnd(word, i);
            if (emojiEndIndex < i) {
                continue;
            }
            index = i > 0 ? i : emojiEndIndex + 1;
            break;
        }

        // index stays 0 when the text has no separator and no emoji after its first character. It
        // then returns null, which ends the retry loop in onTextCommitted.
        if (index == 0) {
            // failed
            return null;
        } else if (index >= word.length()) {
            // the word ends with the emoji
            return null;
        }

        // For "hey lol", when no emoji is found, the cut is at the space at position 3 and "lol"
        // is returned.
        return stripLeadingSeparators(word.substring(index));
    }

    @Nullable
    private static String stripLeadingSeparators(String word) {
        if (TextUtils.isEmpty(word)) {
            return word;
        }

        // Starting at length means an all-separator word ends up returning null, not "".
        int index = word.length();
        for (int i = 0; i < word.length(); i++) {
            if (!isSeparator(word.charAt(i))) {
                index = i;
                break;
            }
        }

        if (index >= word.length()) {
            return null;
        }
        return word.substring(index);
    }


    /**
     * Tag matched from the word being typed. getSentTag exposes it and turns null into "".
     */
    private String typingTag;
    /**
     * Tag found in the last committed text, set by onTextCommitted or setPendingTag. getPendingTag
     * turns null into "".
     */
    private String pendingTag;
    /**
     * Tag currently on screen. refreshShownTag may reset it to null.
     */
    private String shownTag;
    private long lastFireTime;
    private long lastFieldId;

    @Override
    public void onStartInput() {
        // Marks the current typing tag as shown for the new editor and records the start time and
        // the editor's field id.
        EditorInfo editorInfo = LatinIME.getInstance().getCurrentInputEditorInfo();
        lastFireTime = System.currentTimeMillis();
        setShownTag(getSentTag());
        if (editorInfo != null) {
            lastFieldId = editorInfo.fieldId;
        }
    }

    @Override
    public void onTextCommitted(String text) {
        if (TextUtils.isEmpty(text)) {
            pendingTag = null;
            return;
        }
        text = text.trim();
        if (text.length() == 0) {
            pendingTag = null;
            return;
        }
        // Scans backwards and counts word ends, meaning separators preceded by a non-separator,
        // and stops after the fourth. "a b c d e f" keeps "c d e f". With fewer word ends, index
        // reaches 0 and the whole text is kept.
        int index = text.length() - 1;
        int counter = 0;
        for (; index > 0; index--) {
            if (isSeparator(text.charAt(index)) && index > 0 && !isSeparator(text.charAt(index - 1))) {
                counter++;
            }
            if (counter > 3) {
                index += 1;
                break;
            }
        }
        CharSequence subWord = text.subSequence(index, text.length());
        text = stripLeadingSeparators(subWord.toString());
        if (TextUtils.isEmpty(text)) {
            pendingTag = null;
            return;
        }
        text = text.trim().toLowerCase();

        String exactTag = null;

        // Each pass tries the text, with and without trailing separators, and then drops its first
        // word or emoji. The longest trailing phrase that is a tag therefore wins: "c d e f" tries
        // "c d e f", "d e f", "e f" and then "f".
        do {
            exactTag = matchExactTag(text);
            if (exactTag == null) {
                text = dropLeadingEmoji(text);
            }
        } while (!TextUtils.isEmpty(text) && TextUtils.isEmpty(exactTag));

        if (TextUtils.isEmpty(exactTag)) {
            pendingTag = null;
        } else if (!TextUtils.isEmpty(getSentTag()) && exactTag.equals(getSentTag())) {
            Logger2.logError("popup", "match -> firePopupForAfterSend word " + getSentTag() + " is same");
            pendingTag = null;
        } else {
            pendingTag = exactTag;
        }
    }

    @Override
    public void setPendingTag(String pendingTag) {
        this.pendingTag = pendingTag;
    }

    @Override
    public void clearPopup() {
        setShownTag(null);
    }

    @Override
    public String getSentTag() {
        if (!TextUtils.isEmpty(typingTag)) {
            return typingTag;
        }

        return "";
    }

    @Override
    public String getPendingTag() {
        if (!TextUtils.isEmpty(pendingTag)) {
            return pendingTag;
        }
        return "";
    }

    @Override
    public String updateTypingMatch(String word) {
        // Returns the tag only when it differs from the previous typing tag. Typing "lol" twice
        // returns "lol" and then "". A repeat keeps typingTag, while no match clears it and skips
        // refreshShownTag.
        word = matchTypedWord(word);
        if (TextUtils.isEmpty(word)) {
            Logger2.logError("popup", "match updateTypingMatchedTag null" + " hideSuggestPop");
            typingTag = "";
            return "";
        }
        word = word.trim().toLowerCase();
        if (!word.equals(typingTag)) {
            typingTag = word;
            refreshShownTag();
            return typingTag;
        } else {
            refreshShownTag();
        }

        return "";
    }

    public void refreshShownTag() {
        // Clears shownTag only when InputMethodUtils allows a reset and an editor is active, and
        // the shown and typing tags are not both non-empty and equal.
        if (InputMethodUtils.isPopupResetAllowed()
                && (TextUtils.isEmpty(shownTag) || TextUtils.isEmpty(typingTag)
                || !typingTag.equals(shownTag))) {
            if (LatinIME.getInstance().getCurrentInputEditorInfo() != null) {
                shownTag = null;
            }
        }
    }

    public void setShownTag(String shownTag) {
        this.shownTag = shownTag;
    }
}
