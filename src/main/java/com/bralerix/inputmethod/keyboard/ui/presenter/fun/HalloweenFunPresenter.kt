/*
 * Passes a halloween type and festival string from an Intent's extras to the
 * FunHalloweenCategoryView inside the bound view. applyIntent first calls onViewShown, which
 * starts the LifecycleHelper, then reads the extras and forwards both values. onViewHidden clears
 * them, and bind and unBind do nothing.
 */
package com.bralerix.inputmethod.keyboard.ui.presenter.`fun`

import android.content.Intent
import android.os.Bundle
import app.usage.LifecycleHelper
import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter
import com.bralerix.inputmethod.keyboard.ui.view.`fun`.FunContainerView
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import halloween.ui.FunHalloweenCategoryView

class HalloweenFunPresenter : Presenter(), FunContainerView.FunContainerListener {
    companion object

    private var halloweenType: String? = null
    private var festival: String? = null
    private val helper = LifecycleHelper()

    fun applyIntent(intent: Intent?) {
        onViewShown(null)
        // A null intent or missing extras leaves the earlier values in place, and those are still
        // forwarded, so after a hide they are null.
        intent?.extras?.let {
            halloweenType = it.getString("extra_type_halloween")
            festival = it.getString("festival")
        }
        // Does nothing if no view is bound or it lacks daldaDexView.
        view?.findViewById<FunHalloweenCategoryView>(R.id.daldaDexView)
            ?.onFunShow(halloweenType, festival)
    }

    override fun onViewHidden() {
        halloweenType = null
        festival = null
    }

    override fun onViewShown(bundle: Bundle?) {
        helper.start()
    }

    override fun bind(view: Any?) {
    }

    override fun unBind() {
    }
}
