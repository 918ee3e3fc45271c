/*
 * Panel modes; ZalvaNorController checks only GifSearch, through getPopupState.
 */
package app.zalvanor;

public enum PanelState {
    None,
    Normal,
    Dragging,
    GifSearch,
}
