/*
 * Holds no members besides a private constructor that blocks outside instantiation.
 */
package com.bralerix.base;

public final class R$string {
    private R$string() {
    }
}
