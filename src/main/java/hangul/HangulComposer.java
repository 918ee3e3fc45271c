/*
 * Turns key codes into Hangul text for an Android input connection, building one syllable at a
 * time as the editor's composing text. processKeyCode routes delete, ignored keys, non-Hangul
 * characters and jamo; handleJamoInput runs a seven-state automaton, and emitJamo applies each
 * step to the editor by replacing, extending or finishing the composing text. The automaton keeps
 * the typed parts in the static jamoHistory and jamoCurrent arrays so that backspace can undo one
 * jamo at a time, and resetState must clear them whenever a composition ends. Syllables come from
 * the Unicode formula 0xAC00 + 588 × initial + 28 × medial + final, and lone jamo are taken from
 * the compatibility block starting at 0x3131.
 */
package hangul;

import android.inputmethodservice.Keyboard;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;

import hangul.InputComposer;

import app.ime.EditorInfoHolder;

import input.InputManager;

/*

<initial> <medial> <final>

syllable = initial + medial + final


initial: 19
medial: 21
final: 28

*/

public class HangulComposer extends InputComposer {
    
    /**
     * Created lazily by getInstance; the jamo arrays below are static too, so every part of the
     * automaton except state lives at class level.
     */
    static HangulComposer instance;
    
    /**
     * Action codes for emitJamo's type argument; with controlType a negative command takes the
     * place of a jamo (-1 delete key, -2 step back one jamo, -3 drop the last buffered char).
     */
    private static char controlType = 0;
    private static char newSyllableType = 1;
    private static char appendType = 2;
    private static char replaceType = 3;
    private static char skipType = 4;
    /**
     * Each typed jamo as an index from 0x3131, by slot: 0 and 1 the initial consonant and the
     * second part of an initial cluster, 2 and 3 the vowel and the second part of a compound
     * vowel, 4 and 5 the final and the second part of a final cluster. Backspace reads these to
     * fall back one part; jamoHistory[3] == 0 is taken as no compound vowel.
     */
    private static int jamoHistory[] = {0, 0, 0, 0, 0, 0};
    /**
     * Combined parts of the syllable being built, again as indexes from 0x3131: the initial
     * (possibly a cluster), the vowel (possibly compound) and the final (possibly a cluster).
     */
    private static int jamoCurrent[] = {0, 0, 0};
    
    /**
     * Mirror of the editor's composing region; replaceType rewrites its first char, so it normally
     * holds one syllable or one jamo.
     */
    private StringBuilder composing = new StringBuilder();
    /**
     * Nonzero selects the shifted half of asciiToJamo for the next lowercase key.
     */
    private int shifted = 0;
    /**
     * Automaton state: 0 nothing, 1 lone consonant, 2 consonant cluster, 3 lone vowel, 4 consonant
     * plus vowel, 5 syllable with one final, 6 syllable with a final cluster.
     */
    private int state = 0;
    
    // Compatibility consonant (index from 0x3131) -> initial consonant index of a syllable (clusters,
    // which can not start one, are split before they get here).
    static final char[] initialTable = {0, 1, 0, 2, 0, 0, 3, 4, 5, 0, 0, 0, 0, 0, 0, 0, 6, 7, 8, 0, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};

    // 1 + compatibility consonant index -> final consonant index (0: none, or can not end a syllable).
    static final char[] finalTable = {0, 1, 2, 3, 4, 5, 6, 7, 0, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 0, 18, 19, 20, 21, 22, 0, 23, 24, 25, 26, 27};
    
    // Two-set (dubeolsik) layout on the latin keys: a-z, then A-Z (shifted) -> jamo index from 0x3131.
    static final int[] asciiToJamo = {16, 47, 25, 22, 6, 8, 29, 38, 32, 34, 30, 50, 48, 43, 31, 35, 17, 0, 3, 20, 36, 28, 23, 27, 42, 26, 16, 47, 25, 22, 7, 8, 29, 38, 32, 34, 30, 50, 48, 43, 33, 37, 18, 1, 3, 21, 36, 28, 24, 27, 42, 26};
    
