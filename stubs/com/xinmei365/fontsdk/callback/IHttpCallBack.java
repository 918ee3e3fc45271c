// Stand-in for the Xinmei365 font SDK (font centre), which no registry here serves:
// the result of an HTTP request, success or error.
package com.xinmei365.fontsdk.callback;

public interface IHttpCallBack<T> {
    void onSuccess(T result);

    void onErr(String message);
}
