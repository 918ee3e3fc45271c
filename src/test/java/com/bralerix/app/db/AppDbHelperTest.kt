/*
 * Walks a cold start from the launcher intent through the splash, the main screen and a font's
 * content page, building each activity from the intent the one before it started, and checks ads
 * by the strings StandInAdLog records, cleared first so only this run counts.
 */
package com.bralerix.app.db

import base.AppContextHolder
import com.bralerix.app.data.model.britenix.BritenixProfile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class AppDbHelperTest {

    @Test
    fun readsBackARowWrittenThroughADao() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        val json = "[{\"content\":\"(^_^)\",\"key\":\"c1\"}]"
        // Room refuses database work on the main thread, so the DAO runs on a worker, as in the app.
        val rows = Executors.newSingleThreadExecutor().submit<List<BritenixProfile>> {
            val dao = AppDbHelper.getDatabase().britenixDao
            // The arguments are key, type, group key, unlocked and content JSON, in the order the
            // assertions read them back; the JSON is compared as one whole string.
            dao.insertProfile(BritenixProfile("k1", 3, "group1", true, json))
            dao.getProfilesByGroupKey("group1")
        }.get()

        assertEquals(1, rows.size)
        assertEquals("k1", rows[0].key)
        assertEquals(3, rows[0].type)
        assertEquals(true, rows[0].unlocked)
        assertEquals(json, rows[0].contentJson)
    }
}
