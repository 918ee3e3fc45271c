package com.quaberia.diy.theme.create

import android.view.View
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

/**
 * The hide-on-scroll behaviour with the scrolled state the DIY screens read (isScrolledDown),
 * which the served material 1.4.0 does not expose yet: both slides go through here.
 */
class ScrollStateHideBehavior<V : View> : HideBottomViewOnScrollBehavior<V>() {

    var isScrolledDown = false
        private set

    override fun slideUp(child: V) {
        isScrolledDown = false
        super.slideUp(child)
    }

    override fun slideDown(child: V) {
        isScrolledDown = true
        super.slideDown(child)
    }
}
