/*
 * Action states of the sound screen; setActionStatus emits one per recompute.
 */
package com.bralerix.sound.ui.viewmodel

enum class SoundStatus {
    APPLIED, APPLY, DOWNLOAD, DOWNLOADING, PURCHASE
}
