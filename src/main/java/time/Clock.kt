/*
 * One method returning a Long reading; units and origin are left to implementers.
 */
package time

interface Clock {
    fun read(): Long
}
