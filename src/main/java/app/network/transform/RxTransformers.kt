/*
 * resultTransformer turns a stream of Result envelopes into a stream of their data, with errors
 * mapped, work subscribed on the io scheduler and results delivered on the Android main thread.
 */
package app.network.transform

import com.kika.network.bean.Result
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Shared transformers for HTTP response handling.
 */
object RxTransformers {
    @JvmStatic
    fun <T> resultTransformer(): ObservableTransformer<Result<T>, T> {
        return ObservableTransformer { upstream -> applySchedulers(upstream) }
    }

    @JvmStatic
    private fun <T> applySchedulers(resultObservable: Observable<Result<T>>): ObservableSource<T> {
        // onErrorResumeNext comes after map, so a ServerException thrown by ResultUnwrapper also
        // passes through ExceptionMapper. observeOn comes last, so only downstream delivery moves
        // to the main thread.
        return resultObservable
            .map(ResultUnwrapper())
            .onErrorResumeNext(ErrorToResultMapper())
            .unsubscribeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