    /**
     * Commits the buffered text as it stands and empties the buffer; on an empty buffer nothing
     * happens, so a second call does nothing.
     */
    private void commitComposing(InputConnection connection) {
        if (composing.length() > 0) {
            connection.commitText(composing, composing.length());
            composing.setLength(0);
        }
    }
    
    /**
     * Builds the one instance on the first call and runs initialize once; later calls return the
     * same object.
     */
    public static HangulComposer getInstance() {
        if (instance == null) {
            instance = new HangulComposer();
            instance.initialize();
        }
        return instance;
    }
    
    /**
     * Applies one step of the automaton to the editor. jamo is a character code for the four text
     * types and a negative command for controlType; every text path ends with setComposingText so
     * that the editor shows the buffer.
     */
    private void emitJamo(int jamo, int type, InputConnection connection) {
        if (type == newSyllableType || type == skipType) {
            composing.append((char) jamo);
            connection.setComposingText(composing, 1);
        } else if (type == appendType) {
            if (composing.length() > 0) {
                composing.setLength(0);
                connection.finishComposingText();
            }
            composing.append((char) jamo);
            connection.setComposingText(composing, 1);
        } else if (type == replaceType) {
            if (composing.length() == 0) {
                composing.append((char) jamo);    
            } else {
                composing.setCharAt(0, (char) jamo);
            }
            connection.setComposingText(composing, 1);
        } else if (type == controlType) {
            // -1 sends a real delete key event and drops all automaton state without touching the
            // buffer.
            if (jamo == -1) {
                sendKeyCode(KeyEvent.KEYCODE_DEL, connection);
                resetState();
            } else if (jamo == -2) {
                switch (state) {
                    case 0:
                        sendKeyCode(KeyEvent.KEYCODE_DEL, connection);
                        break;
                    // State 1: the lone consonant vanishes; committing an empty string replaces
                    // the composing region with nothing.
                    case 1:
                        composing.setLength(0);
                        connection.commitText("", 0);
                        resetState();
                        state = 0;
                        break;
                    // State 2: the cluster reverts to its first consonant, jamoHistory[0].
                    case 2:
                        emitJamo(jamoHistory[0] + 0x3131, replaceType, connection);
                        jamoHistory[1] = 0;
                        jamoCurrent[0] = jamoHistory[0];
                        state = 1;
                        break;
                    // State 3: a single vowel is removed like a lone consonant, while a compound
                    // vowel falls back to its first part, jamoHistory[2].
                    case 3:
                        if (jamoHistory[3] == 0) {
                            composing.setLength(0);
                            connection.commitText("", 0);
                            resetState();
                            state = 0;
                        } else {
                            jamoHistory[3] = 0;
                            emitJamo(jamoHistory[2] + 0x3131, replaceType, connection);
                            jamoCurrent[1] = jamoHistory[2];
                            state = 3;
                        }
                        break;
                    // State 4: a simple vowel is removed, leaving the initial as a lone jamo in
                    // state 1; a compound vowel falls back to its first part and the syllable is
                    // rebuilt, staying in state 4.
                    case 4:
                        if (jamoHistory[3] == 0) {
                            jamoHistory[2] = 0;
                            jamoCurrent[1] = 0;
                            emitJamo(jamoCurrent[0] + 0x3131, replaceType, connection);
                            state = 1;
                        } else {
                            jamoCurrent[1] = jamoHistory[2];
                            jamoHistory[3] = 0;
                            // Formula example: jamoCurrent[0] 6 gives initialTable[6] = 3 and
                            // vowel 34 gives medial 4, so with jamoCurrent[2] 0 the result is
                            // 0xAC00 + 1764 + 112 + 0.
                            emitJamo(0xac00 + (588 * initialTable[jamoCurrent[0]]) + (28 * (jamoCurrent[1] - 30)) + finalTable[jamoCurrent[2]], replaceType, connection);
                        }
                        break;
                    // State 5: the single final is dropped and the syllable is rebuilt without
                    // one, back in state 4.
                    case 5:
                        jamoCurrent[2] = 0;
                        jamoHistory[4] = 0;
                        emitJamo(0xac00 + (588 * initialTable[jamoCurrent[0]]) + (28 * (jamoCurrent[1] - 30)) + finalTable[0], replaceType, connection);
                        state = 4;
                        break;
                    // State 6: the final cluster reverts to its first consonant, jamoHistory[4];
                    // finalTable is read at that index plus 1.
                    case 6:
                        jamoHistory[5] = 0;
                        jamoCurrent[2] = jamoHistory[4];
                        emitJamo(0xac00 + (588 * initialTable[jamoCurrent[0]]) + (28 * (jamoCurrent[1] - 30)) + finalTable[jamoCurrent[2] + 1], replaceType, connection);
                        state = 5;
                        break;
                }
            } else if (jamo == -3) {
                int length = composing.length();
                if (length > 1) {
                    composing.delete(length - 1, length);
                }
            }
        }
    }
    
