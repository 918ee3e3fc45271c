/*
 * Adds a Shared property that returns SharedService.getInstance() on every read.
 */
package extensions

val Shared.getDefaultInstance: SharedService get() = SharedService.getInstance()
