package status

/**
 * The action state of a cool font (DIY or online) as its detail, result and preview screens show
 * it: to add, downloading, locked, ready to apply, or applied.
 */
enum class CoolFontStatus {
    ADD,
    DOWNLOADING,
    LOCKED,
    APPLY,
    APPLIED
}
