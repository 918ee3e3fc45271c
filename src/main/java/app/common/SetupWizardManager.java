/*
 * Decides whether the keyboard still needs setup and opens the setup screens. isImeSetupIncomplete
 * asks the system whether this input method is both enabled and the default. checkAndMarkImeSetup
 * stores that result in enableSetupPending. The show methods launch the setup dialog activity only
 * while a step is pending and not marked shown. The flags are public fields, and within this class
 * only checkAndMarkImeSetup and resetFlags assign them.
 */
package app.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import com.android.inputmethod.latin.setup.SetupWizardDialogActivity;
import app.image.Logger2;

import app.graphics.PrefsStore;
import textutil.InputMethodUtils;

public class SetupWizardManager {
    private static SetupWizardManager sInstance;

    // Setup wizard state flags
    public boolean startSetupPending = false;
    public boolean enableSetupPending = false;
    public boolean startSetupShown = false;
    public boolean enableSetupShown = false;
    public boolean wizardCompleted = false;

    private SetupWizardManager() {
    }

    public static boolean isImeSetupIncomplete(Context context) {
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            return !(InputMethodUtils.isEnabledInputMethod(context, inputMethodManager)
                    && InputMethodUtils.isDefaultInputMethod(context, inputMethodManager));
        } catch (Exception ignored) {
            // If the query throws, setup is treated as incomplete, so the guide is offered rather
            // than skipped.
            return true;
        }
    }

    public static SetupWizardManager getInstance() {
        if (sInstance == null) {
            synchronized (SetupWizardManager.class) {
                if (sInstance == null) {
                    sInstance = new SetupWizardManager();
                }
            }
        }
        return sInstance;
    }

    public static boolean hasEnteredSetupWizard(Context context) {
        return PrefsStore.getBooleanOrDefault(context, "sp_has_entered_setup_wizard", false);
    }

    public static void openInputMethodSettings(Activity activity) {
        try {
            final Intent intent = new Intent();
            intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Request code 1001 lets the calling activity recognise the return from system
            // settings in onActivityResult.
            activity.startActivityForResult(intent, 1001);
        } catch (ActivityNotFoundException e) {
            Logger2.logThrowable(e);
        }
    }

    public static void startActivityClearTop(Context context, Class cl) {
        Intent intent = new Intent();
        intent.setClass(context, cl);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target is reused and the
        // activities above it are finished, instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        );
        context.startActivity(intent);
    }

    /**
     * <pre>
     * 1.IME 是否开启
     * 2.IME 是否为默认状态
     * 任意一项不满足, 则需要申请 setup guide
     * </pre>
     */
    public boolean checkImeSetup(Context context) {
        return isImeSetupIncomplete(context);
    }

    public boolean checkAndMarkImeSetup(Context context) {
        enableSetupPending = isImeSetupIncomplete(context);

        // True only when setup is incomplete and the enable dialog has not been marked shown. For
        // example, enabled but not default with enableSetupShown false gives true.
        return enableSetupPending && !enableSetupShown;
    }

    public void resetFlags() {
        startSetupPending = false;
        enableSetupPending = false;
        startSetupShown = false;
        enableSetupShown = false;
        wizardCompleted = false;
    }

    public void showStartSetupDialog(Context context) {

        // Each show method passes its own mode to the dialog activity: 1 here, 2 for enable and 3
        // for the unconditional showSetupDialog.
        if (context == null || !startSetupPending || startSetupShown) {
            return;
        }

        SetupWizardDialogActivity.start(context, 1);
    }

    public void showEnableSetupDialog(Context context) {

        if (context == null || !enableSetupPending || enableSetupShown) {
            return;
        }

        SetupWizardDialogActivity.start(context, 2);
    }

    public void showSetupDialog(Context context) {
        if (context == null) {
            return;
        }
        SetupWizardDialogActivity.start(context, 3);
    }
}
