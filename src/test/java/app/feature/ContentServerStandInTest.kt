package app.feature

import com.bralerix.app.data.source.DataSetRemoteDataSource
import httpclient.AnyControlClient
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.IOException
import testsupport.ContentServerRule

/**
 * The app's own feature-config fetcher and catalog data source (DataSetRemoteDataSource, over the
 * shared client) against the content server stand-in, with the server setting of RequestConfig
 * pointing the real base URLs at it.
 */
@RunWith(RobolectricTestRunner::class)
class ContentServerStandInTest {

    @get:Rule
    val server = ContentServerRule()

    @Before
    fun setUp() {
        FeatureConfigManager.getInstance().setConfigSettings(object : ConfigSettings {
            override fun getCacheDir() = File("target/feature_config")
            override fun isDevEnvironment() = false
            override fun getHttpClient(): OkHttpClient = AnyControlClient.getClient()
        })
    }

    @Test
    fun featureListIsServedForTheInstallAgeSent() {
        val result = FeatureResult.parse(FeatureConfigFetcher.fetchFeatureList())
        // install_age=0 is sent, so the feature for installs of 2 days and more is left out.
        assertEquals(setOf("sticker_popup", "gif_source", "flash_pop_gif_search_api_mode", "big_emoji"), result.abTests.keys)
        assertEquals("tenor", result.abTests["gif_source"]!!.value)
    }

    @Test
    fun catalogPageOfTheDataSourceIsCutByOffsetAndSize() = runBlocking {
        // The app's own catalog source, through the shared client, asks for 1 item from offset 1.
        val section = DataSetRemoteDataSource.getPageSectionData("neon", 1, 1)!!
        assertEquals("Neon", section.title)
        assertEquals(listOf("neon_pink"), section.items!!.map { it.key })
        assertEquals("${server.url}/files/neon_pink.png", section.items!![0].thumbUrl)
        assertEquals("${server.url}/files/neon_pink.zip", section.items!![0].themeContent!!.androidRawZipUrl)
    }

    @Test
    fun unknownCategoryGivesNoSection() = runBlocking {
        assertNull(DataSetRemoteDataSource.getPageSectionData("no_such_key", 0, 5))
    }

    @Test
    fun serverDownFailsTheFetch() {
        server.server.stop()
        val thrown = try {
            FeatureConfigFetcher.fetchFeatureList()
            false
        } catch (e: IOException) {
            true
        }
        assertTrue(thrown)
    }
}
