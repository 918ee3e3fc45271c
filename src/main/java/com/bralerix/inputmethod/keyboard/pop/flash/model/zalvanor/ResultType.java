/*
 * Five result kinds, three of them tip variants; nothing else is defined here.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.zalvanor;

public enum ResultType {
    Sticker,
    Dummy,
    Tip,
    TipNull,
    TipSetting
}
