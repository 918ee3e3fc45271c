/*
 * Maps the first string of an item's tag list to a left-side or right-side badge drawable, then
 * shows or hides an image view to match. Both methods run the same steps: a null view is left
 * untouched; an empty list, an empty first tag or an unknown tag hides the view; and a known tag
 * sets its icon and shows the view.
 */
package ui.tag

import androidx.appcompat.widget.AppCompatImageView
import com.bralerix.widget.ViewVisibility
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import app.util.iter.ListUtils

object TagIconResolver {
    @JvmStatic
    fun applyLeftTag(imageView: AppCompatImageView?, tags: List<String>?) {
        // A null view returns without hiding anything, unlike the empty-tag cases below.
        if (imageView == null) return
        if (tags.isNullOrEmpty()) {
            ViewVisibility.hide(imageView)
            return
        }

        // 获取数组中的第一个字符串
        val tag = ListUtils.firstItem(tags)
        if (tag.isNullOrEmpty()) {
            ViewVisibility.hide(imageView)
            return
        }

        // 根据第一个字符串的值选择显示的 tag 图标
        val iconId = when (tag) {
            "new" -> R.drawable.ic_zallerio_item_tag_left_new
            "cute" -> R.drawable.ic_zallerio_item_tag_left_cute
            "cool" -> R.drawable.ic_zallerio_item_tag_left_cool
            "pop" -> R.drawable.ic_zallerio_item_tag_left_pop
            "trendy" -> R.drawable.ic_zallerio_item_tag_left_trendy
            "free" -> R.drawable.ic_zallerio_item_tag_left_free
            "hot" -> R.drawable.ic_zallerio_item_tag_left_hot
            else -> -1
        }

        // 设置图标资源
        if (iconId != -1) {
            // -1 marks a tag with no icon. Only the first entry counts: for example, tags ["hot",
            // "new"] show only the hot icon, while ["sale"] hides the view.
            imageView.setImageResource(iconId)
            ViewVisibility.show(imageView)
        } else {
            ViewVisibility.hide(imageView)
        }
    }

    /**
     * Follows the same flow as applyLeftTag but uses the right-side drawables, so a tag added to
     * one table must also be added to the other for both sides to match.
     */
    @JvmStatic
    fun applyRightTag(imageView: AppCompatImageView?, tags: List<String>?) {
        if (imageView == null) return
        if (tags.isNullOrEmpty()) {
            ViewVisibility.hide(imageView)
            return
        }

        // 获取数组中的第一个字符串
        val tag = ListUtils.firstItem(tags)
        if (tag.isNullOrEmpty()) {
            ViewVisibility.hide(imageView)
            return
        }

        // 根据第一个字符串的值选择显示的 tag 图标
        val iconId = when (tag) {
            "new" -> R.drawable.ic_zallerio_item_tag_right_new
            "cute" -> R.drawable.ic_zallerio_item_tag_right_cute
            "cool" -> R.drawable.ic_zallerio_item_tag_right_cool
            "pop" -> R.drawable.ic_zallerio_item_tag_right_pop
            "trendy" -> R.drawable.ic_zallerio_item_tag_right_trendy
            "free" -> R.drawable.ic_zallerio_item_tag_right_free
            "hot" -> R.drawable.ic_zallerio_item_tag_right_hot
            else -> -1
        }

        // 设置图标资源
        if (iconId != -1) {
            imageView.setImageResource(iconId)
            ViewVisibility.show(imageView)
        } else {
            ViewVisibility.hide(imageView)
        }
    }
}
