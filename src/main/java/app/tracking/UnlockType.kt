/*
 * Unlock method names written to TrackSpec.unlockType; NONE reports "0".
 */
package app.tracking

enum class UnlockType(val typeName: String) {
    VIP("vip"),
    AD("ad"),
    COIN("coin"),
    NONE("0"),
    CA("ca");
}
