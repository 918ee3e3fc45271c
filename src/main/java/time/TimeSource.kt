package time

import kotlin.time.ComparableTimeMark

interface TimeSource2 {
    /**
     * Captures the current instant as a ComparableTimeMark for later elapsed or difference queries.
     */
    public fun markNow(): ComparableTimeMark
}
