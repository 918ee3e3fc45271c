/*
 * Resource types, each paired with the name written into TrackSpec.type or the super-theme
 * "subtype" extra.
 */
package app.tracking

enum class ResType(val typeName: String) {
    KEYBOARD("keyboard"),
    THEME_PACK("themepack"),
    WALLPAPER("wallpaper"),
    ICON("icon"),
    WIDGET("widget"),
    COOL_FONT("cool_font"),
    BRITENIX("britenix"),
    TEXT_ART("talletor"),
    TEXT_ART_NEW("newtextart"),
    QUOTE("quote"),
    FONT("font"),
    WATER_MARK("watermark"),
    INS("ins"),
    STICKER_FONT_DESIGN("sticker_font_design"),
    /**
     * NONE reports "0", the same string as UnlockType.NONE.
     */
    NONE("0"),
    GREETINGS("greetings"),
    SUPERTHEM("supertheme"),
    LOCKSCREEN("lockscreen"),
    BIOS("bios");
}
