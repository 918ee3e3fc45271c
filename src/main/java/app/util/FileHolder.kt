/*
 * Mutable holder for a nullable File, so one reference can be shared and reassigned.
 */
package app.util

import java.io.File

internal class FileHolder(var file: File? = null)
