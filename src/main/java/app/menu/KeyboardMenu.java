/*
 * Builds the keyboard's popup menu entries and carries out the action behind each one.
 * buildMenuItems creates every candidate item into a map keyed by name and wires a click or switch
 * listener to each. It then returns the items in the order of MENU_KEYS. Four tab views are kept
 * as fields and toggled inside the shared container, so a second tap hides a tab that the first
 * tap showed. The language, preference and settings entries hide the IME window, start a screen,
 * log a "keyboard_menu_setting_" event and hide the menu board. The location entry checks
 * permission, then GPS, then a one-at-a-time flag, and only then fetches a location and commits it
 * as typed text.
 */
package app.menu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.app.splash.SplashLauncher;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.SettingsActivity;
import com.bralerix.utils.ActivityUtils;
import com.bralerix.utils.DownloadHelper;
import com.bralerix.utils.LocationFetcher;
import com.bralerix.utils.PermissionUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.keyboard.suggestion.InputBoardHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.common.Analytics;
import app.common.UpdateChecker;

import ui.menu.AnimatedMenuItem;
import ui.menu.AnimatedMenuItemBuilder;
import ui.menu.IconMenuItem;
import ui.menu.MenuItem2;
import ui.menu.MenuItemBuilder;
import ui.menu.SwitchMenuItem;

import app.menu.BaseMenuView;

import app.menu2.ClipboardMenuView;
import app.menu2.DefaultMenuView;
import app.menu2.KeyboardSettingsMenuView;
import app.menu2.TextMenuView;

import app.graphics.PrefsStore;

import app.keyboard.onehand.OneHandSizePopup;
import app.keyboard.onehand.PopupManager;

import app.modules.ModuleType;
import app.event.ActivityTracker;
import app.event.ActivityTracker.TrackExtras;
import app.ime.ImeState;
import app.emoji.InputPreferences;
import app.keyboard.entry.HostEntryManager;
import service.ServiceLocator;
import service.ServiceType;
import base.AppContextHolder;
import debug.DebugConfig;
import com.bralerix.app.consts.FeatureFlags;

/**
 * Each instance keeps its own tab views and fetch flag, and the listeners read those fields at tap
 * time. Calling buildMenuItems again on the same instance therefore reuses the same tabs, so show
 * and hide still pair up across rebuilt menus.
 */
public class KeyboardMenu {

    // Display order of the menu entries; keys not listed here are not shown.
    private static final String[] MENU_KEYS = {
            "theme", "vibrate", "language", "preference", "clipboard", "selector", "size", "layout", "auto_correct"
    };

    /**
     * Every tab is shown into and hidden from this ViewGroup. It is set once by the constructor,
     * and the listeners read it whenever they fire.
     */
    private ViewGroup container;

    public KeyboardMenu(ViewGroup container) {
        this.container = container;
    }

    /**
     * True from the moment a location fetch starts until its callback runs, on either success or
     * failure.
     */
    private boolean locationPending;

    /**
     * Created once per instance rather than per click, so the isShowing check in each listener
     * sees the same object that an earlier tap showed.
     */
    protected BaseMenuView themeTab = new TextMenuView();
    protected BaseMenuView clipboardTab = new ClipboardMenuView();
    protected BaseMenuView selectorTab = new DefaultMenuView();
    protected BaseMenuView layoutTab = new KeyboardSettingsMenuView();

