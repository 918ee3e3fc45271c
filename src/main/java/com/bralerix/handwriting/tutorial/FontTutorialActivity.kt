package com.bralerix.handwriting.tutorial

import app.brinovik.FontNavigator
import base.BindingActivity
import com.bralerix.utils.StatusBarHelper
import com.bralerix.widget.hide
import com.synovik.inputmethod.databinding.ActivityZalleRioTutorialBinding

/**
 * The handwriting-font tutorial that FontNavigator.openTutorial opens. It shares the DIY font
 * tutorial layout (animation, back and "create now"); opening it marks the tutorial as shown, and
 * both buttons close it.
 */
class FontTutorialActivity : BindingActivity<ActivityZalleRioTutorialBinding>() {

    override fun getHasDefaultStatusBar(): Boolean {
        return false
    }

    override fun getViewBinding(): ActivityZalleRioTutorialBinding {
        return ActivityZalleRioTutorialBinding.inflate(layoutInflater, null, false)
    }

    override fun initViews() {
        super.initViews()
        StatusBarHelper.setTransparentStatusBarNoFit(this)
        binding.loadingBar.hide()
    }

    override fun initObservers() {
        super.initObservers()
        FontNavigator.markTutorialShown(this)
        binding.ivBack.setOnClickListener { finish() }
        binding.tvCreateNow.setOnClickListener { finish() }
    }
}
