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

/**
 * Dialog fragment whose content is a ViewBinding. The binding lives from onCreateView to
 * onDestroyView; initViews and initObservers run, in that order, from onViewCreated.
 */
public abstract class BindingDialogFragment<T extends ViewBinding> extends AllowingStateLossDialogFragment {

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

    @NonNull
    public T getBinding() {
        if (mBinding == null) {
            throw new IllegalStateException("binding is read outside the view lifecycle of " + getClass().getSimpleName());
        }
        return mBinding;
    }

    @Nullable
    public T getRealBinding() {
        return mBinding;
    }

    protected void initViews() {
    }

    protected void initObservers() {
    }
}
