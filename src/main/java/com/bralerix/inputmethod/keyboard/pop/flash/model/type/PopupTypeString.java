/*
 * String source labels for recommendation popups, normal and after send.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model.type;

public @interface PopupTypeString {
    String SOURCE_RECOMMEND = "recommend";
    String SOURCE_RECOMMEND_AFTER_SEND = "recommend_after_send";
}
