/*
 * Horizontal toolbar that inflates its own back button, logo and title, and passes back clicks to
 * navigationListener. It fills the title and logo from a theme. bindThemePackage resolves a
 * package name through a fixed order of lookups and falls back to the current theme when the name
 * is empty. updateFromCurrentTheme reads whatever ThemeManager reports as current.
 */
package com.bralerix.themetry.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.keyboard.layout.KeyboardTheme
import com.bralerix.widget.hide
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import theme.ThemeManager

class TryToolBarLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val backButton: AppCompatImageView
    private val logoView: AppCompatImageView
    private val titleView: AppCompatTextView
    private val logoSize: Int

    /**
     * Called when the back button is clicked; nothing happens while it is null.
     */
    var navigationListener: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        // With attachToRoot set to true, the inflated children become children of this layout, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.tryout_toolbar_layout, this, true)
        backButton = findViewById(R.id.ivBack)
        logoView = findViewById(R.id.ivThemeLogo)
        titleView = findViewById(R.id.tvTitle)
        backButton.setOnClickListener(this::onBackClick)
        logoSize = resources.getDimensionPixelSize(R.dimen.tryout_toolbar_logo_size)
    }

    private fun onBackClick(view: View) {
        navigationListener?.invoke()
    }

    /**
     * A null drawable hides the logo rather than leaving the previous image in place.
     */
    private fun setIconDrawable(drawable: Drawable?) {
        if (drawable != null) {
            logoView.setImageDrawable(drawable)
            logoView.visibility = View.VISIBLE
        } else {
            logoView.hide()
        }
    }

    private fun setTitle(text: CharSequence?) {
        titleView.text = text ?: ""
    }

    fun getThemeName(): String {
        return titleView.text.toString()
    }

    fun updateFromCurrentTheme() {
        // With no current theme, the title and logo keep whatever they showed before.
        val theme = ThemeManager.getInstance().getOrInitCurrentTheme(context) ?: return
        val packageName = theme.themeId
        var title = theme.displayName
        var drawable: Drawable? = null
        // A keyboard theme whose id is this app's own package shows the app name and launcher icon
        // instead of the theme's own name and art.
        if (theme is KeyboardTheme && context.packageName == packageName) {
            title = context.getString(R.string.app_name)
            drawable = ContextCompat.getDrawable(context, R.mipmap.ic_launcher_keyboard)
        }
        setTitle(title)
        // Fallback order is launcher icon, then the keyboard_preview drawable, then the theme
        // icon; if all are null, the logo is hidden.
        if (drawable == null) drawable = theme.findDrawable("keyboard_preview")
        if (drawable == null) drawable = theme.getIcon()
        setIconDrawable(drawable)
    }

    fun bindThemePackage(themePackageName: String) {
        if (themePackageName.isEmpty()) {
            updateFromCurrentTheme()
            return
        }

        // This app's own package is answered directly with the app name and launcher icon, with no
        // ThemeManager lookup.
        if (context.packageName == themePackageName) {
            setTitle(context.getString(R.string.app_name))
            logoView.setImageResource(R.mipmap.ic_launcher_keyboard)
            logoView.visibility = View.VISIBLE
            return
        }

        // Lookups run in the order local, installed, system, custom, and the first match wins; if
        // none matches, the title and logo keep their previous values.
        val localTheme = ThemeManager.getInstance().findLocalTheme(themePackageName)
        if (localTheme != null) {
            setTitle(localTheme.displayName)
            setIconDrawable(localTheme.findDrawable("keyboard_preview"))
            return
        }

        val installedTheme = ThemeManager.getInstance().findInstalledTheme(themePackageName)
        if (installedTheme != null) {
            setTitle(installedTheme.displayName)
            // Installed themes use loadDrawable, while local themes use findDrawable for the same
            // preview name.
            setIconDrawable(installedTheme.loadDrawable("keyboard_preview"))
            return
        }

        val systemTheme = ThemeManager.getInstance().findSystemTheme(themePackageName)
        if (systemTheme != null) {
            setTitle(systemTheme.displayName)
            // A system theme always shows the launcher icon, never art of its own.
            logoView.setImageResource(R.mipmap.ic_launcher_keyboard)
            logoView.visibility = View.VISIBLE
            return
        }

        val customTheme = ThemeManager.getInstance().findCustomTheme(themePackageName)
        if (customTheme != null) {
            setTitle(customTheme.displayName)
            setIconDrawable(customTheme.getIcon())
        }
    }

    companion object
}
