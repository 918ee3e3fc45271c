/*
 * Backs the letter preview list and keeps an undo history of replaced letters. replaceItem copies
 * a letter before overwriting its content and pushes the copy onto drawList. stepForPrevious pops
 * the newest copy and writes its content back to the row at its stored position. eraserItem
 * overwrites a letter with the eraser text and discards that row's history rather than recording
 * it. setContents swaps in a new list and clears the history, and each of these changes notifies
 * itemChangeListener.onReset.
 */
package com.quaberia.diy.talletor.preview

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quaberia.diy.talletor.model.create.TalleTorLetter
import com.quaberia.diy.talletor.model.option.TalleTorOption
import debug.DebugConfig
import app.obledor.TalleTorLetterListener

@SuppressLint("NotifyDataSetChanged")
internal class TexArtLetterPreviewAdapter(context: Context) :
    RecyclerView.Adapter<TalleTorLetterViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * items holds the same letter objects passed to setContents, so replaceItem and eraserItem
     * change those objects' content in place.
     */
    private val items = ArrayList<TalleTorLetter>()

    /** 绘制列表记录绘制过的位置 */
    private val drawList: ArrayDeque<TalleTorLetter> = ArrayDeque()
    /**
     * Its text is what eraserItem writes into a cell and what it checks to detect an already
     * erased cell.
     */
    private val eraserOption = TalleTorOption(0, "", "⬜")

    private fun addDrawItem(item: TalleTorLetter) {
        // A copy is stored because the caller overwrites item.content right after; keeping the
        // same object would make undo restore the new text.
        val copyItem = TalleTorLetter(item.type, item.content, item.defaultText)
        copyItem.position = item.position
        drawList.addLast(copyItem)
        itemChangeListener?.onReset()
    }

    private fun removeDrawItem(position: Int) {
        if (!drawList.isEmpty()) {
            try {
                // Every entry for this position is removed, so no earlier content of an erased
                // cell can be restored by undo.
                drawList.removeAll {
                    it.position == position
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun hasCanPrevious() = !drawList.isEmpty()

    private fun resetItem(item: TalleTorLetter) {
        val itemPos = item.position
        // Positions outside the current list are ignored.
        val curItem = items.getOrNull(itemPos)

        if (curItem != null) {
            // Only content is written back; other fields of the row letter are left unchanged.
            curItem.content = item.content
            notifyItemChanged(itemPos)
            if (DebugConfig.isDebug) {
                Log.i(TAG, "resetItem: letter: $curItem")
            }
        }
    }

    fun stepForPrevious() {
        removeDrawItem()
        itemChangeListener?.onReset()
    }

    private fun removeDrawItem() {
        if (drawList.isEmpty()) return
        // Undo is last-in first-out: replacing row 2 from A to B and then to C leaves [A@2, B@2],
        // so the first undo restores B and the second restores A.
        val lastItem = drawList.removeLastOrNull()
        if (lastItem != null) {
            resetItem(lastItem)
        }
        if (DebugConfig.isDebug) {
            Log.i(TAG, "remoteDrawItem: lastItem : $lastItem")
        }
    }

    fun eraserItem(position: Int) {
        val item = items.getOrNull(position)
        if (item != null) {
            // Erasing an already erased cell returns early, so its history is kept and onReset is
            // not fired.
            if (TextUtils.equals(item.content, eraserOption.text)) {
                if (DebugConfig.isDebug) {
                    Log.w(TAG, "eraserItem: letter: $item")
                }
                return
            }

            removeDrawItem(position)

            item.content = eraserOption.text
            notifyItemChanged(position)
            itemChangeListener?.onReset()
        }
    }

    fun replaceItem(position: Int, option: TalleTorOption?) {
        if (option == null || option.text.isEmpty()) {
            if (DebugConfig.isDebug) {
                Log.e(TAG, "replaceItem: option is not legitimate option: $option")
            }
            return
        }

        val item = items.getOrNull(position)
        // When the text is unchanged, no history entry is added and the row is not redrawn.
        if (item != null && !TextUtils.equals(item.content, option.text)) {
            // The row position is stamped on the letter so the snapshot knows where to restore.
            item.position = position
            addDrawItem(item)

            item.content = option.text
            notifyItemChanged(position)
        }
    }


    override fun getItemCount(): Int = items.size

    fun getCompleteSize(): Int {
        if (items.isEmpty()) return 0
        // Counts the letters whose hasDefault is false.
        return items.count { !it.hasDefault }
    }

    override fun onBindViewHolder(holder: TalleTorLetterViewHolder, position: Int) {
        val letter = items[position]
        holder.bind(letter)

        // The listener captures the letter and position from bind time.
        holder.itemView.setOnClickListener {
            itemChangeListener?.onLetterSelected(letter, position)
        }
    }

    /**
     * The list is a new ArrayList, but it holds the same letter objects.
     */
    fun getItems(): List<TalleTorLetter> = ArrayList(items)

    fun setContents(list: List<TalleTorLetter>) {
        items.clear()
        items.addAll(list)

        // The history is cleared because its positions refer to the old list.
        drawList.clear()
        notifyDataSetChanged()
        itemChangeListener?.onReset()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TalleTorLetterViewHolder {
        return TalleTorLetterViewHolder.create(inflater, parent)
    }

    internal var itemChangeListener: TalleTorLetterListener? = null

    companion object {
        private const val TAG = "TA/LetterPreviewAdapter"
    }
}
