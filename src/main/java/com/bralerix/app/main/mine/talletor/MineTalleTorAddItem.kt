/*
 * A list entry that carries only a title; two entries are equal exactly when their titles match,
 * and the hash is the title's hash.
 */
package com.bralerix.app.main.mine.talletor

import com.bralerix.app.data.model.common.Item

class MineTalleTorAddItem(private val title: String) : Item{
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MineTalleTorAddItem) return false

        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }

    override fun toString(): String {
        return "MineTalleTorAddItem(title=$title)"
    }


}