    /**
     * Looks up a cluster or compound vowel from the first part stored in jamoHistory[index] and
     * the new jamo; index 2 selects the vowel pairs and any other index the consonant pairs.
     * Example: jamoHistory[0] 8 with jamo 16 gives 10. No match returns 0, which callers read as
     * no compound; no listed result is 0, so the two cases never mix.
     */
    private int findCompoundJamo(int index, int jamo) {
        if (index != 2) {
            // consonant clusters
            switch (jamoHistory[index]) {
                case 0:
                    switch (jamo) {
                        case 20:
                            return 2;
                    }
                    break;
                case 3:
                    switch (jamo) {
                        case 23:
                            return 4;
                        case 29:
                            return 5;
                    }
                    break;
                case 8:
                    switch (jamo) {
                        case 0:
                            return 9;
                        case 16:
                            return 10;
                        case 17:
                            return 11;
                        case 20:
                            return 12;
                        case 27:
                            return 13;
                        case 28:
                            return 14;
                        case 29:
                            return 15;
                    }
                    break;
                case 17:
                    switch (jamo) {
                        case 20:
                            return 19;
                    }
                    break;
            }
        } else {
            // compound vowels
            switch (jamoHistory[index]) {
                case 38:
                    switch (jamo) {
                        case 30:
                            return 39;
                        case 31:
                            return 40;
                        case 50:
                            return 41;
                    }
                    break;
                case 43:
                    switch (jamo) {
                        case 34:
                            return 44;
                        case 35:
                            return 45;
                        case 50:
                            return 46;
                    }
                    break;
                case 48:
                    switch (jamo) {
                        case 50:
                            return 49;
                    }
                    break;
            }
        }
        
        return 0;
    }
    
    /**
     * Length of the buffered composing text; 0 when nothing is being composed.
     */
    public int composingLength() {
        return composing.length();
    }
    
    /**
     * True outside 0x3130..0x318F, the Unicode compatibility jamo block, so ASCII letters and
     * digits count as non-Hangul here.
     */
    private boolean isNonHangul(int keycode) {
        return keycode < 0x3130 || keycode > 0x318f;
    }
    
    /**
     * Sends a down event and then an up event so the editor sees one full key press; does nothing
     * without a connection.
     */
    private void sendKeyCode(int keyCode, InputConnection connection) {
        if (connection == null) {
            return;
        }
        connection.sendKeyEvent(new KeyEvent(
                KeyEvent.ACTION_DOWN, keyCode));
        connection.sendKeyEvent(new KeyEvent(
                KeyEvent.ACTION_UP, keyCode));
    }
    
    /**
     * Enter and digits go out as key events, so the editor handles them as key presses; any other
     * code is committed as one char. Example: '7' gives KEYCODE_0 + 7, which is KEYCODE_7, since
     * the digit key codes run in order.
     */
    private void commitChar(int keycode, InputConnection connection) {
        if (keycode == '\n') {
            sendKeyCode(KeyEvent.KEYCODE_ENTER, connection);
        } else {
            if (keycode >= '0' && keycode <= '9') {
                sendKeyCode(KeyEvent.KEYCODE_0 + keycode - '0', connection);
            } else {
                connection.commitText(String.valueOf((char) keycode), 1);
            }
        }
    }
                
    /**
     * Empty; getInstance calls it once, right after creating the instance.
     */
    public void initialize() {
        
    }
    
