/*
 * Turns clicks on a View into an RxJava Observable that emits the constant 1 per click. It sets
 * the click listener on subscribe and clears it when the subscription is disposed or cancelled.
 */
package com.bralerix.utils

import android.view.View

class ClickObservable private constructor() {

    companion object {

        val instance = ClickObservable()
    }

    fun createClickObservable(view: View): io.reactivex.Observable<Any> {
        return io.reactivex.Observable.create(ClickEmitter(view))
    }


    private class ClickEmitter(private val view: View?) : io.reactivex.ObservableOnSubscribe<Any> {
        override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any>) {
            // A View holds only one click listener, so a second subscription on the same view
            // replaces the listener of the first.
            view?.setOnClickListener { view -> emitClick(emitter, view) }
            emitter.setCancellable { view?.setOnClickListener(null) }
        }

        companion object {

            private fun emitClick(emitter: io.reactivex.ObservableEmitter<Any>, view: View) {
                if (!emitter.isDisposed()) {
                    emitter.onNext(1)
                }
            }
        }
    }
}
