// Stand-in for the Xinmei365 font SDK (font centre), which no registry here serves:
// the progress of one font download; path is the font's download URL.
package com.xinmei365.fontsdk.callback;

public interface FontDownloadCallBack {
    void onStart(String path);

    void onUpgrade(String path, long currentBytes, long totalBytes);

    void onSucceed(String path, String name);

    void onFailed(String path, int errorCode, String errorMessage);

    void canceled(String path);

    void paused(String path);

    void waited(String path);
}
