package com.bralerix.app.detail.icon

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import base.AppContextHolder
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.icon.Icon
import com.bralerix.app.data.model.icon.IconContent
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.kk.shortcut.ShortcutProxyActivity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.InputStream

/**
 * J12: on a pack's icon screen the user taps "install" on an icon drawn for an installed app; the
 * app pins a shortcut, and the shortcut (through ShortcutProxyActivity) opens that app.
 */
@RunWith(RobolectricTestRunner::class)
class IconShortcutTest {

    private val target = ComponentName("com.example.notes", "com.example.notes.MainActivity")

    @Test
    fun installingAnIconPinsAShortcutThatOpensTheApp() {
        val app: Application = RuntimeEnvironment.getApplication()
        AppContextHolder.getInstance().init(app)
        // Android names the process after the package unless the manifest names another; the
        // shortcut's view intent carries it.
        if (app.applicationInfo.processName == null) app.applicationInfo.processName = app.packageName
        val pm = shadowOf(app.packageManager)
        pm.addActivityIfNotPresent(target)
        pm.addIntentFilterForActivity(target, IntentFilter(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_LAUNCHER)
        })
        serveIconImages(app)
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true)

        val icon = Icon("notes", "Notes", "https://icons.example/notes.png", target.packageName)
        val pack = ThemePackItem(
            "Night", "pack_night", null, null, null, null, null,
            IconContent("night_icons", "Night", listOf(icon)), null, null, Lock(0)
        )
        val activity = Robolectric.buildActivity(
            IconsDetailActivity::class.java, IconsDetailActivity.createIntent(app, pack)
        ).setup().get()

        val install = waitFor { installButton(activity.findViewById(R.id.iconsRV)) }
        install.performClick()
        waitFor { shortcuts.pinnedShortcuts.firstOrNull() }

        val shortcut = shortcuts.pinnedShortcuts.single()
        assertEquals(target.packageName, shortcut.intent.getStringExtra("packageName"))
        // The launcher opens the shortcut's intent; the proxy launches the chosen app.
        Robolectric.buildActivity(ShortcutProxyActivity::class.java, shortcut.intent).create()
        assertEquals(target, shadowOf(app).nextStartedActivity.component)
    }

    private fun installButton(list: RecyclerView?): View? {
        list ?: return null
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        for (i in 0 until list.childCount) {
            val button = list.getChildAt(i).findViewById<View>(R.id.installTV)
            if (button != null && button.visibility == View.VISIBLE) return button
        }
        return null
    }

    private fun <T> waitFor(block: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            block()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** The icon images of the pack, answered for their https addresses from a local file. */
    private fun serveIconImages(app: Application) {
        val png = File(app.cacheDir, "notes.png")
        png.outputStream().use {
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        Glide.get(app).registry.prepend(String::class.java, InputStream::class.java,
            object : ModelLoaderFactory<String, InputStream> {
                override fun build(factory: MultiModelLoaderFactory) = object : ModelLoader<String, InputStream> {
                    override fun buildLoadData(model: String, width: Int, height: Int, options: Options) =
                        ModelLoader.LoadData(ObjectKey(model), object : DataFetcher<InputStream> {
                            override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) =
                                callback.onDataReady(png.inputStream())
                            override fun cleanup() {}
                            override fun cancel() {}
                            override fun getDataClass() = InputStream::class.java
                            override fun getDataSource() = DataSource.REMOTE
                        })
                    override fun handles(model: String) = model.startsWith("https://icons.example/")
                }
                override fun teardown() {}
            })
    }
}
