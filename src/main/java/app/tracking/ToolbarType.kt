/*
 * Lists toolbar sources; trackPortToolbarClick reports each one's typeName as "source".
 */
package app.tracking

enum class ToolbarType(val typeName: String) {
    MENU("menu"),
    KB_THEME("kb_theme"),
    COOL_FONT("cool_font"),
    STICKER_FONT("sticker_font"),
    PASTE("paste")
}
