package drawing

import android.graphics.Path
import com.bralerix.handwriting.model.node.DrawNode
import com.bralerix.handwriting.model.node.PaintNode
import com.bralerix.handwriting.model.node.PathLineNode
import com.bralerix.handwriting.model.node.PathMoveNode
import com.bralerix.handwriting.model.node.PathQuadNode
import com.bralerix.handwriting.model.path.CharInfo
import com.bralerix.handwriting.model.path.DrawPath
import com.bralerix.handwriting.model.path.PathInfo

/**
 * Records the strokes of one character: each stroke as a drawable path and as the nodes it was
 * built from (paint, move, quad, line), so it can be stored as a [CharInfo]. Undone strokes can be
 * redone until a new stroke starts.
 */
class PathRecorder {
    private var key: String = ""
    private val drawPaths = ArrayList<DrawPath>()
    private val pathInfos = ArrayList<PathInfo>()
    private val undoneDrawPaths = ArrayList<DrawPath>()
    private val undonePathInfos = ArrayList<PathInfo>()

    private var current = Path()
    private var currentNodes: MutableList<DrawNode>? = null
    private var color = -1
    private var width = -1f

    /** Sets the paint of the next stroke. */
    fun configure(color: Int, width: Float) {
        this.color = color
        this.width = width
    }

    fun moveTo(x: Float, y: Float) {
        current = Path().apply { moveTo(x, y) }
        currentNodes = mutableListOf(PaintNode(color, width), PathMoveNode(x, y))
    }

    fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        val nodes = currentNodes ?: return
        current.quadTo(x1, y1, x2, y2)
        nodes.add(PathQuadNode(x1, y1, x2, y2))
    }

    fun lineTo(x: Float, y: Float) {
        val nodes = currentNodes ?: return
        current.lineTo(x, y)
        nodes.add(PathLineNode(x, y))
    }

    /** Keeps the stroke in progress; a new stroke drops what could be redone. */
    fun endStroke() {
        val nodes = currentNodes ?: return
        drawPaths.add(DrawPath(current).also {
            it.color = color
            it.width = width
        })
        pathInfos.add(PathInfo(nodes))
        undoneDrawPaths.clear()
        undonePathInfos.clear()
        currentNodes = null
        current = Path()
    }

    fun currentPath(): Path = current

    fun paths(): List<DrawPath> = drawPaths

    fun currentKey(): String = key

    /** True once the character has a stroke (finished or being drawn): the drawing can be completed. */
    fun isStrokeInProgress(): Boolean = drawPaths.isNotEmpty() || currentNodes != null

    fun canClear(): Boolean = isStrokeInProgress()

    fun canUndo(): Boolean = drawPaths.isNotEmpty()

    fun canRedo(): Boolean = undoneDrawPaths.isNotEmpty()

    fun undo() {
        if (!canUndo()) return
        undoneDrawPaths.add(drawPaths.removeAt(drawPaths.lastIndex))
        undonePathInfos.add(pathInfos.removeAt(pathInfos.lastIndex))
    }

    fun redo() {
        if (!canRedo()) return
        drawPaths.add(undoneDrawPaths.removeAt(undoneDrawPaths.lastIndex))
        pathInfos.add(undonePathInfos.removeAt(undonePathInfos.lastIndex))
    }

    /** Drops every stroke; the character key is kept. */
    fun clear() {
        drawPaths.clear()
        pathInfos.clear()
        undoneDrawPaths.clear()
        undonePathInfos.clear()
        currentNodes = null
        current = Path()
    }

    /** Replaces the strokes with those of the character [text]. */
    fun load(text: String, paths: List<DrawPath>, infoList: List<PathInfo>) {
        clear()
        key = text
        drawPaths.addAll(paths)
        pathInfos.addAll(infoList)
    }

    fun charInfo(): CharInfo = CharInfo(key, ArrayList(pathInfos))
}
