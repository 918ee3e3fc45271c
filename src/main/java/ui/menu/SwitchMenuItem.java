/*
 * Builds a toggle row whose icon and on/off indicators follow a checked state. createView inflates
 * the switch layout, seeds checked from an optional DefaultValueProvider, and installs an
 * ItemListener that flips the state and then calls the SwitchListener. onShow resyncs the state
 * from the vibrate setting when the item's key is vibrate_on. SwitchBuilder configures one
 * instance in place and returns it.
 */
package ui.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.emoji.InputPreferences;
import service.ServiceLocator;
import service.ServiceType;

/**
 * A toggle entry. createView does not call super, so IconMenuItem's location hint and
 * clickListener forwarding are not used here. Clicks go to switchListener instead.
 */
public class SwitchMenuItem extends IconMenuItem {

    /**
     * Current state; replaced by the DefaultValueProvider's value on every createView when one is
     * set.
     */
    protected boolean checked = false;
    protected ImageView onView;
    protected ImageView offView;
    protected int onIconRes;
    protected int offIconRes;
    protected SwitchListener switchListener;
    protected String prefKey;
    protected SharedPreferences prefs;
    private DefaultValueProvider defaultValueProvider;

    /**
     * prefs is the app's default SharedPreferences for the given context.
     */
    public SwitchMenuItem(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        itemView = inflater.inflate(R.layout.layout_menu_switch_new, null);
        // All three views are found before setChecked, which dereferences onView and offView.
        pointView = (ImageView) itemView.findViewById(R.id.menu_red_point);
        onView = (ImageView) itemView.findViewById(androidx.appcompat.R.id.on);
        offView = (ImageView) itemView.findViewById(androidx.appcompat.R.id.off);
        setTitle(title);
        // This icon is replaced right away by setChecked, which shows onIconRes or offIconRes.
        setIconRes(iconRes);

        if (defaultValueProvider != null) {
            checked = defaultValueProvider.getDefaultValue();
        }

        setChecked(checked);

        listener =
                new ItemListener() {
                    @Override
                    public void onItemClick(MenuItem2 item) {
                        // State flips before the listener runs, so onSwitch sees the new value
                        // through isChecked; an off switch that is tapped reads true in the
                        // callback.
                        setChecked(!checked);
                        if (switchListener != null) {
                            switchListener.onSwitch(SwitchMenuItem.this);
                        }
                    }
                };

        return itemView;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOffIconRes(int offIconRes) {
        this.offIconRes = offIconRes;
    }

    public void setDefaultValueProvider(DefaultValueProvider defaultValueProvider) {
        this.defaultValueProvider = defaultValueProvider;
    }

    public void setPrefKey(String key) {
        this.prefKey = key;
    }

    /**
     * TextUtils.equals treats a null prefKey as unequal, so items without a key keep their own
     * state on show.
     */
    @Override
    public void onShow() {
        super.onShow();
        if (TextUtils.equals(prefKey, "vibrate_on")) {
            setChecked(
                    ((InputPreferences) ServiceLocator.getService(ServiceType.SERVICE_SETTING))
                            .isVibrateOn());
        }
    }

    public void setOnIconRes(int onIconRes) {
        this.onIconRes = onIconRes;
    }

    public void setListener(SwitchListener listener) {
        this.switchListener = listener;
    }

    /**
     * Must follow createView, since onView and offView are bound there; shows exactly one
     * indicator and swaps the icon to the matching id.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checked) {
            setIconRes(onIconRes);
            onView.setVisibility(View.VISIBLE);
            offView.setVisibility(View.GONE);
        } else {
            setIconRes(offIconRes);
            onView.setVisibility(View.GONE);
            offView.setVisibility(View.VISIBLE);
        }
    }

    public interface SwitchListener {
        void onSwitch(SwitchMenuItem item);
    }

    public interface DefaultValueProvider {
        boolean getDefaultValue();
    }

    /**
     * Each with* call writes straight into the one SwitchMenuItem created in the constructor, so
     * repeated build calls return that same instance.
     */
    public static class SwitchBuilder {
        protected SwitchMenuItem switchItem;

        public SwitchBuilder(Context context) {
            switchItem = new SwitchMenuItem(context);
        }

        public SwitchMenuItem build() {
            return switchItem;
        }

        public SwitchBuilder withOffIconRes(@DrawableRes int offIconRes) {
            switchItem.setOffIconRes(offIconRes);
            return this;
        }

        public SwitchBuilder withDefaultValueProvider(DefaultValueProvider provider) {
            switchItem.setDefaultValueProvider(provider);
            return this;
        }

        public SwitchBuilder withPrefKey(String key) {
            switchItem.setPrefKey(key);
            return this;
        }

        public SwitchBuilder withOnIconRes(@DrawableRes int onIconRes) {
            switchItem.setOnIconRes(onIconRes);
            return this;
        }

        public SwitchBuilder withListener(SwitchListener listener) {
            switchItem.setListener(listener);
            return this;
        }

        /**
         * Before createView, setTitle only stores the text, which createView then applies.
         */
        public SwitchBuilder withTitle(String title) {
            switchItem.setTitle(title);
            return this;
        }
    }
}
