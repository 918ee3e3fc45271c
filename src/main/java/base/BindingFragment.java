package base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.result.ActivityResultLauncher;
import androidx.viewbinding.ViewBinding;

import com.bralerix.ui.VisibleHintFragment;

/**
 * Base of the fragments that use a ViewBinding. The binding lives from onCreateView to
 * onDestroyView; initViews and initObservers run, in that order, from onViewCreated.
 */
public abstract class BindingFragment<T extends ViewBinding> extends VisibleHintFragment {

    private T mBinding;

    /** The launcher registerResultLauncher gave in onCreate; null when the fragment registers none. */
    @Nullable
    protected ActivityResultLauncher<Intent> requestLauncher;

    protected abstract T createBinding(LayoutInflater inflater, ViewGroup container);

    /** Fragments that start an activity for a result register its launcher here (called in onCreate). */
    @Nullable
    protected ActivityResultLauncher<Intent> registerResultLauncher() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestLauncher = registerResultLauncher();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = createBinding(inflater, container);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initObservers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    /**
     * The binding of the current view; reading it outside onCreateView..onDestroyView throws.
     */
    @NonNull
    public T getBinding() {
        if (mBinding == null) {
            throw new IllegalStateException("binding is read outside the view lifecycle of " + getClass().getSimpleName());
        }
        return mBinding;
    }

    /**
     * The binding, or null when the fragment has no view.
     */
    @Nullable
    public T getRealBinding() {
        return mBinding;
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    protected void initViews() {
    }

    protected void initObservers() {
    }
}
