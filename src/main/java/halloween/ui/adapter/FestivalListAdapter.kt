/*
 * Shows festival items grouped by category, followed by a loading footer, and offers helpers for
 * drawing section headers. isCategoryFistItem finds the rows where the category changes, and
 * getCategoryTitle and getCategoryIcon describe that row. The icon is found in two steps: the
 * category text is looked up across mFestivalMap's per-type title lists to get a type number, and
 * mCategoryMap then turns that number into a drawable. setList accepts mixed items, so the helpers
 * return 0, null or false for positions that hold no FestivalViewItem.
 */
package halloween.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.app.common.FontLoadingViewHolder
import com.bralerix.app.data.model.common.LoadingViewItem
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import halloween.data.module.FestivalViewItem
import halloween.ui.viewholder.FestivalResourceViewHolder

class FestivalListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mListener: OnItemClickListener? = null
    private val TYPE_LOAD = 1
    private val TYPE_RESOURCE = 2

    private val mList: MutableList<Any> = mutableListOf()

    /**
     * Types 1 to 13 are the keys shared by mCategoryMap and mFestivalMap; getFestivalType returns
     * 0 for an unknown title, and 0 has no icon.
     */
    private val FESTIVAL_MORNING = 1
    private val FESTIVAL_GOODNIGHT = 2
    private val FESTIVAL_LOVE = 3
    private val FESTIVAL_ENCOURAGE = 4
    private val FESTIVAL_CHRISTMAS = 5
    private val FESTIVAL_NEWYEAR = 6
    private val FESTIVAL_VALENTINE = 7
    private val FESTIVAL_FRIENDS = 8
    private val FESTIVAL_THANKS = 9
    private val FESTIVAL_HALLOWEEN = 10
    private val FESTIVAL_KAIZAI = 11
    private val FESTIVAL_ZAIYUE = 12
    private val FESTIVAL_EID_AL_ADHA = 13

    /**
     * Built on first use, and it gives every type from 1 to 13 a drawable.
     */
    private val mCategoryMap by lazy {
        val map = HashMap<Int, Int>()
        map[FESTIVAL_MORNING] = R.drawable.ic_greetings_morning
        map[FESTIVAL_GOODNIGHT] = R.drawable.ic_greetings_goodnight
        map[FESTIVAL_LOVE] = R.drawable.ic_greetings_love
        map[FESTIVAL_ENCOURAGE] = R.drawable.ic_greetings_encourage
        map[FESTIVAL_CHRISTMAS] = R.drawable.ic_greetings_christmas
        map[FESTIVAL_NEWYEAR] = R.drawable.ic_greetings_newyear
        map[FESTIVAL_VALENTINE] = R.drawable.ic_greetings_valentineday
        map[FESTIVAL_FRIENDS] = R.drawable.ic_greetings_friends
        map[FESTIVAL_THANKS] = R.drawable.ic_greetings_thanks
        map[FESTIVAL_HALLOWEEN] = R.drawable.ic_greetings_halloween
        map[FESTIVAL_KAIZAI] = R.drawable.ic_greetings_kaizai
        map[FESTIVAL_ZAIYUE] = R.drawable.ic_greetings_zaiyue
        map[FESTIVAL_EID_AL_ADHA] = R.drawable.ic_greetings_eid_al_adha
        map
    }

    /**
     * Each type lists its title in several languages, and the lists differ in length (HALLOWEEN
     * has two entries). Keys are scanned in HashMap order, so a title must appear under only one
     * type to resolve predictably.
     */
    private val mFestivalMap by lazy {
        val map = HashMap<Int, ArrayList<String>>()
        map[FESTIVAL_MORNING] = arrayListOf("Morning", "Mañana", "Manhã", "Pagi", "صباح")
        map[FESTIVAL_GOODNIGHT] = arrayListOf("Good Night", "Buenas noches", "Boa noite", "Selamat malam", "مساء")
        map[FESTIVAL_LOVE] = arrayListOf("Love", "Amar", "Amor", "Cinta", "الحب")
        map[FESTIVAL_ENCOURAGE] = arrayListOf("Encourage", "Alentar", "Incentivar", "Mendorong", "التشجيع")
        map[FESTIVAL_HALLOWEEN] = arrayListOf("Halloween", "Dia das Bruxas")
        map[FESTIVAL_CHRISTMAS] = arrayListOf("Christmas", "Navidad", "Natal")
        map[FESTIVAL_NEWYEAR] = arrayListOf("New Year", "Año Nuevo", "Ano Novo", "Tahun Baru", "العام الجديد")
        map[FESTIVAL_VALENTINE] = arrayListOf("Valentine's Day", "Día de San Valentín", "Dia dos Namorados", "Hari Valentine")
        map[FESTIVAL_FRIENDS] = arrayListOf("Friends", "Amigo/a", "Amigos", "Teman-teman", "أصدقاء")
        map[FESTIVAL_THANKS] = arrayListOf("Thanks", "Gracias", "Obrigada", "Terima kasih", "الشكر")
        map[FESTIVAL_KAIZAI] = arrayListOf("عيد الفطر")
        map[FESTIVAL_ZAIYUE] = arrayListOf("رمضان")
        map[FESTIVAL_EID_AL_ADHA] = arrayListOf("عيد أضحى")
        map
    }

    // Maps a localized category title to its festival type, 0 if unknown.
    private fun getFestivalType(text: String): Int {
        // indexOf is an exact, case-sensitive match: "Natal" sits at index 2 of the CHRISTMAS list
        // and gives 5, while "natal" gives 0.
        mFestivalMap.keys.forEach {
            val position = mFestivalMap[it]?.indexOf(text) ?: -1
            if(position >= 0) {
                return it
            }
        }
        return 0
    }

    /**
     * Example: a row whose category is "Ano Novo" maps to type 6 and then to ic_greetings_newyear.
     * Out-of-range rows, non-festival rows and unmatched titles all give 0.
     */
    fun getCategoryIcon(position: Int): Int {
        val data = getItem(position) ?: return 0
        if (data !is FestivalViewItem) return 0
        val key = getFestivalType(data.category)
        // Type 0 is never a key, so an unknown title falls through to return 0.
        if (null != mCategoryMap[key]) {
            return mCategoryMap[key]!!
        }
        return 0
    }

    fun getCategoryTitle(position: Int) : String? {
        val data = getItem(position) ?: return null
        if (data !is FestivalViewItem) return null
        return data.category
    }

    /**
     * Returns the first row whose category matches exactly, or -1; the footer never matches.
     */
    fun getFirstPositionByCategoryId(category: String): Int {
        mList.forEachIndexed { index, any ->
            if(any is FestivalViewItem &&any.category == category) {
                return index
            }
        }
        return -1
    }

    fun getItem(position: Int): Any? {
        return mList.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(i: Int): Int {
        return when {
            getItem(i) is LoadingViewItem -> {
                TYPE_LOAD
            }
            else -> {
                TYPE_RESOURCE
            }
        }
    }

    /**
     * Example: for categories [A, A, B] plus the footer, the result is true at 0 and 2 and false
     * at 1 and 3. Position 0 always counts, and a row that follows a non-festival row never does.
     */
    fun isCategoryFistItem(position: Int): Boolean {
        if (position < 0 || position >= itemCount)
            return false
        if (position == 0)
            return true
        val data = getItem(position)
        val lastData = getItem(position - 1)
        if (data is FestivalViewItem && lastData is FestivalViewItem) {
            if (data.category != lastData.category) {
                return true
            }
        }
        return false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        getItem(position)?.apply {
            when(holder) {
                is FestivalResourceViewHolder -> {
                    if(this is FestivalViewItem) {
                        holder.bindHolder(this)
                    }
                }
                is FontLoadingViewHolder -> {
                    if(this is LoadingViewItem) {
                        holder.bind(hasShow)
                    }
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            TYPE_LOAD -> {
                FontLoadingViewHolder.create(parent)
            }
            else -> {
                // The listener is captured here at creation, so setOnItemListener must be called
                // before rows are created.
                FestivalResourceViewHolder.create(parent, mListener)
            }
        }
    }

    fun setList(list: List<Any>) {
        mList.clear()
        mList.addAll(list)
        // The footer is always appended last, so the count is list.size plus one.
        mList.add(LoadingViewItem(false))
        notifyDataSetChanged()
    }

    fun setOnItemListener(listener: OnItemClickListener) {
        mListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(item: FestivalViewItem)
    }

}
