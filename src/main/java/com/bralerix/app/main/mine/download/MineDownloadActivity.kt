/*
 * Hosts one widget library fragment and owns the toolbar that switches it between browsing and
 * edit mode. Launch extras for widget size, widget id and source are passed into the fragment,
 * which gets this activity as its EditManager. The delete and confirm buttons swap visibility and
 * forward to whichever Editor registered last. Fragments register themselves on resume and
 * unregister on pause.
 */
package com.bralerix.app.main.mine.download

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import base.BindingActivity
import com.kk.widget.library.WidgetLibraryFragment
import com.synovik.inputmethod.databinding.ActivityMineDownloadBinding
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import java.lang.ref.WeakReference

class MineDownloadActivity : BindingActivity<ActivityMineDownloadBinding>(), EditManager {
    /**
     * Held weakly, so the activity never keeps a finished fragment reachable through this field.
     */
    private var currentEditorRef: WeakReference<Editor>? = null
    private var hasOpenEdit = false
    private var size = -1
    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    private var source = "widget_library"

    private fun toEditStatus() {
        binding.imgToolbarDelete.visibility = View.GONE
        binding.imgToolbarConfirm.visibility = View.VISIBLE
        // Does nothing when no editor is registered or it has been collected, but the toolbar
        // buttons still switch.
        currentEditorRef?.get()?.toEditStatus()
        hasOpenEdit = true
    }

    override fun confirmEdit() {
        binding.imgToolbarDelete.visibility = View.VISIBLE
        binding.imgToolbarConfirm.visibility = View.GONE
        currentEditorRef?.get()?.confirmEdit()
        hasOpenEdit = false
    }

    override fun initObservers() {
        binding.imgToolbarBack.setOnClickListener {
            finish()
        }
        binding.imgToolbarDelete.setOnClickListener {
            toEditStatus()
        }
        binding.imgToolbarConfirm.setOnClickListener {
            confirmEdit()
        }
    }

    override fun initViews() {
        size = intent?.getIntExtra("widgetSize", -1) ?: -1
        appWidgetId = intent?.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID)
            ?: AppWidgetManager.INVALID_APPWIDGET_ID
        source = intent?.getStringExtra("source") ?: "widget_library"
        // After recreation the fragment manager restores the old fragment but not its manager
        // field, so the fragment is attached again and no second copy is added.
        val restored = supportFragmentManager.findFragmentById(R.id.contentContainer) as? WidgetLibraryFragment
        if (restored != null) {
            restored.attachEditManager(this)
            return
        }
        val fragment = WidgetLibraryFragment.newInstance(size, source, appWidgetId)
        fragment.attachEditManager(this)
        supportFragmentManager.beginTransaction()
            .add(R.id.contentContainer, fragment)
            .commitAllowingStateLoss()
    }

    override fun getViewBinding(): ActivityMineDownloadBinding {
        return ActivityMineDownloadBinding.inflate(layoutInflater, null, false)
    }

    override fun registerEditor(editor: Editor) {
        currentEditorRef?.clear()
        currentEditorRef = WeakReference(editor)
    }

    override fun unregisterEditor(editor: Editor) {
        // Clears only while the reference still points at this editor. If B resumed before A
        // paused, A's pause leaves B registered.
        currentEditorRef?.takeIf { it.get() == editor }?.clear()
    }

    companion object {
        @JvmStatic
        fun intent(context: Context, extras: Bundle): Intent = Intent(
            context, MineDownloadActivity::class.java
        ).putExtras(extras)
    }
}
