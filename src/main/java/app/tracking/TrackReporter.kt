package app.tracking

import android.util.Log
import com.bralerix.app.track.TrackSpec
import debug.DebugConfig

/**
 * Records tracking events: each event (page, action and the spec's parameters as a Bundle) is kept
 * in memory, most recent last, and logged in debug builds. No analytics service receives them.
 */
object TrackReporter {

    private const val TAG = "TrackReporter"

    private const val MAX_EVENTS = 200

    /**
     * One reported event.
     */
    data class Event(val page: String, val action: String, val params: Map<String, String>)

    private val events = ArrayList<Event>()

    /** Callers that hold "the reporter" use this; it is the object itself. */
    @JvmStatic
    val instance: TrackReporter
        get() = this

    /**
     * How the app was opened this session ("push", "launcher", ...); reports add it as open_type.
     */
    @get:JvmName("openTypeValue")
    @set:JvmName("openTypeValue")
    var openType: String = ""

    @JvmStatic
    fun getOpenType(): String = openType

    @JvmStatic
    fun setOpenType(type: String?) {
        openType = type ?: ""
    }

    @JvmStatic
    fun report(page: String, action: String, spec: TrackSpec?) {
        val params = LinkedHashMap<String, String>()
        if (spec != null) {
            // Empty fields and a negative cost count are left out; extras come last.
            if (spec.pageName.isNotEmpty()) params["page_name"] = spec.pageName
            if (spec.type.isNotEmpty()) params["type"] = spec.type
            if (spec.title.isNotEmpty()) params["title"] = spec.title
            if (spec.key.isNotEmpty()) params["key"] = spec.key
            if (spec.tp.isNotEmpty()) params["is_tp"] = spec.tp
            if (spec.unlockType.isNotEmpty()) params["unlock_type"] = spec.unlockType
            if (spec.costCnt >= 0) params["cost_cnt"] = spec.costCnt.toString()
            if (spec.unlockList.isNotEmpty()) params["unlock_list"] = spec.unlockList
            if (spec.target.isNotEmpty()) params["target"] = spec.target
            params.putAll(spec.getExtras())
        }
        val event = Event(page, action, params)
        synchronized(events) {
            if (events.size >= MAX_EVENTS) {
                events.removeAt(0)
            }
            events.add(event)
        }
        if (DebugConfig.DEBUG) {
            Log.i(TAG, "report: $page/$action $params")
        }
    }

    @JvmStatic
    fun reportEvent(page: String, action: String, spec: TrackSpec?) {
        report(page, action, spec)
    }

    /**
     * The events recorded so far, oldest first.
     */
    @JvmStatic
    fun recentEvents(): List<Event> = synchronized(events) { ArrayList(events) }
}
