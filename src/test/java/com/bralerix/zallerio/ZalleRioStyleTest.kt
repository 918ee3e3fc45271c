package com.bralerix.zallerio

import base.AppContextHolder
import com.bralerix.app.data.model.common.Lock
import com.bralerix.modularization.FontFactory
import com.bralerix.zallerio.model.ZalleRioApiItem
import com.bralerix.zallerio.model.ZalleRioContent
import com.bralerix.zallerio.model.toZalleRioResource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.bralerix.modularization.ZalleRio as ZalleRioModule

@RunWith(RobolectricTestRunner::class)
class ZalleRioStyleTest {

    /** Circled letters, as the catalog sends them: a..z and A..Z in alphabet order. */
    private fun circledStyle() = ZalleRioApiItem(
        "Circled", "circled",
        ZalleRioContent(
            Array(26) { String(Character.toChars(0x24B6 + it)) },
            Array(26) { String(Character.toChars(0x24D0 + it)) }
        ),
        Lock(0), null
    ).toZalleRioResource()!!

    @Test
    fun appliedStyleConvertsTypedTextAndNormalStyleLeavesItAsTyped() {
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication())
        ZalleRioModule.setGetInstanceCallback(FontFactory.InstanceCallback { ZalleRio.getRealInstance() })
        val manager = ZalleRioManager.getInstance()
        val context = RuntimeEnvironment.getApplication()

        val style = circledStyle()
        assertEquals(true, manager.applyZalleRio(context, style))
        assertEquals("circled", ZalleRioModule.getInstance().getZalleRioStyle())
        // what the keyboard commits for typed text, and a key label
        assertEquals("Ⓗⓘ ⓐⓑⓒ, 1!", ZalleRioModule.getInstance().getZalleRioString("Hi abc, 1!"))
        assertEquals("ⓠ", ZalleRioModule.getInstance().getZalleRioCode('q', true))
        assertEquals(listOf(style), manager.getAddedCoolFonts())

        ZalleRioModule.getInstance().writeZalleRioStyle(context, "")
        assertEquals("", ZalleRioModule.getInstance().getZalleRioStyle())
        assertEquals("Hi abc", ZalleRioModule.getInstance().getZalleRioString("Hi abc"))
    }
}
