/*
 * Resolves color names to ARGB ints from a theme's res/colors.xml under filePath. The first
 * getColor call parses the whole file once into colorMap, and later calls read only from the map.
 * Suggestion strip keys and emojiFunctionalColor are redirected to other names before lookup, and
 * unknown names give 0. A parse error stops loading silently and keeps whatever entries were read
 * before it.
 */
package app.theme.resources

import android.graphics.Color
import android.util.ArrayMap
import android.util.Xml
import java.io.FileInputStream
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ColorDecoder(private val filePath: String) {

    private val colorMap = ArrayMap<String, Int>()
    /**
     * Set after the first load attempt even when that attempt failed, so a missing or broken file
     * is never reread.
     */
    private var colorsLoaded = false

    fun getColor(name: String): Int {
        if (!colorsLoaded) {
            loadColors()
            colorsLoaded = true
        }

        // Suggestion strip colors all use the suggested word color
        if (name in colorKeys) {
            // The recursion goes only one level deep, because neither target name is in colorKeys
            // or equals emojiFunctionalColor.
            return getColor("suggested_word_color")
        } else if (name == "emojiFunctionalColor") {
            return getColor("key_text_color_functional")
        }
        // 0 is also fully transparent, so a missing name cannot be told apart from a color defined
        // as transparent.
        return colorMap[name] ?: 0
    }

    /**
     * Reads the named colors from res/colors.xml.
     */
    private fun loadColors() {
        var stream: FileInputStream? = null
        try {
            val parser = Xml.newPullParser()
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            stream = FileInputStream("$filePath/res/colors.xml")
            parser.setInput(stream, "utf-8")
            parser.nextTag()
            parser.require(XmlPullParser.START_TAG, null, "resources")
            // The loop stops at the first END_TAG that next returns. This is the closing resources
            // tag, because each child element is fully consumed by skipElement or readTextElement.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.eventType != XmlPullParser.START_TAG) {
                    continue
                }
                val tag = parser.name
                val name = parser.getAttributeValue(null, "name") ?: run {
                    skipElement(parser)
                    continue
                }
                if (name.isBlank()) {
                    skipElement(parser)
                    continue
                }
                // If the element holds a nested element, the END_TAG require in readTextElement
                // throws. That exception reaches the outer catch and ends the whole load, not just
                // this entry.
                val value = readTextElement(parser, tag)
                try {
                    // Values such as "#FF0000" parse to 0xFFFF0000. An empty string from an empty
                    // element throws here and is skipped.
                    val color = Color.parseColor(value)
                    colorMap[name] = color
                } catch (ex: Exception) {
                    // values that are not valid colors are skipped
                }
            }
        } catch (ex: Exception) {

        } finally {
            try {
                stream?.close()
            } catch (ex: IOException) {
            }
        }
    }

    private fun readText(parser: XmlPullParser): String {
        var result = ""
        // For an empty element, next returns END_TAG and the result stays empty. This leaves the
        // parser on the end tag that readTextElement then requires.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.text
            parser.nextTag()
        }
        return result
    }

    @Throws(IOException::class, XmlPullParserException::class)
    private fun readTextElement(parser: XmlPullParser, name: String): String {
        parser.require(XmlPullParser.START_TAG, null, name)
        val value = readText(parser)
        parser.require(XmlPullParser.END_TAG, null, name)
        return value
    }

    /**
     * Consumes an element and all of its children by tracking nesting depth until the matching end
     * tag. For example, <a><b/></a> goes through depth 1→2→1→0.
     */
    private fun skipElement(parser: XmlPullParser) {
        if (parser.eventType != XmlPullParser.START_TAG) {
            throw IllegalStateException()
        }
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }

}
