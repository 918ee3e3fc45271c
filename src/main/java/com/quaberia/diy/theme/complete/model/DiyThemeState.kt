/*
 * Annotation with SOURCE retention that carries an int state. The compiler discards it, so it
 * marks intent only. Its constants name the unlock, save, apply and random states as 0 to 3.
 */
package com.quaberia.diy.theme.complete.model

@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
@Retention(AnnotationRetention.SOURCE)
annotation class DiyThemeState(val type: Int) {
    companion object {
        const val STATE_UNLOCK = 0
        const val STATE_SAVE = 1
        const val STATE_APPLY = 2
        const val STATE_RANDOM = 3
    }
}
