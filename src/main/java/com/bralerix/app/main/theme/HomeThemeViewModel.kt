/*
 * Builds the tracking spec for the subscribe screen: the page name comes from the home tab title
 * and the type is theme pack, with source "icon" and key, title and tp set to "0".
 */
package com.bralerix.app.main.theme

import androidx.lifecycle.ViewModel
import com.bralerix.app.track.TrackSpec
import app.tracking.PageNames
import app.tracking.ResType

class HomeThemeViewModel : ViewModel() {
    fun buildSubscribeTrackSpec(tab: String): TrackSpec {
        return TrackSpec().apply {
            pageName = PageNames.themePage(tab)
            type = ResType.THEME_PACK.typeName
            putExtra("source", "icon")
            key = "0"
            title = "0"
            tp = "0"
        }
    }
}
