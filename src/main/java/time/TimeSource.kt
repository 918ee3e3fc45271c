/*
 * Single operation: capture the current instant as a TimeMark.
 */
package time


interface TimeSource2 {
    public fun markNow(): TimeMark
}
