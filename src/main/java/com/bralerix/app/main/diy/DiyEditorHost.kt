/*
 * Declares the callbacks a DIY editor host exposes: banner visibility, app bar closing, edit
 * completion, and listener registration.
 */
package com.bralerix.app.main.diy

interface DiyEditorHost {
    fun onShowOrHideBannerAd(isShow: Boolean)

    fun onCloseAppBarLayout()

    fun onCompleteEdit(hasEmpty: Boolean)

    fun onRegisterChangedListener(listener: DiyEditorListener)

    fun unRegisterChangedListener()
}