    /**
     * Each call builds fresh item objects but reuses this instance's tabs and container. Items are
     * put into the map in an arbitrary order and are reordered only by the loop at the end. For
     * example, "theme" is put after "language" yet comes first in the result, because MENU_KEYS
     * lists "theme" first.
     */
    public ArrayList<MenuItem2> buildMenuItems(final Context context) {
        // Keyed by name so creation order doesn't matter; a second put under the same key would
        // replace the earlier item.
        Map<String, MenuItem2> menuItems = new HashMap<>();

        PrefsStore.getIntOrDefault(context, "pub_id", -1);

        // language
        menuItems.put("language", new MenuItemBuilder()
                .withTitle(context.getResources().getString(R.string.subtype_locale))
                .withIconRes(
                        R.drawable.menu_icon_language)
                .withListener(new IconMenuItem.ClickListener() {
                    @Override
                    public void onClick(IconMenuItem item) {
                        // Hides the IME window and the menu board itself before opening the
                        // language screen.
                        showLanguageChooser();
                    }

                }).build());

        // This item is added only when UpdateChecker reports an update, and withChecked(true)
        // marks it as checked from the start.
        if (UpdateChecker.isUpdateAvailable(context)) {
            menuItems.put("force_update", new MenuItemBuilder()
                    .withTitle(context.getResources().getString(R.string.update))
                    .withIconRes(R.drawable.menu_icon_update)
                    .withChecked(true)
                    .withListener(new IconMenuItem.ClickListener() {
                        @Override
                        public void onClick(IconMenuItem item) {
                            // Opens a market URL built from a referrer parameter and the app
                            // package name, then logs "keyboard_menu_setting_update".
                            DownloadHelper.openLink(context,
                                    DownloadHelper.buildMarketUrl("utm_source%3Dkeyboard_menu",
                                            "coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes"));
                            logMenuSetting(context, "update", -1);
                        }

                    }).build());

        }
        // theme
        menuItems.put("theme", new AnimatedMenuItemBuilder()
                .withTitle(context.getResources().getString(R.string.edit_tool_bar_keyboard))
                .withIconRes(R.drawable.menu_icon_theme)
                .withAnimation(AnimatedMenuItem.Animation2.HEART_BEAT)
                .withListener(new AnimatedMenuItem.ItemClickListener() {
                    @Override
                    public void onClick(AnimatedMenuItem item) {
                        // A tap while the theme tab is showing only hides it and returns.
                        // Otherwise the tab is shown in tab_animation_container and is passed the
                        // item's title. This entry logs nothing on either path.
                        if (themeTab.isShowing()) {
                            themeTab.hide(container);
                            return;
                        }
                        themeTab.show(context, container, R.id.tab_animation_container, item.getTitle());
                    }
                }).build());
        // clipboard
        menuItems.put("clipboard", new MenuItemBuilder()
                .withTitle(context.getResources().getString(R.string.clip_board))
                .withIconRes(
                        R.drawable.menu_icon_clipboard)
                .withListener(new IconMenuItem.ClickListener() {
                    @Override
                    public void onClick(IconMenuItem item) {
                        // Works the same toggle as the theme entry, but logs "clip_board" after
                        // either showing or hiding.
                        if (clipboardTab.isShowing()) {
                            clipboardTab.hide(container);
                        } else {
                            clipboardTab.show(context, container, R.id.tab_animation_container, item.getTitle());

                        }
                        logMenuSetting(context, "clip_board", -1);
                    }

                }).build());
        // selector
        menuItems.put("selector", new MenuItemBuilder().withTitle(context.getResources()
                .getString(R.string.edit_tool_bar_selector))
                .withIconRes(R.drawable.menu_icon_selector)
                .withListener(new IconMenuItem.ClickListener() {

                    @Override
                    public void onClick(IconMenuItem item) {
                        // Another show/hide toggle on its own tab, and it logs "selector" on both
                        // paths.
                        if (selectorTab.isShowing()) {
                            selectorTab.hide(container);
                        } else {
                            selectorTab.show(context, container, R.id.tab_animation_container, item.getTitle());

                        }
                        logMenuSetting(context, "selector", -1);
                    }

                }).build());
        // settings
        menuItems.put("setting", new MenuItemBuilder()
                .withTitle(context.getResources().getString(R.string.spoken_description_settings))
                .withIconRes(
                        R.drawable.menu_icon_setting)
                .withListener(new IconMenuItem.ClickListener() {
                    @Override
                    public void onClick(IconMenuItem item) {
                        // Delegates to showKeyboardSettings, which opens the launcher flow instead
                        // of a tab.
                        showKeyboardSettings();
                    }

                }).build());
        // preferences
        menuItems.put("preference", new MenuItemBuilder()
                .withTitle(context.getResources().getString(R.string.title_preferences))
                .withIconRes(
                        R.drawable.menu_icon_preference)
                .withListener(new IconMenuItem.ClickListener() {
                    @Override
                    public void onClick(IconMenuItem item) {
                        // Delegates to showPreferences, which may return without doing anything
                        // when the settings screen is already at its first level.
                        showPreferences();
                    }

                }).build());
        // auto correct
        menuItems.put("auto_correct",
                new SwitchMenuItem.SwitchBuilder(context)
                        .withTitle(context.getResources().getString(R.string.auto_correction))
                        .withOnIconRes(R.drawable.menu_icon_autocorrection)
                        .withOffIconRes(R.drawable.menu_icon_autocorrection)
                        .withDefaultValueProvider(new SwitchMenuItem.DefaultValueProvider() {
                            @Override
                            public boolean getDefaultValue() {
                                // The switch starts on unless the stored threshold equals the
                                // "off" index string. When no threshold is stored, the "modest"
                                // index is used as the fallback, and that counts as on. For
                                // example, a stored "off" index gives false, while a missing value
                                // gives true.
                                String modeOff = AppContextHolder.getInstance().getContext().getResources().getString(
                                        R.string.auto_correction_threshold_mode_index_off);
                                String prevSetting = InputPreferences.autoCorrectionThreshold(
                                        PreferenceManager.getDefaultSharedPreferences((AppContextHolder.getInstance().getContext())),
                                        AppContextHolder.getInstance().getContext().getString(
                                                R.string.auto_correction_threshold_mode_index_modest)
                                );
                                return !prevSetting.equals(modeOff);
                            }
                        })
                        .withListener(new SwitchMenuItem.SwitchListener() {
                            @Override
                            public void onSwitch(SwitchMenuItem switchItem) {
                                // Switching on writes the value stored under
                                // "previous_auto_correct_status" back to
                                // "auto_correction_threshold", or the modest index when that key
                                // is absent. Switching off writes the off index. Both writes use
                                // apply(), so they finish asynchronously.
                                if (switchItem.isChecked()) {
                                    String modeOff = AppContextHolder.getInstance().getContext().getResources().getString(
                                            R.string.auto_correction_threshold_mode_index_modest);
                                    String prevSetting = PreferenceManager.getDefaultSharedPreferences(
                                            AppContextHolder.getInstance().getContext()).getString("previous_auto_correct_status",
                                            modeOff);
                                    PreferenceManager.getDefaultSharedPreferences(
                                            AppContextHolder.getInstance().getContext()).edit().putString(
                                            "auto_correction_threshold", prevSetting).apply();
                                } else {
                                    String modeOff = AppContextHolder.getInstance().getContext().getResources().getString(
                                            R.string.auto_correction_threshold_mode_index_off);
                                    PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getInstance().getContext()).edit().putString(
                                            "auto_correction_threshold", modeOff).apply();
                                }
                                ((InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING)).resetCorrectionEnabled();

                                // By this point the settings service has already been told to
                                // reset its correction state. The logged "status" is "1" when the
                                // switch is now on and "0" when it is off.
                                TrackExtras extras = ActivityTracker.newExtras();
                                extras.put("status", switchItem.isChecked() ? "1" : "0");
                                logMenuSettingWithExtras(context, "auto_correct_keyboard", -1, extras);
                            }
                        }).build());

