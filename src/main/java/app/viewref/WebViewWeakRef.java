/*
 * Typed WeakReference holding a WebView so it can still be garbage-collected.
 */
package app.viewref;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewWeakRef extends WeakReference<WebView> {

    public WebViewWeakRef(WebView referent) {
        super(referent);
    }

}
