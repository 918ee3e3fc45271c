package base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.bralerix.utils.StatusBarHelper;
import com.google.android.material.snackbar.Snackbar;

/**
 * Base of the app's screens that use a ViewBinding. onCreate inflates the binding from
 * {@link #getViewBinding()}, sets its root as the content view, then runs initStatusBar, initViews
 * and initObservers in that order.
 */
public abstract class BindingActivity<T extends ViewBinding> extends AppCompatActivity {

    private T mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = getViewBinding();
        setContentView(mBinding.getRoot());
        initStatusBar();
        initViews();
        initObservers();
    }

    /**
     * Inflates the screen's binding; called once, from onCreate.
     */
    @NonNull
    protected abstract T getViewBinding();

    /**
     * The binding set in onCreate; reading it before onCreate throws.
     */
    @NonNull
    public T getBinding() {
        if (mBinding == null) {
            throw new IllegalStateException("binding is read before onCreate of " + getClass().getSimpleName());
        }
        return mBinding;
    }

    /**
     * The binding, or null before onCreate has set it.
     */
    @Nullable
    public T getRealBinding() {
        return mBinding;
    }

    /**
     * Whether initStatusBar applies the app's default status bar; screens that draw their own
     * return false.
     */
    protected boolean getHasDefaultStatusBar() {
        return true;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    protected void initStatusBar() {
        if (getHasDefaultStatusBar()) {
            StatusBarHelper.Companion.applyDefaultStatusBar(this);
        }
    }

    protected void initViews() {
    }

    protected void initObservers() {
    }

    /**
     * A short message at the bottom of the screen.
     */
    protected void showSnackBar(@StringRes int resId) {
        Snackbar.make(findViewById(android.R.id.content), resId, Snackbar.LENGTH_SHORT).show();
    }
}