    /**
     * Empties only the buffer; the automaton state and the editor's composing region stay as they
     * are.
     */
    public void clearComposingText() {
        composing.setLength(0);
    }
    
    /**
     * Returns the automaton to state 0 and zeroes every history and current slot; the buffer is
     * left alone, so callers clear or commit it separately.
     */
    public void resetState() {
        state = 0;
        jamoHistory[0] = 0;
        jamoHistory[1] = 0;
        jamoHistory[2] = 0;
        jamoHistory[3] = 0;
        jamoHistory[4] = 0;
        jamoHistory[5] = 0;
        jamoCurrent[0] = 0;
        jamoCurrent[1] = 0;
        jamoCurrent[2] = 0;
    }
    
    /**
     * Returns true only when a char was deleted from the editor. While composing it commits the
     * pending text unchanged instead of deleting, and returns false.
     */
    public boolean deleteBackward(InputConnection connection) {
        if (composing.length() > 0) {
            commitComposing(connection);
            resetState();
            return false;
        } else {
            // Without editor info there is nothing to delete from, so no deletion is reported.
            if (EditorInfoHolder.getInstance().getEditorInfo() == null) {
                return false;
            }
            
            connection.deleteSurroundingText(1, 0);
            resetState();
            return true;
        }
    }
    
