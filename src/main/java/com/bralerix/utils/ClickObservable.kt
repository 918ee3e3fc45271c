package com.bralerix.utils

import android.view.View

class ClickObservable private constructor() {

    companion object {

        val instance = ClickObservable()
    }

    fun createClickObservable(view: View): dp.i_2<Any> {
        return dp.i_2.d(ClickEmitter(view))
    }


    private class ClickEmitter(private val view: View?) : dp.k_2<Any> {
        override fun a(emitter: dp.j_2<Any>) {
            // Replaces any listener already set on view. With a null view nothing is registered.
            view?.setOnClickListener { view -> emitClick(emitter, view) }
        }

        companion object {

            private fun emitClick(emitter: dp.j_2<Any>, view: View) {
                // Checked on each click, so clicks after disposal pass nothing on.
                if (!emitter.isDisposed()) {
                    emitter.b(1)
                }
            }
        }
    }
}
