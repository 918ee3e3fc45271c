/*
 * Names the four key kinds that KeySound.playKey maps to separate sounds.
 */
package keyboard.sound;

public enum KeyType {

    Key_Normal,
    Key_Enter,
    Key_Space,
    Key_Del
}
