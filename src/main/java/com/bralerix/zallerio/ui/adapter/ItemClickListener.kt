/*
 * A one-method callback for a click that carries no arguments.
 */
package com.bralerix.zallerio.ui.adapter

interface ItemClickListener {
    fun onClick()
}
