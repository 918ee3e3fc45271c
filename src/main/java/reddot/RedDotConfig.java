package reddot;

/**
 * The red-dot kinds a keyboard tab or menu item can carry; each kind keeps its own seen-state.
 */
public enum RedDotConfig {
    RD_KB_GIF,
    RD_KB_EMOTION,
    RD_KB_DIY_TEXT_ART
}
