package testsupport

import com.bralerix.app.data.model.highlight.HighlightIconContent
import com.bralerix.app.data.model.highlight.HighlightIconItem
import com.bralerix.app.data.model.highlight.HighlightItem
import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.app.PendingIntent
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.FileProvider
import com.android.inputmethod.latin.LatinIME
import com.bralerix.app.main.MainActivity
import com.bralerix.ikeyboarduirestruct.NavigationActivity
import com.bralerix.ui.fragment.StoreFragment
import com.bralerix.app.main.theme.HomeThemeFragment
import com.bralerix.app.ui.wallpaper.group.WallpaperGroupFragment
import com.bralerix.app.ui.wallpaper.list.WallpaperListFragment
import com.bralerix.app.main.diy.HomeDiyNewFragment
import com.bralerix.app.main.ins.HomeInsFragment
import androidx.fragment.app.Fragment
import com.bralerix.app.splash.LaunchActivity
import com.bralerix.inputmethod.keyboard.Key
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView
import com.bralerix.app.ad.AdCompletionListener
import com.bralerix.app.ad.AdManager
import com.bralerix.request.RequestConfig
import com.bralerix.zallerio.ZalleRioManager
import com.kk.widget.manager.WidgetManager
import com.kk.widget.model.Widget
import com.kk.widget.model.WidgetSize
import com.kk.widget.provider.Widget2x2Provider
import com.kk.widget.receiver.WidgetReceiver
import com.bralerix.app.data.source.DataSetRemoteDataSource
import kotlinx.coroutines.runBlocking
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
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

/**
 * The app started from its launcher icon (README, "Starting the app"): the process providers, LaunchActivity
 * with the launcher intent, then the MainActivity it opens, on its first tab.
 */
fun launchApp(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    startProcessProviders()
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
    val splash = Robolectric.buildActivity(LaunchActivity::class.java, launch).setup().get()
    val main = Robolectric.buildActivity(MainActivity::class.java, nextStartedBy(splash)).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return main
}

/**
 * A finger's tap on the screen at the centre of [view], sent to its window as Android sends it (down, up 50 ms
 * later): whatever is on top there gets it. True when it reached [view] itself (the tap pressed it).
 */
fun tapOnScreen(view: View): Boolean {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val t = SystemClock.uptimeMillis()
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    val reached = view.isPressed // until the looper runs its posted click and un-press
    shadowOf(Looper.getMainLooper()).idle()
    return reached
}

/** The app started from the launcher, and its DIY tab opened from the bottom bar. */
fun openDiyTab(): MainActivity {
    val main = launchApp()
    main.findViewById<View>(R.id.ivNaviDiy).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return main
}

/** On the DIY tab of [main], the user taps the creator [menu] (an id of fragment_home_diy_new) where it shows; returns the screen it opens. */
fun openDiyCreator(main: MainActivity, menu: Int): Intent {
    val creator = main.supportFragmentManager.fragments.single { it is HomeDiyNewFragment }.requireView().findViewById<View>(menu)
    while (shadowOf(main).nextStartedActivity != null) { /* screens opened before */ }
    assertTrue("the tap on ${creator.resources.getResourceEntryName(menu)} reaches it", tapOnScreen(creator))
    return waitForValue { shadowOf(main).nextStartedActivity }
}

/** On [main], the Ins tab's page [page] (2 bios, 3 story templates) shown; returns the list of its [type] fragment. */
fun openInsPage(main: MainActivity, page: Int, type: Class<out Fragment>): RecyclerView {
    main.setCurrentTab(5)
    val ins = main.supportFragmentManager.fragments.single { it is HomeInsFragment } as HomeInsFragment
    ins.binding.pagerThemes.setCurrentItem(page, false)
    return waitForValue {
        ins.childFragmentManager.fragments.firstOrNull { type.isInstance(it) }?.view?.findViewById<RecyclerView>(R.id.recyclerView)
    }
}

