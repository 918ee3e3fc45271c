/*
 * Unlocks a single icon in the local data source when invoked.
 */
package com.bralerix.app.detail.theme2

import com.bralerix.app.data.model.icon.Icon
import com.bralerix.app.data.source.LocalDataSource

internal class UnlockIconAction(private val icon: Icon) {
    suspend operator fun invoke() {
        LocalDataSource.unlockIcon(icon)
    }

}
