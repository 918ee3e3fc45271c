package app.network.transform

import app.error.ExceptionMapper
import dp.i_2
import ip.d

class ErrorToResultMapper<T> : d<Throwable, i_2<T>> {
    override fun apply(throwable: Throwable): i_2<T> {
        // Every throwable goes through ExceptionMapper.handleException before it is wrapped.
        return i_2.e(ExceptionMapper.handleException(throwable))
    }
}