/** On the themes tab of [main], the Wallpaper tab's category [name] opened; returns its wallpaper list. */
fun openWallpaperCategory(main: MainActivity, name: String): RecyclerView {
    main.findViewById<View>(R.id.naviThemes).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val themes = main.supportFragmentManager.fragments.single { it is HomeThemeFragment } as HomeThemeFragment
    themes.binding.tabLayout.getTabAt(1)!!.view.performClick() // Wallpaper
    // The wallpaper categories arrive from the server after the puzzle tab.
    val group = waitForValue { themes.childFragmentManager.fragments.firstOrNull { it is WallpaperGroupFragment && it.view != null } } as WallpaperGroupFragment
    val categories = group.binding.tabLayout
    waitForValue { (0 until categories.tabCount).firstOrNull { categories.getTabAt(it)!!.text == name } }
        .let { categories.getTabAt(it)!!.view.performClick() }
    return waitForValue {
        group.childFragmentManager.fragments.firstOrNull { it is WallpaperListFragment && it.isResumed } as WallpaperListFragment?
    }.binding.recyclerView
}

/** The next screen [activity] started of class [screen] (earlier ones, such as prompts, are passed over). */
fun nextScreen(activity: Activity, screen: Class<*>): Intent =
    waitForValue { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == screen.name } }

/** The item view at [position] of [list] laid out at 1080×1920, once it shows. */
fun itemAt(list: RecyclerView, position: Int): View = waitForValue {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 1920)
    list.findViewHolderForAdapterPosition(position)?.itemView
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

/** The applied cool-font style outlives a test (ZalleRioManager, PrefsStore): this puts back the plain style. */
fun resetAppliedZalleRio() {
    val manager = ZalleRioManager.getInstance()
    manager.getAppliedZalleRio()?.let { manager.resetZalleRio(RuntimeEnvironment.getApplication(), it) }
}

/** The keyboard is enabled and chosen in the system, as the user leaves it after the setup. */
fun enableAndChooseKeyboard(app: Application) {
    val keyboard = InputMethodInfo(app.packageName, "com.android.inputmethod.latin.LatinIME", "Keyboard", null)
    shadowOf(app.getSystemService(InputMethodManager::class.java)).run {
        setInputMethodInfoList(listOf(keyboard))
        setEnabledInputMethodInfoList(listOf(keyboard))
    }
    Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, keyboard.id)
    Thread.sleep(1100) // InputMethodUtils keeps its "enabled" answer for a second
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

/** Empties FileProvider's process-wide cache of roots, which an earlier test's folders would fill. */
fun forgetFileProviderRoots() {
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
}

/**
 * Waits until the app's ad start (AdManager.init, which LaunchActivity runs) reports ready: the AdMob
 * and AppLovin SDKs and the ad config the app ships (raw/ad_config). The AppLovin SDK starts on its own
 * threads and takes seconds here, so this waits in real time, idling the main looper without moving its
 * clock; once ready in a JVM, it stays ready.
 */
