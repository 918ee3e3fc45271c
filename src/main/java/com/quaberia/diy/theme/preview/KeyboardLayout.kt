/*
 * Builds key geometry for a keyboard preview by walking an XML layout resource with a pull parser.
 * load seeds fallback sizes from the target width and height, then parseLayout reacts to Keyboard,
 * Row and Key start tags. A Keyboard tag replaces the margins and fallbacks through
 * readAttributes, each Row reads its sizes with those fallbacks as defaults, and each Key uses its
 * Row's values as defaults. Start and end tags move a running x and y cursor, and the final y
 * gives totalHeight.
 */
package com.quaberia.diy.theme.preview

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.util.TypedValue
import android.util.Xml
import androidx.annotation.XmlRes
import com.synovik.inputmethod.R

class KeyboardLayout {

    /**
     * Fallback sizes for Row attributes. load seeds them from the width and readAttributes
     * replaces them at a Keyboard tag, so they must be set before any Row is built.
     */
    private var horizontalGap: Int = 0
    private var keyHeight: Int = 0
    private var keyWidth: Int = 0
    private var keyVerticalGap: Int = 0
    private var leftMargin: Int = 0
    private var rightMargin: Int = 0
    private var rowSpacing: Int = 0

    private var bottomPadding: Int = 0

    var totalHeight: Int = 0
        private set
    /**
     * Holds the widest row end seen while parsing. After parsing it is overwritten by the last x
     * cursor plus rightMargin, capped at width.
     */
    private var keyboardWidth: Int = 0
    private var width: Int = 0
    var height: Int = 0
        private set
    private val rows = arrayListOf<Row>()
    var keys = arrayListOf<Key>()
        private set
    /**
     * Width minus both margins once a Keyboard tag is read, otherwise the full width. Row and Key
     * use it as the base for horizontal fractions.
     */
    var innerWidth: Int = 0
        private set
    private var innerHeight: Int = 0

    /**
     * Sizes shared by the keys of one XML row, read once from the Row tag. An attribute that is
     * missing, or given in another type, falls back to the layout's current fallback fields, so
     * the Keyboard tag must come first for its values to count.
     */
    class Row(res: Resources, parent: KeyboardLayout, parser: XmlResourceParser) {

        val keyboard: KeyboardLayout = parent
        var rowHeight2: Int = 0
            private set
        var rowWidth: Int = 0
            private set
        var leftGap: Int = 0
            private set
        var topGap: Int = 0
            private set
        private var bottomGap: Int = 0
        var keys = arrayListOf<Key>()
            private set
        var mode: Int = 0
            private set

        init {
            var a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard)

