/*
 * Calls the theme web service through a ThemeService created from ApiClient.getInstance() and
 * relays each response to an AdCallback. Every request passes through
 * RxTransformers.resultTransformer() and is subscribed with an AbstractObserver. submitTheme,
 * fetchDesigner, fetchThemeList and fetchThemeCategory all map events the same way: the
 * subscription's Disposable goes to the callback's onError, a known API error goes to onLoaded
 * wrapped in a new ApiException2 with 0, and each emitted value goes to onResult. removeTheme
 * sends the delete request and ignores every event, so its outcome is not reported.
 */
package app.theme.network

import callback.AdCallback
import com.kika.kikaguide.moduleBussiness.EmptyBean
import com.kika.kikaguide.moduleBussiness.theme.model.Designer
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList
import app.error.ApiException2
import network.ApiClient
import app.network.transform.RxTransformers
import io.reactivex.disposables.Disposable
import java.util.HashMap
import observer.AbstractObserver

class ThemeRepository {
    fun submitTheme(map: HashMap<String, String>, callBack: AdCallback<EmptyBean>) {
        ApiClient.getInstance()
            .create(ThemeService::class.java)
            .submitTheme(map)
            .compose(RxTransformers.resultTransformer())
            .subscribe(object : AbstractObserver<EmptyBean>() {
                override fun onSubscribe(d: Disposable) {
                    // The repository keeps no reference to the Disposable, so this is the only
                    // handle to the subscription that the caller gets.
                    callBack.onError(d)
                }

                override fun onKnownError(e: ApiException2) {
                    // The caller receives a new ApiException2 built from the original and 0, not
                    // the original instance.
                    callBack.onLoaded(ApiException2(e, 0))
                }

                override fun onItem(bean: EmptyBean) {
                }

                override fun onNext(t: EmptyBean) {
                    callBack.onResult(t)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * No handle is returned here: the Disposable passed to onSubscribe is dropped, so the request
     * cannot be cancelled from outside.
     */
    fun removeTheme(themeId: String) {
        ApiClient.getInstance()
            .create(ThemeService::class.java)
            .deleteTheme(themeId)
            .compose(RxTransformers.resultTransformer())
            .subscribe(object : AbstractObserver<EmptyBean>() {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onKnownError(e: ApiException2) {
                }

                override fun onItem(bean: EmptyBean) {
                }

                override fun onNext(t: EmptyBean) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Uses the same event mapping as submitTheme, here delivering a Designer for the given key.
     */
    fun fetchDesigner(key: String, callBack: AdCallback<Designer>) {
        ApiClient.getInstance()
            .create(ThemeService::class.java)
            .fetchDesigner(key)
            .compose(RxTransformers.resultTransformer())
            .subscribe(object : AbstractObserver<Designer>() {
                override fun onSubscribe(d: Disposable) {
                    callBack.onError(d)
                }

                override fun onKnownError(e: ApiException2) {
                    callBack.onLoaded(ApiException2(e, 0))
                }

                override fun onItem(designer: Designer) {
                }

                override fun onNext(t: Designer) {
                    callBack.onResult(t)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Uses the same mapping again. fetchThemeList and fetchThemeCategory differ only in the
     * ThemeService call they make, and both deliver a ThemeList.
     */
    fun fetchThemeList(key: String, callBack: AdCallback<ThemeList>) {
        ApiClient.getInstance()
            .create(ThemeService::class.java)
            .fetchThemeList(key)
            .compose(RxTransformers.resultTransformer())
            .subscribe(object : AbstractObserver<ThemeList>() {
                override fun onSubscribe(d: Disposable) {
                    callBack.onError(d)
                }

                override fun onKnownError(e: ApiException2) {
                    callBack.onLoaded(ApiException2(e, 0))
                }

                override fun onItem(list: ThemeList) {
                }

                override fun onNext(t: ThemeList) {
                    callBack.onResult(t)
                }

                override fun onComplete() {
                }
            })
    }

    fun fetchThemeCategory(key: String, callBack: AdCallback<ThemeList>) {
        ApiClient.getInstance()
            .create(ThemeService::class.java)
            .fetchThemeCategory(key)
            .compose(RxTransformers.resultTransformer())
            .subscribe(object : AbstractObserver<ThemeList>() {
                override fun onSubscribe(d: Disposable) {
                    callBack.onError(d)
                }

                override fun onKnownError(e: ApiException2) {
                    callBack.onLoaded(ApiException2(e, 0))
                }

                override fun onItem(list: ThemeList) {
                }

                override fun onNext(t: ThemeList) {
                    callBack.onResult(t)
                }

                override fun onComplete() {
                }
            })
    }
}
