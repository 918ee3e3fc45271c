/*
 * Pairs one sound with its lock state for a DIY list row.
 */
package com.quaberia.diy.theme.res.sound.model

import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.bralerix.app.data.model.common.Lock

data class DiySoundItem(
    val sound: Sound,
    val lock: Lock,
)
