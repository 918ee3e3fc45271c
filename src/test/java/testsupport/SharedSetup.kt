package testsupport

import ads.admob.AdMobNetwork
import ads.admob.AdMobOptions
import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import com.android.inputmethod.latin.LatinIME
import com.bralerix.inputmethod.keyboard.Key
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import com.bralerix.request.RequestConfig
import com.kk.widget.manager.WidgetManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.provider.Widget2x2Provider
import contentserver.ContentServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import valtara.ValtaRa
import java.io.File
import java.time.Duration
import com.google.firebase.provider.FirebaseInitProvider
import androidx.startup.InitializationProvider
import org.junit.BeforeClass
import org.junit.AfterClass

/**
 * The content server stand-in (stubs/contentserver) on this machine, set as the app's server
 * (RequestConfig.SERVER_PROPERTY) around each test as a rule, or by start/stop around a class.
 */
class ContentServerRule : ExternalResource() {
    lateinit var server: ContentServer
        private set
    lateinit var url: String
        private set

    fun start() {
        server = ContentServer(File(ContentServer.DEFAULT_DATA))
        url = server.start(0)
        System.setProperty(RequestConfig.SERVER_PROPERTY, url)
        RequestConfig.sync()
    }

    fun stop() {
        server.stop()
        System.clearProperty(RequestConfig.SERVER_PROPERTY)
        RequestConfig.sync()
    }

    override fun before() = start()

    override fun after() = stop()
}

/** What the process start runs before any activity: Firebase's and androidx.startup's providers. */
fun startProcessProviders() {
    Robolectric.setupContentProvider(
        FirebaseInitProvider::class.java,
        "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.firebaseinitprovider"
    )
    Robolectric.setupContentProvider(
        InitializationProvider::class.java,
        "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.androidx-startup"
    )
}

/** The screen [activity] starts, letting the main looper's clock run on 200 ms at a time for at most 20 s. */
fun nextStartedBy(activity: Activity): Intent? {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        shadowOf(activity).nextStartedActivity?.let { return it }
    }
    return null
}

/** Base of the tests whose application start must already see the content server: it runs around the whole class. */
abstract class ContentServerAroundClass {
    protected val server: ContentServerRule get() = classServer

    companion object {
        private val classServer = ContentServerRule()

        // Set before the application starts, so its start fetches the feature config from the server.
        @BeforeClass
        @JvmStatic
        fun startServer() = classServer.start()

        @AfterClass
        @JvmStatic
        fun stopServer() = classServer.stop()
    }
}

/** Idles the main looper until [done], at most 400 times, 5 ms apart (for work on other threads). */
fun idleUntil(done: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(5)
    }
}

/** Idles the main looper until [condition] holds, 50 ms apart, for at most 20 s. */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}

/** Lets the main looper's clock run on 100 ms at a time until [get] gives a value; fails after 20 s. */
fun <T> waitForValue(get: () -> T?): T {
    val deadline = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        get()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** Lets the main looper's clock run on 200 ms at a time until [done] holds, for at most 20 s. */
fun advanceUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(20)
    }
}

/** Drops a process-wide instance held in a static field, which would outlive the test's application. */
fun resetSingleton(type: Class<*>, field: String) {
    type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
}

/**
 * Drops the paths androidx's FileProvider keeps for the process: found in an earlier test, they
 * lie in that test's deleted folders, and this test's files would get no content URI.
 */