    /**
     * Maps a key to a jamo index from 0x3131, then advances the automaton. Indexes below 30 are
     * consonants and 30 and up are vowels, so a vowel's medial index is jamoPos - 30. A key that
     * maps to no jamo resets the state and is committed as a plain char.
     */
    public void handleJamoInput(int keycode, InputConnection connection) {
        if (connection == null) {
            return;
        }
        int jamoPos = -1;
        boolean isJamo = false;
        
        // Lowercase a (97) reads asciiToJamo[0] and z reads [25]; when shifted, keycode - 71 reads
        // the upper half, so a reads [26].
        if (keycode >= 97 && keycode <= 122) {
            if (shifted == 0) {
                jamoPos = asciiToJamo[keycode - 97];
            } else {
                jamoPos = asciiToJamo[keycode - 71];
                // shift applies to one key only
                shifted = 0;
            }
            isJamo = true;
        } else {
            // Uppercase A (65) minus 39 is also 26, the same slot as a shifted lowercase a.
            if (keycode >= 65 && keycode <= 90) {      
                jamoPos = asciiToJamo[keycode - 39];
                isJamo = true;
            } else {
                // Compatibility jamo are used directly: 0x3131 gives 0 and 0x3163 gives 50.
                if (keycode >= 0x3131 && keycode <= 0x3163) {
                    jamoPos = keycode - 0x3131;
                    isJamo = true;
                }
            }
        }
        
        if (!isJamo) {
            this.resetState();
            commitChar(keycode, connection);
        } else {
            // Each case ends in the state that matches what the buffer now shows; an appendType
            // step inside a case finishes the previous syllable.
            switch (state) {
                case 0:
                    // State 0: a consonant starts state 1, a vowel starts a lone vowel in state 3.
                    if (jamoPos < 30) {
                        emitJamo(jamoPos + 0x3131, newSyllableType, connection);
                        jamoHistory[0] = jamoPos;
                        jamoCurrent[0] = jamoPos;
                        state = 1;
                    } else {
                        emitJamo(jamoPos + 0x3131, newSyllableType, connection);
                        jamoHistory[2] = jamoPos;
                        jamoCurrent[1] = jamoPos;
                        state = 3;
                    }
                    break;
                case 1:
                    // State 1: another consonant may join the lone one as a cluster (state 2);
                    // otherwise the first is finished as it is and the new one starts a fresh
                    // state 1.
                    if (jamoPos < 30) {
                        int compound = findCompoundJamo(0, jamoPos);
                        if (compound > 0) {
                            jamoHistory[1] = jamoPos;
                            jamoCurrent[0] = compound;
                            emitJamo(compound + 0x3131, replaceType, connection);
                            state = 2;
                        } else {
                            emitJamo(jamoCurrent[0] + 0x3131, replaceType, connection);
                            emitJamo(jamoPos + 0x3131, appendType, connection);
                            jamoHistory[0] = jamoPos;
                            jamoCurrent[0] = jamoPos;
                            state = 1;
                        }
                    } else {
                        // A vowel after the lone consonant forms a syllable with it, using medial
                        // jamoPos - 30, and moves to state 4.
                        jamoHistory[2] = jamoPos;
                        jamoCurrent[1] = jamoPos;
                        emitJamo(0xac00 + (588 * initialTable[jamoCurrent[0]]) + (28 * (jamoPos - 30)) + finalTable[jamoCurrent[2]], replaceType, connection);
                        state = 4;
                    }
                    break;
                case 2:
                    // State 2: a consonant finishes the cluster as a lone jamo and starts state 1;
                    // a vowel splits the cluster between the finished char and a new syllable.
                    if (jamoPos < 30) {
                        emitJamo(jamoCurrent[0] + 0x3131, replaceType, connection);
                        jamoHistory[0] = jamoPos;
                        jamoCurrent[0] = jamoPos;
                        jamoCurrent[1] = 0;
                        emitJamo(jamoPos + 0x3131, appendType, connection);
                        state = 1;
                    } else {
                        // Split example: history 8 and 16 (cluster 10) followed by a vowel leaves
                        // jamo 8 as the finished char and starts a syllable whose initial is 16.
                        emitJamo(jamoHistory[0] + 0x3131, replaceType, connection);
                        jamoHistory[0] = jamoHistory[1];
                        jamoCurrent[0] = jamoHistory[0];
                        jamoHistory[1] = 0;
                        jamoHistory[2] = jamoPos;
                        jamoCurrent[1] = jamoPos;
                        emitJamo(0xac00 + (588 * initialTable[jamoCurrent[0]]) + (28 * (jamoPos - 30)), appendType, connection);
                        state = 4;
                    }
                    break;
                case 3:
                    // State 3: a consonant finishes the vowel and starts state 1. A second vowel
                    // joins the first only while jamoHistory[3] is 0; otherwise the current vowel
                    // is finished and the new one starts another lone vowel.
                    if (jamoPos < 30) {
                        emitJamo(jamoCurrent[1] + 0x3131, replaceType, connection);
                        emitJamo(jamoPos + 0x3131, appendType, connection);
                        jamoHistory[0] = jamoPos;
                        jamoCurrent[0] = jamoPos;
                        jamoCurrent[1] = 0;
                        state = 1;
                    } else {
                        if (jamoHistory[3] == 0) {
                            int compound = findCompoundJamo(2, jamoPos);
                            if (compound > 0) {
                                emitJamo(compound + 0x3131, replaceType, connection);
                                jamoHistory[3] = jamoPos;
                                jamoCurrent[1] = compound;
                            } else {
                                emitJamo(jamoCurrent[1] + 0x3131, replaceType, connection);
                                emitJamo(jamoPos + 0x3131, appendType, connection);
                                jamoHistory[2] = jamoPos;
                                jamoCurrent[1] = jamoPos;
                            }
                        } else {
                            emitJamo(jamoCurrent[1] + 0x3131, replaceType, connection);
                            emitJamo(jamoPos + 0x3131, appendType, connection);
                            jamoHistory[2] = jamoPos;
                            jamoCurrent[1] = jamoPos;
                            jamoHistory[3] = 0;
                        }
                        state = 3;
                    }
                    break;
                case 4:
                    // State 4: a consonant becomes the final unless finalTable maps it to 0, in
                    // which case the syllable is finished without a final and the consonant starts
                    // state 1. Example: jamoPos 8 reads finalTable[9], which is 8, so state 5
                    // follows.
                    if (jamoPos < 30) {
                        jamoHistory[4] = jamoPos;
                        jamoCurrent[2] = jamoPos;
                        // finalTable is shifted by one, with slot 0 meaning no final, hence
                        // jamoPos + 1.
                        char trail = finalTable[jamoPos + 1];
                        emitJamo(0xac00 + (588 * initialTable[jamoCurrent[0]]) + (28 * (jamoCurrent[1] - 30)) + trail, replaceType, connection);
                        if (trail == 0) {
                            jamoHistory[0] = jamoPos;
                            jamoHistory[1] = 0;
                            jamoHistory[2] = 0;
                            jamoHistory[3] = 0;
                            jamoHistory[4] = 0;
                            jamoCurrent[0] = jamoPos;
                            jamoCurrent[1] = 0;
                            jamoCurrent[2] = 0;
                            emitJamo(jamoPos + 0x3131, appendType, connection);
                            state = 1;
                        } else {
                            state = 5;
                        }
                    } else {
                        // A vowel may form a compound with a simple current vowel; otherwise the
                        // syllable is finished without a final and the vowel starts a lone vowel
                        // in state 3 with the initial slots cleared.
                        if (jamoHistory[3] == 0) {
                            int compound = findCompoundJamo(2, jamoPos);
                            if (compound > 0) {
                                jamoHistory[3] = jamoPos;
                                jamoCurrent[1] = compound;
                                emitJamo(0xac00 + (588 * initialTable[jamoCurrent[0]]) + (28 * (compound - 30)), replaceType, connection);
                                state = 4;
                            } else {
                                emitJamo(0xac00 + (588 * initialTable[jamoCurrent[0]]) + (28 * (jamoCurrent[1] - 30)), replaceType, connection);
                                emitJamo(jamoPos + 0x3131, appendType, connection);
                                jamoHistory[0] = 0;
                                jamoHistory[1] = 0;
                                jamoCurrent[0] = 0;
                                jamoHistory[2] = jamoPos;
                                jamoCurrent[1] = jamoPos;
                                state = 3;
                            }
                        } else {
                            emitJamo(0xac00 + (588 * initialTable[jamoCurrent[0]]) + (28 * (jamoCurrent[1] - 30)), replaceType, connection);
                            emitJamo(jamoPos + 0x3131, appendType, connection);
                            jamoHistory[0] = 0;
                            jamoHistory[1] = 0;
                            jamoCurrent[0] = 0;
                            jamoHistory[2] = jamoPos;
                            jamoCurrent[1] = jamoPos;
                            jamoHistory[3] = 0;
                            state = 3;
                        }
                    }
                    break;
                case 5:
                    // State 5: a consonant may form a final cluster with jamoHistory[4] (state 6);
                    // otherwise the syllable is finished with its single final and the consonant
                    // starts state 1.
                    if (jamoPos < 30) {
                        int compound = findCompoundJamo(4, jamoPos);
                        if (compound > 0) {
                            jamoHistory[5] = jamoPos;
                            jamoCurrent[2] = compound;
                            emitJamo(0xac00 + (588 * initialTable[jamoCurrent[0]]) + (28 * (jamoCurrent[1] - 30)) + finalTable[compound + 1], replaceType, connection);
                            state = 6;
                        } else {
                            emitJamo(0xac00 + (588 * initialTable[jamoCurrent[0]]) + (28 * (jamoCurrent[1] - 30)) + finalTable[jamoCurrent[2] + 1], replaceType, connection);
                            jamoHistory[0] = jamoPos;
                            jamoHistory[1] = 0;
                            jamoHistory[2] = 0;
                            jamoHistory[3] = 0;
                            jamoHistory[4] = 0;
                            jamoCurrent[0] = jamoPos;
                            jamoCurrent[1] = 0;
                            jamoCurrent[2] = 0;
                            emitJamo(jamoPos + 0x3131, appendType, connection);
                            state = 1;
                        }
                    } else {
                        // A vowel after a single final takes that final as its initial: the
                        // finished syllable loses its final, and a new syllable of jamoHistory[4]
                        // plus the vowel follows in state 4.
                        emitJamo(0xac00 + (588 * initialTable[jamoCurrent[0]]) + (28 * (jamoCurrent[1] - 30)), replaceType, connection);
                        jamoHistory[0] = jamoHistory[4];
                        jamoHistory[1] = 0;
                        jamoHistory[2] = jamoPos;
                        jamoHistory[3] = 0;
                        jamoHistory[4] = 0;
                        jamoCurrent[0] = jamoHistory[0];
                        jamoCurrent[1] = jamoPos;
                        jamoCurrent[2] = 0;
                        emitJamo(0xac00 + (588 * initialTable[jamoHistory[0]]) + (28 * (jamoPos - 30)), appendType, connection);
                        state = 4;
                    }
                    break;
                case 6:
                    // State 6: a consonant finishes the syllable with its final cluster and starts
                    // state 1.
                    if (jamoPos < 30) {
                        emitJamo(0xac00 + (588 * initialTable[jamoCurrent[0]]) + (28 * (jamoCurrent[1] - 30)) + finalTable[jamoCurrent[2] + 1], replaceType, connection);
                        jamoHistory[0] = jamoPos;
                        jamoHistory[1] = 0;
                        jamoHistory[2] = 0;
                        jamoHistory[3] = 0;
                        jamoHistory[4] = 0;
                        jamoCurrent[0] = jamoPos;
                        jamoCurrent[1] = 0;
                        jamoCurrent[2] = 0;
                        emitJamo(jamoPos + 0x3131, appendType, connection);
                        state = 1;
                    } else {
                        // A vowel splits the final cluster: the first part, jamoHistory[4], stays
                        // as the final and the second, jamoHistory[5], becomes the initial of the
                        // new syllable.
                        jamoCurrent[2] = jamoHistory[4];
                        emitJamo(0xac00 + (588 * initialTable[jamoCurrent[0]]) + (28 * (jamoCurrent[1] - 30)) + finalTable[jamoCurrent[2] + 1], replaceType, connection);
                        jamoHistory[0] = jamoHistory[5];
                        jamoHistory[1] = 0;
                        jamoHistory[2] = jamoPos;
                        jamoHistory[3] = 0;
                        jamoHistory[4] = 0;
                        jamoHistory[5] = 0;
                        jamoCurrent[0] = jamoHistory[0];
                        jamoCurrent[1] = jamoPos;
                        jamoCurrent[2] = 0;
                        emitJamo(0xac00 + (588 * initialTable[jamoHistory[0]]) + (28 * (jamoPos - 30)), appendType, connection);
                        state = 4;
                    }
                    break;
            }
        }
    }
    
