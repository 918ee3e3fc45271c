/*
 * Callbacks for a host of DIY resource pages. DiyResBaseFragment reports scroll deltas through
 * onScrollingUp, and the other methods carry the selected background, with its URL, lock and
 * preview flag, or a nullable button, font, effect or sound.
 */
package com.quaberia.diy.theme.res

import android.net.Uri
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.app.data.model.common.Lock

interface OnDiyResChangedListener {

    fun onScrollingUp(scrollY: Int)

    fun onSelectBgItem(backgroundUrl: Uri?, resourceUrl: String, lock: Lock, hasShowPreview: Boolean)

    fun onSelectButtonItem(item: DiyButtonItem?)

    fun onSelectFontItem(item: DiyFontInfoItem?)

    fun onSelectButtonEffectItem(item: ButtonEffectItem?)

    fun onSelectSoundItem(item: DiySoundItem?)

}
