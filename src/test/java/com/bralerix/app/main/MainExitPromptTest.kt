package com.bralerix.app.main

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.bralerix.app.ui.exit.ExitAppDialogFragment
import com.bralerix.app.ui.exit.pack.ExitPackDialogFragment
import com.bralerix.request.RequestConfig
import contentserver.ContentServer
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * J26, the exit prompt: back on the main screen shows the stay popup; back on it swaps in the exit
 * confirmation, whose "leave now" closes the app.
 */
@RunWith(RobolectricTestRunner::class)
class MainExitPromptTest {

    private lateinit var server: ContentServer

    @Before
    fun setUp() {
        server = ContentServer(File(ContentServer.DEFAULT_DATA))
        System.setProperty(RequestConfig.SERVER_PROPERTY, server.start(0))
        RequestConfig.sync()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(RequestConfig.SERVER_PROPERTY)
        RequestConfig.sync()
    }

    @Test
    fun backShowsStayPopupThenExitConfirmation() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.newIntent(app)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val stay = activity.supportFragmentManager.findFragmentByTag("themePack") as ExitPackDialogFragment
        assertTrue(stay.dialog!!.isShowing)
        assertFalse(activity.isFinishing)

        stay.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        val exit = activity.supportFragmentManager.findFragmentByTag("exit") as ExitAppDialogFragment
        assertTrue((exit as DialogFragment).dialog!!.isShowing)
        assertFalse(activity.isFinishing)

        exit.dialog!!.findViewById<View>(R.id.leaveNow).performClick()
        assertTrue(activity.isFinishing)
    }
}
