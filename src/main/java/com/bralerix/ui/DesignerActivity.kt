/*
 * Reads a Designer parcelable from the intent built by newIntent, then fills both the header and
 * the toolbar with the designer's name and avatar. Without that extra, the screen closes before
 * showing anything.
 */
package com.bralerix.ui

import android.content.Context
import android.content.Intent
import base.BindingActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.synovik.inputmethod.databinding.ActivityDesignerBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import transform.AvatarTransformation

/**
 * The page of a theme designer: avatar and name, in the header and in the toolbar.
 */
class DesignerActivity : BindingActivity<ActivityDesignerBinding>() {

    override fun getViewBinding(): ActivityDesignerBinding = ActivityDesignerBinding.inflate(layoutInflater)

    override fun getPageName(): String = "DesignerActivity"

    override fun initViews() {
        val designer: Designer? = intent.getParcelableExtra(EXTRA_DESIGNER)
        if (designer == null) {
            finish()
            return
        }
        binding.textTitle.text = designer.name
        binding.textToolbarTitle.text = designer.name
        // The toolbar's navigation icon works as back.
        binding.toolbar.setNavigationOnClickListener { finish() }
        // One set of options serves both images. The placeholder shows while the icon loads and
        // also when it fails to load, and AvatarTransformation is applied to the loaded icon.
        val options = RequestOptions()
            .placeholder(R.drawable.placeholder_avatar)
            .error(R.drawable.placeholder_avatar)
            .transform(AvatarTransformation(this))
        // The same icon is loaded twice, once for each image view. Glide.with(this) ties each load
        // to this activity's lifecycle.
        Glide.with(this).load(designer.icon).apply(options).into(binding.imageAvatar)
        Glide.with(this).load(designer.icon).apply(options).into(binding.imageToolbarAvatar)
    }

    companion object {
        private const val EXTRA_DESIGNER = "key_designer"

        fun newIntent(context: Context, designer: Designer): Intent =
            Intent(context, DesignerActivity::class.java).putExtra(EXTRA_DESIGNER, designer)
    }
}
