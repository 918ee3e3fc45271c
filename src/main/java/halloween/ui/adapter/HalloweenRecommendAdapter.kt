/*
 * Drives a RecyclerView that mixes a top success header, a recommendation title, theme cards and
 * loading rows, all held in one list of Any. getItemViewType picks a type from each entry's class,
 * and onCreateViewHolder builds the matching holder and hands it the listener. onBindViewHolder
 * then casts the entry back according to the holder's type. Holders receive the listener only when
 * they are created, so holders made before it is set keep null. Creating the adapter also asks
 * PreloadManager to start preloading.
 */
package halloween.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.kika.kikaguide.moduleBussiness.theme.model.Theme
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.data.model.common.LoadInitViewItem
import halloween.data.module.HalloweenRecommendTitleItem
import halloween.data.module.HalloweenSuccessItem
import halloween.ui.viewholder.HalloweenLoadViewHolder
import halloween.ui.viewholder.HalloweenRecommendTitleViewHolder
import halloween.ui.viewholder.HalloweenRecommendViewHolder
import halloween.ui.viewholder.HalloweenTopViewHolder
import preload.PreloadManager

class HalloweenRecommendAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TYPE_SUCCESS = 1
    private val TYPE_TITLE = 2
    val TYPE_RECOMMEND = 3
    private val TYPE_LOAD = 4
    private val TYPE_LOAD_MORE = 5
    private val mList = mutableListOf<Any>()

    var listener: Listener? = null

    init {
        PreloadManager.getInstance().preload()
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        // getOrNull sends an out-of-range position to TYPE_LOAD_MORE, the same as any unrecognized
        // entry.
        return when (mList.getOrNull(position)) {
            is HalloweenSuccessItem -> {
                TYPE_SUCCESS
            }
            is HalloweenRecommendTitleItem -> {
                TYPE_TITLE
            }
            is Theme -> {
                TYPE_RECOMMEND
            }
            is LoadInitViewItem -> {
                TYPE_LOAD
            }
            else -> {
                TYPE_LOAD_MORE
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Missing positions bind nothing. FontLoadingViewHolder matches no branch below and is
        // left exactly as created.
        val data = mList.getOrNull(position) ?: return
        // The casts depend on getItemViewType and onCreateViewHolder keeping entry and holder
        // types paired. The top holder needs no data.
        if (holder is HalloweenTopViewHolder) {
            holder.bind()
        } else if (holder is HalloweenRecommendTitleViewHolder) {
            holder.bind(data as HalloweenRecommendTitleItem)
        } else if (holder is HalloweenLoadViewHolder) {
            holder.bind(data as LoadInitViewItem)
        } else if (holder is HalloweenRecommendViewHolder) {
            holder.bind(data as Theme, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SUCCESS -> HalloweenTopViewHolder.create(parent, listener)
            TYPE_TITLE -> HalloweenRecommendTitleViewHolder.create(parent, listener)
            TYPE_LOAD -> HalloweenLoadViewHolder.create(parent, listener)
            TYPE_LOAD_MORE -> FontLoadingViewHolder.create(parent)
            else -> HalloweenRecommendViewHolder.create(parent, listener)
        }
    }

    fun setList(list: List<Any>) {
        mList.clear()
        mList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * onThemeClick can report the adapter position that HalloweenRecommendViewHolder was bound
     * with.
     */
    interface Listener {
        fun onTitleClick()

        fun onLoadMore()

        fun onThemeClick(theme: Theme, position: Int)

        fun onLoadRetry()
    }
}