    /**
     * Entry for one key: delete steps back one jamo, shift and cancel do nothing, codes outside
     * the compatibility block commit any composing text and go out as plain chars, and the rest go
     * to handleJamoInput. Latin letters lie outside that block, so on this path they are committed
     * as themselves and not mapped through asciiToJamo.
     */
    public void processKeyCode(int keycode, InputConnection connection) {
        if (keycode == Keyboard.KEYCODE_DELETE) {
            emitJamo(-2, controlType, connection);
        } else if (keycode == Keyboard.KEYCODE_SHIFT || keycode == Keyboard.KEYCODE_CANCEL) {
            // shift and cancel keys are ignored here
        } else if (isNonHangul(keycode)) {
            // The composed text is committed before the new char so that the editor keeps the
            // typed order; resetState below does not touch the buffer.
            if (composing.length() > 0) {
                commitComposing(connection);
            }
            resetState();
            commitChar(keycode, connection);
        } else {
            handleJamoInput(keycode, connection);
        }
    }
    
    /**
     * Drops the automaton state and the buffer without telling the editor, so any composing region
     * there is left as it is.
     */
    public void reset() {
        resetState();
        composing.setLength(0);
    }
    
    /**
     * Function keys go to onFunctionKey; all other keys reach processKeyCode with the connection
     * that InputManager reports as active.
     */
    public void onCodeInput(int keycode) {
        if (isFunctionKey(keycode)) {
            onFunctionKey(keycode);
        } else {
            processKeyCode(keycode, InputManager.getInstance().getConnection().getActiveConnection());
        }
    }
    
    /**
     * Drops the composition when the cursor is no longer at the end of the composing region.
     * Example: candidatesEnd 5 with a new selection of 3..3 clears the buffer and the state;
     * candidatesEnd -1 leaves everything as it is.
     */
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
            int candidatesStart, int candidatesEnd, InputConnection connection) {
        // drop the composition when the cursor moved away from it
        if (composing.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd) && candidatesEnd != -1) {
            composing.setLength(0);
            resetState();
            if (connection != null) {
                connection.finishComposingText();
            }
        }
    }
}
