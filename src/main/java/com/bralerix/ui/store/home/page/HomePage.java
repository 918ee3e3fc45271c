/*
 * Declares an empty final class with no members or behaviour.
 */
package com.bralerix.ui.store.home.page;

public final class HomePage {
}
