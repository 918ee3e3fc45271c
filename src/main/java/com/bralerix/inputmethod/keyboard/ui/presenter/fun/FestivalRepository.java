package com.bralerix.inputmethod.keyboard.ui.presenter.fun;

/**
 * Final class with no members, state or behavior.
 */
public final class FestivalRepository {
}
