/*
 * Empty singleton that serves as the receiver for extension properties such as getDefaultInstance.
 */
package extensions

object Shared
