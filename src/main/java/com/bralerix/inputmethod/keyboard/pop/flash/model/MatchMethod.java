/*
 * Four named matching strategies; no behavior is attached to them here.
 */
package com.bralerix.inputmethod.keyboard.pop.flash.model;

public enum MatchMethod {
    NORMAL,
    REVERSE_MAX,
    ALL_MATCH,
    FIRST_4_REVERSE_MAX
}