fun forgetFileProviderPaths() {
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/**
 * What the app's AdManager does at start: the AdMob source, SDK ready, then an ad config giving the
 * placement [oid] the [format] (0 interstitial, 1 rewarded) on AdMob's [unit]. A config only replaces one
 * of a lower version (other tests of this JVM load theirs too): the returned call puts the previous back.
 */
fun loadAdMobConfig(app: Application, oid: String, format: Int, unit: String): () -> Unit {
    ValtaRa.setSources(listOf(AdMobNetwork(AdMobOptions(emptyMap(), null, null))))
    ValtaRa.setInitialized(true)
    val previousVersion = ValtaRa.versionCode
    val previousDescribe = ValtaRa.describe
    val config = """{"version":${previousVersion + 1},
        "ids":[{"id":"c1","ads":[[{"format":$format,"value":"$unit","priority":1,"source":"AdMob","scenario_id":""}]]}],
        "ad_positions":[{"oid":"$oid","format":$format,"ad_id":"c1"}]}"""
    @Suppress("OPT_IN_USAGE")
    val job = GlobalScope.launch(Dispatchers.IO) { ValtaRa.loadAd(app, config) }
    idleUntil { job.isCompleted }
    return { ValtaRa.setConfigInfo(previousVersion, previousDescribe) }
}

/**
 * An editor with focus in an activity, and the keyboard service ([service]) started on it the way
 * Android starts it. [attached]: the keyboard window is shown in the activity's window below the editor,
 * so it is attached as on a device. [packageName]: the editor's app as the keyboard is told it.
 * [maxHeight]: the height [layout] lays views out in (0: as tall as they want). [contentTypes]: the
 * content (MIME types) the editor takes by commitContent, as a messenger's editor does; what it
 * was given is in [committedContent].
 */
class KeyboardHost(
    private val maxHeight: Int = 0,
    attached: Boolean = true,
    packageName: String? = null,
    private val service: ServiceController<LatinIME> = Robolectric.buildService(LatinIME::class.java),
    contentTypes: Array<String>? = null
) {
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val editText = EditText(activity)
    val root = LinearLayout(activity).apply { if (attached) orientation = LinearLayout.VERTICAL; addView(editText) }
    val ime: LatinIME
    val inputView: View
    val committedContent = ArrayList<ContentInfo>()

    init {
        activity.setContentView(root)
        if (contentTypes != null) editText.setOnReceiveContentListener(contentTypes) { _, content -> committedContent += content; null }
        editText.requestFocus()
        ime = service.create().get()
        val info = EditorInfo()
        val connection = editText.onCreateInputConnection(info)
        if (packageName != null) info.packageName = packageName
        (ime.onCreateInputMethodInterface() as InputMethod).startInput(connection, info)
        inputView = ime.onCreateInputView()
        if (attached) {
            (inputView.parent as? ViewGroup)?.removeView(inputView)
            root.addView(inputView)
        }
        ime.onStartInputView(info, false)
        running += this
    }

    /** Measures [view] at 1080 px wide and lays it out, then idles the main looper. */
    fun layout(view: View = inputView) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            if (maxHeight > 0) View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
            else View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Destroys the service, as Android does when the keyboard is switched away (one keyboard at a time). */
    fun finish() {
        if (running.remove(this)) service.destroy()
    }
}

private val running = ArrayList<KeyboardHost>()

/** Destroys the keyboards a test left running (also when it failed half-way), for the tests that follow. */
fun finishKeyboards() = running.toList().forEach { it.finish() }

/** A finger's tap on the centre of [key] of [view]: down, and up 50 ms later. */
fun touchKey(view: KeyboardView, key: Key) {
    val x = key.x + key.width / 2f + view.paddingLeft
    val y = key.y + key.height / 2f + view.paddingTop
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
}

/** A 40×40 picture in the cache folder, as a widget's downloaded background. */
fun widgetBackground(app: Application, name: String): File {
    val bg = File(app.cacheDir, name)
    bg.outputStream().use {
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }
    return bg
}

/** The user pins [widget] at the small size (WidgetManager.requestPinWidget, as WidgetInstallFragment does). */
fun pinSmallWidget(app: Application, widget: Widget): AppWidgetManager {
    val appWidgetManager = AppWidgetManager.getInstance(app)
    shadowOf(appWidgetManager).setRequestPinAppWidgetSupported(true)
    assertTrue(WidgetManager.requestPinWidget(app, WidgetSize.SMALL, widget))
    return appWidgetManager
}

/** The launcher binds [widgetId] to the 2x2 provider and broadcasts the update to it. */
fun placeSmallWidget(app: Application, appWidgetManager: AppWidgetManager, widgetId: Int) {
    val provider = ComponentName(app, Widget2x2Provider::class.java)
    shadowOf(appWidgetManager).bindAppWidgetId(widgetId, provider)
    deliver(
        app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
    )
}

/** As Android delivers to a manifest-declared receiver: the one the package manager resolves, a new instance. */
fun deliver(app: Application, intent: Intent) {
    val receiver = app.packageManager.queryBroadcastReceivers(intent, 0).single().activityInfo
    (Class.forName(receiver.name).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(app, intent)
}
