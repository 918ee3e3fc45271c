/*
 * Registers and removes the broadcast and EventBus listeners that let the rest of the app steer
 * the input service. register must come before unregister. It hooks keyboardReceiver to local
 * broadcasts for hiding and refreshing the keyboard, systemReceiver to connectivity, ringer,
 * screen-off, pending-text and dictionary-pack broadcasts, and this object to EventBus.
 * systemReceiver hands every intent it receives on to a DictionaryPackInstallBroadcastReceiver
 * after its own handling, and the EventBus handler tells PointerTracker whether the main
 * dictionary is available.
 */
package app.ime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.dictionary.DictionaryAvailability;
import app.emoji.InputPreferences;
import app.event2.EventMessage;
import service.ServiceLocator;
import service.ServiceType;
import app.util.ActivityLauncher;
import com.android.inputmethod.core.dictionary.internal.DictionaryPackInstallBroadcastReceiver;
import com.android.inputmethod.latin.FeedbackManager;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.LatinImeHelper;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.PointerTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImeReceivers {

    private BroadcastReceiver dictionaryReceiver;
    private BroadcastReceiver keyboardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Local broadcasts with a null action are ignored.
            if (action != null) {
                if ("action_hide_keybaord".equals(action)) {
                    LatinIME.getInstance().hideWindow();
                } else if ("action_refresh_keyboard".equals(action) && LatinIME.getInstance().getResources() != null) {
                    ImeState.getInstance().setOrientation(Configuration.ORIENTATION_UNDEFINED);
                    LatinIME.getInstance().onConfigurationChanged(LatinIME.getInstance().getResources().getConfiguration());
                    boolean restart = intent.getBooleanExtra("in_keyboard", false);
                    InputPreferences inputPrefs = (InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
                    // On Android 12 (API 31) and later input is marked blocked, and the keyboard
                    // is reloaded only when the "in_keyboard" extra is true; earlier versions just
                    // clear the block.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        inputPrefs.setInputBlocked(true);
                        if (restart) {
                            LatinIME.getInstance().reloadKeyboard(false);
                        }
                    } else {
                        inputPrefs.setInputBlocked(false);
                    }
                }
            }
        }
    };
    private BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                LatinImeHelper.getInstance().onNetworkStateChanged(intent);
            } else if (action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                // The ringer-mode work is submitted to WorkMan in IO mode, and FeedbackManager is
                // notified from its done callback.
                WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), new WorkMan.WorkSubmitCallback<Class<Void>>() {
                    @Override
                    public void done(Class<Void> aClass) {
                        FeedbackManager.getInstance().onRingerModeChanged();
                    }
                });
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                LatinIME.getInstance().onScreenOff();
            } else if ("ACTION_UPDATE_PENDING_INPUT_TEXT".equals(intent.getAction())) {
                String text = intent.getStringExtra("PENDING_INPUT_TEXT");
                LatinIME.getInstance().setPendingInputText(text);
            }
            // Every action is forwarded, including the ones handled above, so the dictionary-pack
            // receiver also sees connectivity and other broadcasts.
            dictionaryReceiver.onReceive(context, intent);
        }
    };

    public void register(Context context) {
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_hide_keybaord");
        filter.addAction("action_refresh_keyboard");
        instance.registerReceiver(keyboardReceiver, filter);

        // Created before systemReceiver is registered, so the forwarding in systemReceiver always
        // has a receiver to call.
        dictionaryReceiver = new DictionaryPackInstallBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction("ACTION_UPDATE_PENDING_INPUT_TEXT");
        intentFilter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.dictionarypack.aosp.newdict");
        intentFilter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.dictionarypack.aosp.newfeaturedict");
        ActivityLauncher.registerReceiver(context, systemReceiver, intentFilter);

        EventBus.getDefault().register(this);
    }

    public void unregister() {
        // Unregistration uses the LatinIME instance as the context for both receivers.
        LocalBroadcastManager.getInstance(LatinIME.getInstance()).unregisterReceiver(keyboardReceiver);
        LatinIME.getInstance().unregisterReceiver(systemReceiver);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.type == EventMessage.EventType.DICTIONARY_AVAILABLE && event.payload instanceof DictionaryAvailability) {
            DictionaryAvailability dict = (DictionaryAvailability) event.payload;
            // Only a dictionary named "main" affects PointerTracker; other names and payload types
            // are ignored.
            if ("main".equals(dict.dictionaryName)) {
                PointerTracker.setMainDictionaryAvailable(dict.available);
            }
        }
    }

}
