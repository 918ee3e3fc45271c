/*
 * Fetches the font list through FontApi with the shared result transformer applied. A private
 * observer adapter delivers the resulting events to an AdCallback.
 */
package font.fetch

import app.error.ApiException2
import app.network.transform.RxTransformers
import callback.AdCallback
import com.kika.kikaguide.moduleBussiness.font.model.FontList
import network.ApiClient
import network.api.FontApi
import observer.AbstractObserver
import io.reactivex.disposables.Disposable

class FontFetcher {

    private class FontListCallback(private val callback: AdCallback<FontList>) : AbstractObserver<FontList>() {
        override fun onSubscribe(d: Disposable) {
            callback.onError(d)
        }

        override fun onKnownError(e: ApiException2) {
            callback.onLoaded(ApiException2(e, 0))
        }

        /**
         * onNext and onItem both deliver the list through onResult, so the callback may receive it
         * from either path.
         */
        override fun onNext(list: FontList) {
            callback.onResult(list)
        }

        override fun onItem(list: FontList) {
            callback.onResult(list)
        }

        /**
         * Completion forwards nothing to the callback.
         */
        override fun onComplete() {
        }
    }

    fun fetchFontList(queryFontCallBack: AdCallback<FontList>) {
        ApiClient.getInstance().create(FontApi::class.java).queryFontList()
            .compose(RxTransformers.resultTransformer())
            .subscribe(FontListCallback(queryFontCallBack))
    }
}