        menuItems.put("layout",
                new MenuItemBuilder()
                        .withTitle(context.getResources().getString(R.string.layout))
                        .withIconRes(R.drawable.menu_icon_layout)
                        .withListener(new IconMenuItem.ClickListener() {
                            @Override
                            public void onClick(IconMenuItem item) {
                                // Toggles the layout tab like the other tab entries, but logs no
                                // event.
                                if (layoutTab.isShowing()) {
                                    layoutTab.hide(container);
                                } else {
                                    layoutTab.show(context, container, R.id.tab_animation_container, item.getTitle());
                                }
                            }
                        })
                        .build());
        // keyboard size
        menuItems.put("size", new MenuItemBuilder()
                .withTitle(context.getResources().getString(R.string.edit_tool_bar_size))
                .withIconRes(
                        R.drawable.menu_icon_size)
                .withListener(new IconMenuItem.ClickListener() {

                    @Override
                    public void onClick(IconMenuItem item) {
                        // Opens the one-hand size popup over the keyboard view, as long as that
                        // view is attached to a window.
                        showSizeEditor();
                    }
                }).build());

        // The location item is added only when three things hold together: the debug flag is on,
        // the IME is not in landscape, and the feature flag does not disable location.
        if (DebugConfig.locationEnabled) {
            if (ImeState.getInstance().getOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
                if (!FeatureFlags.getInstance().isLocationDisabled()) {
                    menuItems.put("location", new MenuItemBuilder()
                            .withTitle(context.getResources().getString(R.string.location_title))
                            .withIconRes(
                                    R.drawable.menu_icon_location_a)
                            .withListener(new IconMenuItem.ClickListener() {
                                @Override
                                public void onClick(IconMenuItem item) {
                                    // The click event is logged before the permission and GPS
                                    // checks, so it is recorded even when no fetch follows.
                                    Analytics.getInstance().logEvent("loc_icon_click", 2);
                                    requestLocationAccess(context);
                                }

                            }).build());

                }
            }
        }

