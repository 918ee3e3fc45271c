/*
 * Null-safe extension checks on DiyThemeLockGroup, each reporting whether one part's Lock has type
 * 1; a null group yields false. Java callers reach them as static methods of DiyThemeLockGroupKt.
 */
@file:JvmName("DiyThemeLockGroupKt")

package com.quaberia.diy.theme.create.model

fun DiyThemeLockGroup?.getHasBgUnlockForVideo(): Boolean {
    return this?.let {
        it.bgLock.type == 1
    } ?: false
}

fun DiyThemeLockGroup?.getHasButtonUnlockForVideo(): Boolean {
    return this?.let {
        it.buttonLock.type == 1
    } ?: false
}

fun DiyThemeLockGroup?.getHasFontUnlockForVideo(): Boolean {
    return this?.let {
        it.fontLock.type == 1
    } ?: false
}


fun DiyThemeLockGroup?.getHasEffectUnlockForVideo(): Boolean {
    return this?.let {
        it.effectLock.type == 1
    } ?: false
}


fun DiyThemeLockGroup?.getHasSoundUnlockForVideo(): Boolean {
    return this?.let {
        it.soundLock.type == 1
    } ?: false
}
