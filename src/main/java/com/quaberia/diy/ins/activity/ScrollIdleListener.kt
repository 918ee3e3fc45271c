/*
 * Single-method callback that signals scrolling has stopped; fun interface allows passing a
 * lambda.
 */
package com.quaberia.diy.ins.activity

fun interface ScrollIdleListener {
    fun onScrollIdle()
}
