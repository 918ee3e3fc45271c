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

    public View rootView;

    public void onInit(Intent intent) {
        onCreate(intent);
    }

    public void onCreate(Intent intent) {
    }

    public void onNewIntent(Intent intent) {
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

    public void onPause() {
        onHide();
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onDestroy() {
    }

    /** True when the module consumed the back key. */
    public boolean handleBack() {
        return onBackPressed();
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean isShowing() {
        return rootView != null && rootView.getParent() != null && rootView.getVisibility() == View.VISIBLE;
    }

    public boolean isVisible() {
        return isShowing();
    }

    public boolean isActive() {
        return isShowing();
    }

    public LaunchMode getLaunchMode() {
        return LaunchMode.STANDARD;
    }
}
