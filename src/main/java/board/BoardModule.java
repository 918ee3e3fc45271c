package board;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

/**
 * One layer of the keyboard window (the input board, a panel, a popup...). ModuleNavigator drives
 * it: onInit and createView when it is first pushed, onResume/onPause as other layers cover it,
 * onShow when the keyboard is shown again, onDestroy when it leaves for good. rootView is the view
 * createView returned; the navigator adds it to and removes it from the container.
 */
public abstract class BoardModule {

    /** How ModuleNavigator keeps a module: SINGLEINSTANCE modules are cached and reused. */
    public enum LaunchMode {
        STANDARD,
        SINGLEINSTANCE
    }

    /** The layer of the keyboard window a module lives in. */
    public enum WindowMode {
        BOARD,
        SECONDARY,
        EXTRA,
        POPUP,
        FLOAT
    }

    /** How a module sits in its layer; only the standard placement is used. */
    public enum Layout {
        STANDARD
    }

    public View rootView;

    /** First start: onPrepare, then onReceiveIntent with the launch intent, then onCreate. */
    public void onInit(Intent intent) {
        onPrepare(intent);
        onReceiveIntent(intent);
        onCreate(intent);
    }

    public void onPrepare(Intent intent) {
    }

    /** The intent the module was launched (or launched again) with. */
    public void onReceiveIntent(Intent intent) {
    }

    public void onCreate(Intent intent) {
    }

    public void onNewIntent(Intent intent) {
        onReceiveIntent(intent);
    }

    public View createView(ViewGroup parent) {
        return onCreateView(parent);
    }

    public View onCreateView(ViewGroup parent) {
        return null;
    }

    public void onResume() {
        onShow();
    }

    /** Set while onPause runs: a module being paused no longer counts as showing (its onHide may hide it again). */
    private boolean pausing;

    public void onPause() {
        pausing = true;
        try {
            onHide();
            onStop();
        } finally {
            pausing = false;
        }
    }

    /** Called when another layer covers the module or it leaves. */
    public void onStop() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onDestroy() {
        release();
    }

    /** Frees what the module holds; called from onDestroy. */
    public void release() {
    }

    /** True when the module consumed the back key. */
    public boolean handleBack() {
        return onBackPressed();
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean isShowing() {
        return !pausing && isShown();
    }

    public boolean isShown() {
        return rootView != null && rootView.getParent() != null && rootView.getVisibility() == View.VISIBLE;
    }

    /** Null while the module is being paused, so an isShowing() of a module's own that asks its view also sees it leaving. */
    public View getView() {
        return pausing ? null : rootView;
    }

    public boolean isViewVisible() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    public Layout getBoardLayout() {
        return Layout.STANDARD;
    }

    public boolean isVisible() {
        return isShowing();
    }

    public boolean isActive() {
        return isShowing();
    }

    /** Whether the module can take input now (between its resume and pause). */
    public boolean isAvailable() {
        return isActive();
    }

    public LaunchMode getLaunchMode() {
        return LaunchMode.STANDARD;
    }
}
