/*
 * Base for keyboard popups that inflate one layout on first show, add it to a caller-supplied
 * container and remove it on hide. show and hide cooperate through two posted Runnables: hide
 * cancels a pending show, and the next show runs a pending detach at once, so the old view is
 * removed and onHidden fires before reattaching. Subclasses supply getLayoutId and fill the
 * onViewCreated, onDataBound, onShown, onUpdate and onHidden hooks. The shown flag gates
 * updateData and repeat immediate shows.
 */
package app.popup3;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;

import app.keyboard.suggestion.InputBoardHelper;

public abstract class AbstractPopup implements KeyboardPop {
    private boolean shown = false;
    private boolean touchable = true;
    private boolean backable = true;
    /**
     * Milliseconds. It is the show delay when shouldDelayShow returns true, and the detach delay
     * when hiding without an animation.
     */
    private int delay = 0;

    private Animation showAnimation;
    private Animation hideAnimation;

    private Runnable pendingShow;
    private Runnable pendingDetach;

    protected ViewGroup container;
    protected View view;

    private void detachView() {
        view.clearAnimation();
        container.removeView(view);
        shown = false;
    }

    /**
     * The view is inflated once and reused on later shows. onDataBound runs before the view is
     * added, so subclasses can fill widgets found in onViewCreated. The view is taken off any old
     * parent first, because addView throws for a child that already has one.
     */
    private void attachView(PopupData data) {
        if (container == null) return;
        KeyboardView keyboardView = InputBoardHelper.getKeyboardView();
        if (keyboardView != null) {
            keyboardView.dismissPopups();
        }

        if (view == null) {
            inflateView(container.getContext());
        }
        onDataBound(data);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        container.addView(view);
        if (null != showAnimation) {
            view.clearAnimation();
            view.startAnimation(showAnimation);
        }
        shown = true;
        onShown(container, view, data);
    }

    public void updateData(PopupData data) {
        if (shown && view != null && container != null) {
            onUpdate(data);
        }
    }

    protected abstract int getLayoutId();

    @Override
    final public boolean isShowing() {
        return shown;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isTouchable() {
        return touchable;
    }

    @Override
    public boolean isBackable() {
        return backable;
    }

    @Override
    public boolean isSticky() {
        return false;
    }

    @Override
    final public void applyConfiguration(Configuration configuration) {
        onConfigurationChanged(configuration);
    }

    @Override
    final public void show(@NonNull ViewGroup container, PopupData data) {
        if (container == null) return;
        // Runs the posted detach synchronously, so a quick hide-then-show cannot have the old
        // callback remove the freshly shown view later.
        if (pendingDetach != null && view != null) {
            view.removeCallbacks(pendingDetach);
            Runnable finishHide = pendingDetach;
            pendingDetach = null;
            finishHide.run();
        }
        this.container = container;

        // attachView runs later on the container's message queue; hide removes this callback if it
        // has not fired yet.
        if (shouldDelayShow()) {
            pendingShow = new Runnable() {
                public void run() {
                    pendingShow = null;
                    attachView(data);
                }
            };
            container.postDelayed(pendingShow, delay);
        } else {
            if (!shown) {
                attachView(data);
            }
        }
    }

    protected boolean shouldDelayShow() {
        return false;
    }

    final public void dismiss() {
        hide(null);
    }

    @Override
    final public void hide(Bundle bundle) {
        if (pendingShow != null && container != null) {
            container.removeCallbacks(pendingShow);
            pendingShow = null;
        }
        // Three orders apply. With a hide animation, detach and onHidden both wait for the
        // animation's duration. With delay above 0, onHidden fires now and detach follows after
        // delay ms. Otherwise both happen at once, detach first. For example, with delay 300 and
        // no animation, the view stays in the container for 300 ms after onHidden.
        if (shown && container != null && view != null) {
            if (hideAnimation != null) {
                view.clearAnimation();
                view.startAnimation(hideAnimation);
                long delayTime = hideAnimation.getDuration();
                pendingDetach = new Runnable() {
                    public void run() {
                        pendingDetach = null;
                        detachView();
                        onHidden(bundle);
                    }
                };
                view.postDelayed(pendingDetach, delayTime);
            } else {
                if (delay > 0) {
                    onHidden(bundle);
                    pendingDetach = new Runnable() {
                        @Override
                        public void run() {
                            pendingDetach = null;
                            detachView();
                        }
                    };
                    view.postDelayed(pendingDetach, delay);
                } else {
                    detachView();
                    onHidden(bundle);
                }
            }
        }
    }

    protected final void inflateView(Context context) {
        onPreInflate(context);
        // Passing the container gives the inflated root layout params suited to it, while
        // attachToRoot false leaves adding the view to attachView.
        view = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        onViewCreated(context);
    }

    protected void onUpdate(PopupData data) {

    }

    protected void onHidden(Bundle bundle) {

    }

    protected void onShown(ViewGroup container, View popView, PopupData data) {

    }

    protected void setDelay(int delay) {
        this.delay = delay;
    }

    protected void onPreInflate(Context context) {

    }

    protected void onConfigurationChanged(Configuration configuration) {
    }

    protected void onViewCreated(Context context) {

    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public void onDestroy(){

    }
}
