package com.tallatro.util

import androidx.lifecycle.Observer
import app.utils.ConsumableValue

// Observes a LiveData of one-shot values and calls onEventUnconsumed only for a value not yet consumed
class EventObserver<T>(private val onEventUnconsumed: (T) -> Unit) : Observer<ConsumableValue<T>> {

    override fun onChanged(value: ConsumableValue<T>?) {
        value?.consume()?.let { onEventUnconsumed(it) }
    }
}