        // vibrate
        menuItems.put("vibrate", new SwitchMenuItem.SwitchBuilder(context)
                .withTitle(context.getResources().getString(R.string.vibrate))
                .withOnIconRes(R.drawable.menu_icon_vibrate_on)
                .withOffIconRes(R.drawable.menu_icon_vibrate_off)
                .withPrefKey("vibrate_on")
                .withDefaultValueProvider(new SwitchMenuItem.DefaultValueProvider() {

                    @Override
                    public boolean getDefaultValue() {
                        // The switch's default comes from the settings service's current vibrate
                        // value.
                        return ((InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING)).isVibrateOn();
                    }
                })
                .withListener(new SwitchMenuItem.SwitchListener() {
                    @Override
                    public void onSwitch(SwitchMenuItem switchItem) {
                        // Logs "n" as "on" or "off" for the new state first, then stores that
                        // state in the settings service.
                        TrackExtras extras = new TrackExtras();
                        extras.put("n", switchItem.isChecked() ? "on" : "off");
                        logMenuSettingWithExtras(context, "vibrate", -1, extras);
                        ((InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING))
                                .setVibrateOn(switchItem.isChecked());
                    }

                }).build());

        // Keeps MENU_KEYS order; a key in MENU_KEYS with no built item is skipped, so the list has
        // no null gaps.
        ArrayList<MenuItem2> structuredMenuItems = new ArrayList<>();

        for (String key : MENU_KEYS) {
            if (menuItems.containsKey(key)) {
                structuredMenuItems.add(menuItems.get(key));
            }
        }

