/*
 * Int constants 0–3 naming DrawNode type codes; the annotation itself is dropped after
 * compilation.
 */
package com.bralerix.handwriting.model.node

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
annotation class NodeType {
    companion object {
        const val NODE_PAINT = 0

        const val NODE_MOVE_TO = 1

        const val NODE_QUAD_TO = 2

        const val NODE_LINE_TO = 3
    }
}
