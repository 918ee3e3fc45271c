package testsupport

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.quaberia.diy.theme.complete.DiyThemeCompleteActivity
import com.quaberia.diy.theme.create.optimize.CreateTheme2Activity
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app started from the launcher, the DIY tab's keyboard creator opened from it, once its tabs show. */
fun openKeyboardCreator(): CreateTheme2Activity {
    val intent = openDiyCreator(openDiyTab(), R.id.menuKeyboard)
    assertEquals(CreateTheme2Activity::class.java.name, intent.component!!.className)
    val creator = Robolectric.buildActivity(CreateTheme2Activity::class.java, intent).setup().get()
    val tabs = creator.findViewById<TabLayout>(R.id.tabLayout)
    advanceUntil { tabs.tabCount > 0 }
    return creator
}

/** On [creator], its tab [index] picked; the list of that tab's page (a fragment of class [page]). */
fun creatorList(creator: CreateTheme2Activity, index: Int, page: Class<out Fragment>): RecyclerView {
    creator.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.select()
    shadowOf(Looper.getMainLooper()).idle()
    return creator.supportFragmentManager.fragments.first { page.isInstance(it) }.requireView().findViewById(R.id.recyclerList)
}

/**
 * On [creator], its last tab and the finish button, which opens the complete page; there Save, then Apply
 * (which applies the theme). Returns the complete page.
 */
fun saveAndApply(creator: CreateTheme2Activity): DiyThemeCompleteActivity {
    val tabs = creator.findViewById<TabLayout>(R.id.tabLayout)
    tabs.getTabAt(tabs.tabCount - 1)!!.select()
    // The finish button drops taps within its throttle interval; let time pass.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    creator.findViewById<View>(R.id.tv_finish).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val complete = Robolectric.buildActivity(DiyThemeCompleteActivity::class.java, nextScreen(creator, DiyThemeCompleteActivity::class.java))
        .setup().get()
    val action = complete.findViewById<TextView>(R.id.btnAction)
    advanceUntil { action.text == complete.getString(R.string.custom_save) }
    action.performClick()
    advanceUntil { action.text == complete.getString(R.string.action_apply_title) }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    action.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return complete
}