            // Index 2 falls back to horizontalGap, read through getKeyHeight, and index 1 falls
            // back to keyHeight, read through getHorizontalGap.
            leftGap =
                readDimension(
                    a,
                    2,
                    parent.innerWidth,
                    getKeyHeight(parent)
                )
            rowHeight2 =
                readDimension(
                    a,
                    1,
                    parent.height,
                    getHorizontalGap(parent)
                )
            rowWidth =
                readDimension(
                    a,
                    0,
                    parent.innerWidth,
                    getKeyWidth(parent)
                )
            // topGap and bottomGap both read index 7 against the layout height with keyVerticalGap
            // as default, so they always hold the same value.
            topGap =
                readDimension(
                    a,
                    7,
                    parent.height,
                    getKeyVerticalGap(parent)
                )
            bottomGap =
                readDimension(
                    a,
                    7,
                    parent.height,
                    getKeyVerticalGap(parent)
                )
            a.recycle()
            // The first TypedArray is recycled before the second styleable is read from the same
            // tag. mode defaults to 0 and is later ORed into every key's flags.
            a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.KeyboardRow)
            mode = a.getInt(1, 0)
            a.recycle()
        }
    }

    /**
     * Must run before keys, height or totalHeight are read. Without a Keyboard tag the seeded
     * fallbacks stay: for width 1080, horizontalGap and keyHeight are 108, and keyWidth and
     * keyVerticalGap are 0. The parser is closed in finally even if parsing throws.
     */
    fun load(context: Context, @XmlRes layoutTemplateResId: Int, width: Int, height: Int) {
        this.width = width
        this.height = height
        this.innerWidth = width
        this.innerHeight = height

        keyWidth = 0
        horizontalGap = width / 10
        keyVerticalGap = 0
        keyHeight = horizontalGap

        val res = context.resources
        val parser = res.getXml(layoutTemplateResId)
        try {
            parseLayout(context, parser)
        } finally {
            parser.close()
        }
    }

    private fun createKey(r: Resources, row: Row, x: Int, y: Int, parser: XmlResourceParser) =
        Key(r, row, x, y, parser)

    private fun createRow(r: Resources, parser: XmlResourceParser) =
        Row(r, this, parser)


    /**
     * One key, positioned from its Row's defaults, its own overrides and the parser's running
     * cursor x and y.
     */
    class Key(res: Resources, parent: Row, x: Int, y: Int, parser: XmlResourceParser) {

        private val keyboard = parent.keyboard
        private var flags: Int = 0
        var keyCode: Int = 0
            private set
        var label: String = ""
            private set
        var hint: String = ""
            private set
        var subLabel: String = ""
            private set
        private var icon: Int = 0
        private var repeatMode: Int = 0
        private val weight: Int

        var left: Int = 0
            private set
        var top: Int = 0
            private set
        var width: Int = 0
            private set
        private var height: Int = 0
        var centerX: Int = 0
            private set
        var bottom: Int = 0
            private set

        init {

            top = parent.rowHeight2
            left = parent.leftGap
            width = parent.rowWidth
            height = parent.topGap
            flags = parent.mode
            var a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard)

            left =
                readDimension(a, 2, keyboard.innerWidth, parent.leftGap)
            top = readDimension(a, 1, keyboard.height, parent.rowHeight2)
            width =
                readDimension(a, 0, keyboard.innerWidth, parent.rowWidth)
            height =
                readDimension(
                    a,
                    7,
                    keyboard.height,
                    parent.topGap
                )
            a.recycle()
            a = res.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.KeyboardKey)
            keyCode = a.getInt(1, -1)
            // Index 12 of KeyboardKey defaults to the cursor x, and half the width is added to it.
            // For example, x 0 and width 100 with no such attribute give 50.
            centerX =
                readDimension(a, 12, keyboard.innerWidth, x) + width / 2
            bottom = y + height
            // left ends as the resolved left minus the key width, so left 108 with width 100 gives
            // 8. top ends as the resolved top minus keyVerticalGap.
            left -= width
            top -= getKeyVerticalGap(keyboard)
            // The row mode is ORed in, so a key can add flag bits but cannot clear the row's bits.
            flags = a.getInt(7, 0)
            flags = flags or parent.mode
            // Missing texts become empty strings. keyCode, icon and repeatMode default to -1, and
            // weight defaults to 1.
            label = a.getText(10)?.toString() ?: ""
            subLabel = a.getText(9)?.toString() ?: ""
            hint = a.getText(8)?.toString() ?: ""
            icon = a.getInt(16, -1)
            repeatMode = a.getInt(2, -1)
            weight = a.getInt(0, 1)
            a.recycle()
        }

        companion object {
            private val STATE_CHECKABLE_CHECKED =
                intArrayOf(android.R.attr.state_checkable, android.R.attr.state_checked)
            private val STATE_PRESSED_CHECKABLE_CHECKED =
                intArrayOf(
                    android.R.attr.state_pressed,
                    android.R.attr.state_checkable,
                    android.R.attr.state_checked
                )
            private val STATE_CHECKABLE = intArrayOf(android.R.attr.state_checkable)
            private val STATE_PRESSED_CHECKABLE =
                intArrayOf(android.R.attr.state_pressed, android.R.attr.state_checkable)
            private val EMPTY_STATE = intArrayOf()
            private val STATE_PRESSED = intArrayOf(android.R.attr.state_pressed)
            private val STATE_EMPTY = intArrayOf(android.R.attr.state_empty)
            private val STATE_SINGLE = intArrayOf(android.R.attr.state_single)
            private val STATE_SINGLE_PRESSED =
                intArrayOf(android.R.attr.state_single, android.R.attr.state_pressed)
            private val STATE_ACTIVE = intArrayOf(android.R.attr.state_active)
            private val STATE_ACTIVE_PRESSED =
                intArrayOf(android.R.attr.state_active, android.R.attr.state_pressed)
        }

    }

    /**
     * Any exception stops the loop and is only printed. Keys and rows added so far stay, and the
     * sizes below still use the cursors at that point.
     */
    private fun parseLayout(ctx: Context, parser: XmlResourceParser) {
        val res = ctx.resources
        var currentX = 0
        var currentY = 0
        var row: Row? = null
        var currentKey: Key? = null
        var inKey = false
        var inRow = false
        try {
            while (true) {
                // 1: end of document, 2: start tag, 3: end tag
                val next = parser.next()
                if (next == 1) {
                    break
                }
                if (next == 2) {
                    val tag = parser.name
                    if ("Row" == tag) {
                        currentX = leftMargin
                        row = createRow(res, parser)
                        rows.add(row)
                        inRow = true
                    } else if ("Key" == tag) {
                        // A Key before any Row is skipped, so it ends up in neither list.
                        if (row == null) {
                            continue
                        }
                        currentKey = createKey(res, row, currentX, currentY, parser)
                        keys.add(currentKey)
                        row.keys.add(currentKey)
                        inKey = true
                    } else if ("Keyboard" == tag) {
                        readAttributes(res, parser)
                        currentY += rowSpacing
                    }
                } else if (next == 3) {
                    // A key end moves the x cursor past that key, for example left 8, centerX 50
                    // and width 100 give 108. A row end closes the row. End tags with neither flag
                    // set, such as the Keyboard end, change nothing.
                    if (inKey) {
                        if (currentKey != null) {
                            currentX = currentKey.left + currentKey.centerX + currentKey.width / 2
                        }
                        inKey = false
                    } else if (inRow && row != null) {
                        // The x cursor grows by half the row width. The y cursor then moves down
                        // by the row height, so the next row starts below this one.
                        currentX += row.rowWidth / 2
                        if (currentX > keyboardWidth) {
                            keyboardWidth = currentX
                        }
                        currentY += row.rowHeight2
                        inRow = false
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        keyboardWidth = minOf(width, currentX + rightMargin)
        totalHeight = currentY + bottomPadding
    }

    /**
     * Horizontal values use width or innerWidth as the fraction base, and vertical values use
     * height or innerHeight. For width 1080 with 20 px margins, innerWidth is 1040, horizontalGap
     * defaults to 104 and keyHeight defaults to 50.
     */
    private fun readAttributes(r: Resources, parser: XmlResourceParser) {
        val a = r.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.Keyboard)
        leftMargin = readDimension(a, 4, width, 0)
        rightMargin = readDimension(a, 5, width, 0)
        rowSpacing = readDimension(a, 6, height, 0)
        bottomPadding = readDimension(a, 3, height, 0)
        innerWidth = width - leftMargin - rightMargin
        innerHeight = height - rowSpacing - bottomPadding
        horizontalGap = readDimension(a, 2, innerWidth, innerWidth / 10)
        keyHeight = readDimension(a, 1, innerHeight, 50)
        keyWidth = readDimension(a, 0, innerWidth, 0)
        keyVerticalGap = readDimension(a, 7, innerHeight, 0)
        a.recycle()
    }

    companion object {

        // Type 5 is a dimension, type 6 a fraction of the given base.
        fun readDimension(a: TypedArray, index: Int, base: Int, defValue: Int): Int {
            // A missing value, or a type other than dimension or fraction, gives defValue. A
            // fraction is scaled by base in both its plain and parent forms and then rounded, so
            // 10% of 1080 gives 108.
            val value = a.peekValue(index)
            return if (value != null) {
                when (value.type) {
                    TypedValue.TYPE_DIMENSION ->
                        a.getDimensionPixelOffset(index, defValue)
                    TypedValue.TYPE_FRACTION ->
                        Math.round(a.getFraction(index, base, base, defValue.toFloat()))
                    else -> defValue
                }
            } else defValue
        }

        private fun getKeyWidth(a: KeyboardLayout): Int {
            return a.keyWidth
        }

        private fun getHorizontalGap(a: KeyboardLayout): Int {
            return a.keyHeight
        }

        private fun getKeyVerticalGap(a: KeyboardLayout): Int {
            return a.keyVerticalGap
        }

        private fun getKeyHeight(a: KeyboardLayout): Int {
            return a.horizontalGap
        }

    }


}