fun waitForAds() {
    var ready = false
    val listener = object : AdCompletionListener {
        override fun onComplete() { ready = true }
    }
    AdManager.addInitCompleteListener(listener)
    val deadline = System.currentTimeMillis() + 60_000
    while (!ready && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
    AdManager.removeInitCompleteListener(listener)
    assertTrue("the ad SDKs did not start", ready)
}

/** The app's ad start as LaunchActivity runs it, for tests that open a screen directly (after [startProcessProviders]). */
fun startAds(app: Application) {
    AdManager.init(app)
    waitForAds()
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

/** On [keyboard], the menu entry, then the menu's theme card (the menu takes no second tap within 200 ms). */
fun openMenuThemePage(keyboard: KeyboardHost) = openMenuCard(keyboard, R.string.edit_tool_bar_keyboard)

/** On [keyboard], the menu entry, then the menu's card titled [titleRes]. */
fun openMenuCard(keyboard: KeyboardHost, titleRes: Int) {
    tap(keyboard.inputView.findViewWithTag(EntryModel.EntryType.ENTRY_MORE_OPTION))
    keyboard.layout()
    tapMenuCard(keyboard.inputView.findViewById(R.id.recycler_view), keyboard.activity.getString(titleRes))
    keyboard.layout()
}

/** In the menu's card grid [grid], the card titled [title] (the menu takes no second tap within 200 ms). */
fun tapMenuCard(grid: RecyclerView, title: String) {
    Thread.sleep(250)
    tap((0 until grid.childCount).map { grid.getChildAt(it) }
        .first { it.findViewById<TextView>(androidx.media.R.id.text).text.toString() == title })
}

/** On [keyboard], the menu's theme page and its first online theme, which opens the store: its page. */
fun openStore(keyboard: KeyboardHost): StoreFragment {
    openMenuThemePage(keyboard)
    tap(keyboard.inputView.findViewById<RecyclerView>(R.id.onlineThemesRV).getChildAt(0))
    val start = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(NavigationActivity::class.java.name, start.component?.className)
    val screen = Robolectric.buildActivity(NavigationActivity::class.java, start).setup().get()
    return screen.supportFragmentManager.fragments.single { it is StoreFragment } as StoreFragment
}

/** A finger's tap on the centre of [view] (down, and up 50 ms later), then the main looper idles. */
fun tap(view: View) {
    val t = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** A highlight [key] with [icons] as its icon configs (null: none), as the content server sends one. */
fun highlightItem(key: String, icons: List<HighlightIconItem>?) =
    HighlightItem(key, 0, null, key, icons?.let { HighlightIconContent(it) }, null, null)

/** The served widget [key] of the widget tab's category, as the app loads it. */
fun servedWidget(key: String): Widget = runBlocking {
    DataSetRemoteDataSource.getWidgetSectionData("widgets_all", 0).sections.orEmpty().flatMap { it.items.orEmpty() }
        .single { it.key == key }.widgetContent!!.widgetConfigs!![0]
}

/** The user pins [widget] at the small size (WidgetManager.requestPinWidget, as WidgetInstallFragment does). */
fun pinSmallWidget(app: Application, widget: Widget): AppWidgetManager {
    val appWidgetManager = AppWidgetManager.getInstance(app)
    shadowOf(appWidgetManager).setRequestPinAppWidgetSupported(true)
    assertTrue(WidgetManager.requestPinWidget(app, WidgetSize.SMALL, widget))
    return appWidgetManager
}

/**
 * The launcher places the pinned widget as [widgetId]: binds it to the 2x2 provider, broadcasts the update to it and
 * sends the pin request's callback with the new id.
 */
fun placeSmallWidget(app: Application, appWidgetManager: AppWidgetManager, widgetId: Int) =
    placeWidget(app, appWidgetManager, widgetId, Widget2x2Provider::class.java)

/** As [placeSmallWidget], for the provider of the size pinned ([Widget2x2Provider], 4x2 or 4x4). */
fun placeWidget(app: Application, appWidgetManager: AppWidgetManager, widgetId: Int, providerClass: Class<*>) {
    val provider = ComponentName(app, providerClass)
    shadowOf(appWidgetManager).bindAppWidgetId(widgetId, provider)
    deliver(
        app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
    )
    val callback = PendingIntent.getBroadcast(
        app, 0, Intent(app, WidgetReceiver::class.java).setAction("android.kk.widget.action.APPWIDGET_CREATE"),
        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
    )
    deliver(app, Intent(shadowOf(callback).savedIntent).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
}

/** As Android delivers to a manifest-declared receiver: the one the package manager resolves, a new instance. */
fun deliver(app: Application, intent: Intent) {
    val receiver = app.packageManager.queryBroadcastReceivers(intent, 0).single().activityInfo
    (Class.forName(receiver.name).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(app, intent)
}