        return structuredMenuItems;
    }

    /**
     * Marks the intent with "back_to_me_page" and hides the IME window first. It launches through
     * HostEntryManager, then hides the menu board and logs "language".
     */
    private void showLanguageChooser() {
        Intent intent = LanguageChooserActivity.newIntent(AppContextHolder.getInstance().getContext());
        intent.putExtra("back_to_me_page", true);
        // Both the IME instance and its input view are checked, because either one can be missing
        // while the menu code runs.
        if (LatinIME.getInstance() != null && LatinIME.getInstance().getInputView() != null) {
            LatinIME.getInstance().hideWindow();
        }
        launchIntent(intent, "keyboard_menu_language", "menu_language");
        InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
        logMenuSetting(AppContextHolder.getInstance().getContext(), "language", -1);
    }

    private void requestLocationAccess(final Context context) {
        // Either fine or coarse permission is enough to go on. When neither is granted, a
        // permission event is reported with the rationale text and the guide title, and the method
        // returns without fetching. The user has to tap again once permission is granted.
        if (!PermissionUtils.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !PermissionUtils
                .isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            String[] perms = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            };
            PermissionUtils.reportPermissionEvent(perms,
                    context.getString(R.string.permission_rationale_gps_content),
                    AppContextHolder.getInstance().getContext().getString(R.string.permission_guide_title));
            return;
        }
        // isGpsEnabled already shows a toast and opens settings when GPS is off, so this only has
        // to stop.
        if (!isGpsEnabled()) {
            return;
        }
        // This flag allows only one fetch at a time. It is cleared once the fetch resolves or
        // fails, so a tap while a fetch is running does nothing.
        if (locationPending) {
            return;
        }
        locationPending = true;
        // The "fetching" toast is shown before connect2 starts the fetcher, so it appears even if
        // the fetch fails straight away.
        InputBoardHelper.showToast(R.string.location_fetching, Toast.LENGTH_SHORT);
        new LocationFetcher(context, new LocationFetcher.Callback() {
            @Override
            public void onLocationResolved(String loc) {
                // If the keyboard view is gone by the time the location arrives, the flag is
                // cleared and the location is dropped. Otherwise the share event is logged and the
                // location string is committed through the view's action listener, the same way
                // typed text would be.
                KeyboardView inputView = InputBoardHelper.getKeyboardView();
                if (inputView == null) {
                    locationPending = false;
                    return;
                }
                Analytics.getInstance().logEventWithFlags("loc_permission_share", null, 2);
                inputView.getActionListener().onTextCommitted(loc);
                locationPending = false;
            }

            @Override
            public void onLocationFailed() {
                // The flag is cleared first so a later tap can retry. The failure toast appears
                // only while the IME input view exists, but the failure event is always logged.
                locationPending = false;
                if (LatinIME.getInstance() != null && LatinIME.getInstance().getInputView() != null) {
                    InputBoardHelper.showToast(R.string.location_fail, Toast.LENGTH_SHORT);
                }
                Analytics.getInstance().logEventWithFlags("loc_permission_failed", null, 2);
            }
        }).connect2();
    }

    /**
     * When the current activity is SettingsActivity holding at most one fragment, the method
     * returns without launching, logging or hiding the board. For example, one fragment returns
     * here, while three fragments go on to relaunch.
     */
    private void showPreferences() {
        Activity activity = ActivityUtils.getCurrentActivity();
        if (activity instanceof SettingsActivity) {
            SettingsActivity settingsActivity = ((SettingsActivity) activity);
            int fragmentSize = settingsActivity.getSupportFragmentManager().getFragments().size();
            if (fragmentSize <= 1) {
                return;
            }
        }
        Context context = AppContextHolder.getInstance().getContext();
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("back_to_me_page", true);
        // NEW_TASK is needed because the start comes from the application context rather than an
        // activity. CLEAR_TOP brings an existing SettingsActivity forward and clears any
        // activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (LatinIME.getInstance() != null && LatinIME.getInstance().getInputView() != null) {
            LatinIME.getInstance().hideWindow();
        }
        launchIntent(intent, "keyboard_menu_preference", "menu_preferences");
        logMenuSetting(context, "preference", -1);
        InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
    }

    /**
     * Hides the IME window, then hands off to SplashLauncher with the source tag
     * "menu_keyboard_setting". After that it logs "settings" and hides the menu board.
     */
    private void showKeyboardSettings() {
        if (LatinIME.getInstance() != null && LatinIME.getInstance().getInputView() != null) {
            LatinIME.getInstance().hideWindow();
        }
        SplashLauncher.startLauncher(AppContextHolder.getInstance().getContext(), "menu_keyboard_setting");

        logMenuSetting(AppContextHolder.getInstance().getContext(), "settings", -1);
        InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
    }

    private void showSizeEditor() {
        View keyboardView = InputBoardHelper.getKeyboardView();
        // A null window token means the view is not attached, so the popup has nothing to anchor
        // to. The method returns without logging or hiding the menu.
        if (keyboardView == null || keyboardView.getWindowToken() == null) {
            return;
        }
        OneHandSizePopup popup = new OneHandSizePopup(LatinIME.getInstance(), keyboardView);
        PopupManager.getInstance().show(keyboardView, popup);
        logMenuSetting(AppContextHolder.getInstance().getContext(), "size", -1);
        InputBoardHelper.hideBoard(ModuleType.BOARD_MENU);
    }

    /**
     * Returns true only when the location service exists and the GPS provider is enabled; network
     * location alone does not count. With GPS off, it shows a long toast and opens the location
     * source settings, and it falls back to the general settings screen if that start throws. A
     * null manager returns false with no toast.
     */
    private boolean isGpsEnabled() {
        final LocationManager manager = (LocationManager) AppContextHolder.getInstance().getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return true;
            } else {
                Toast.makeText(AppContextHolder.getInstance().getContext(), R.string.gps_setting, Toast.LENGTH_LONG)
                        .show();
                try {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHolder.getInstance().getContext().startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppContextHolder.getInstance().getContext().startActivity(intent);
                    e.printStackTrace();
                }
            }

        }
        return false;
    }

    /**
     * Passes the intent and both tracking strings straight through to HostEntryManager, with both
     * boolean options set to false.
     */
    private void launchIntent(Intent intent, String source, String from) {
        HostEntryManager.launchWithOpenType(intent, source, from, false, false);
    }

    /**
     * Builds the event name by adding the id to a fixed prefix. For example, "clip_board" becomes
     * "keyboard_menu_setting_clip_board".
     */
    private void logMenuSetting(Context context, String eventId, int agentIntId) {
        Analytics.getInstance().logEvent("keyboard_menu_setting_" + eventId, 2);
    }

    /**
     * A null extras object is replaced with an empty one, so the bundle is never read from null.
     * The "push" extra is added only when agentIntId is not -1. For example, turning vibration off
     * sends "keyboard_menu_setting_vibrate" with n=off and no "push".
     */
    private void logMenuSettingWithExtras(Context context, String eventId, int agentIntId, TrackExtras extras) {
        if (extras == null) {
            extras = new TrackExtras();
        }
        if (agentIntId != -1) {
            extras.put("push", "1");
        }
        Analytics.getInstance().logEventWithFlags("keyboard_menu_setting_" + eventId, extras.getBundle(),
                2);
    }

}
