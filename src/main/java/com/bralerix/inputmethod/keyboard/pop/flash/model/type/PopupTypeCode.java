/*
 * Integer codes for the two popup kinds, normal and after send.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.type;

public @interface PopupTypeCode {
    int POPUP_TYPE_NORMAL = 0;
    int POPUP_TYPE_AFTER_SEND = 1;
}
