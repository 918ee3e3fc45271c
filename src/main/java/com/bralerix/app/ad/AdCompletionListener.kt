/*
 * Callback interface with a single completion hook.
 */
package com.bralerix.app.ad

interface AdCompletionListener {
    fun onComplete()
}
