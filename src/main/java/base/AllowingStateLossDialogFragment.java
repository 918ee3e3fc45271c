package base;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * A dialog fragment that can be shown after the host saved its state (the transaction is committed
 * allowing state loss).
 */
public class AllowingStateLossDialogFragment extends AppCompatDialogFragment {

    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * True while this fragment's dialog exists and is on screen.
     */
    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
