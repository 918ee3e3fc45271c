/*
 * Draws floating feedback above the keyboard: key-press text popups, theme image and highlight
 * effects, and the long-press more-keys panel. All of them are children of one PreviewPlacerView
 * overlay, which is attached to the window's content view only when first needed. Pointer
 * callbacks and EventBus messages drive it: a show method creates or positions a preview view, and
 * a schedule method queues a Handler message that later hides text previews or re-applies image
 * effects; themes can change the delay. bind must run first, since it builds every cache, the
 * overlay and its listeners and registers for events; unBind drops queued messages and
 * unregisters. previewPosition is written by each text preview and read when the more-keys panel
 * is built and placed.
 */
package app.keyboard.presenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.inputmethod.keyboard.KeyboardLayout;
import com.bralerix.inputmethod.keyboard.MoreKeysKeyboardBuilder;
import com.bralerix.inputmethod.keyboard.MoreKeysKeyboardView;
import com.bralerix.inputmethod.keyboard.MorePanel;
import com.bralerix.inputmethod.keyboard.PointerTracker;
import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.Presenter;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.modularization.ZalleRio;
import com.bralerix.utils.CollectionFactory;
import com.bralerix.utils.ResourceUtils;
import com.bralerix.widget.MeasureSensitiveTextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.common.Analytics;
import app.event.ActivityTracker;
import app.event2.EventMessage;
import app.emoji.InputPreferences;
import app.feature.FeatureConfigManager;
import app.graphics.DensityUtils;
import app.keyboard.suggestion.EffectDispatcher;
import app.keyboard.suggestion.InputBoardHelper;

import base.AppContextHolder;
import service.ServiceLocator;
import service.ServiceType;
import custom.CustomTheme;
import com.bralerix.app.consts.FeatureFlags;
import textutil.IntPair;
import textutil.PreviewLayout;
import theme.BaseTheme;
import theme.ThemeManager;
import preview.GestureHandler;
import keys.KeyParams;
import preview.PreviewPosition;
import preview.PreviewRenderer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter that shows key previews, the more-keys panel and theme press effects
 * above the keyboard view.
 */
public class KeyPreviewPresenter extends Presenter implements PointerTracker.PointerListener, MorePanel.MorePanelListener, KeyboardView.TextPreviewer {

    private KeyboardView keyboardView;
    /**
     * Reused buffer filled by getLocationInWindow and read through IntPair as window x (first) and
     * y (second). Placement, text previews and theme effects all share it, so any call that
     * refreshes it changes the coordinates the others see.
     */
    private int[] windowLocation;
    /**
     * True when a gesture theme's commit delay asked for a custom hide delay for the last text
     * preview; textDelay then holds that delay in ms, otherwise the default is used.
     */
    private boolean textPending;
    /**
     * Same pair for image previews; scheduleImagePreview queues nothing unless imagePending is
     * true.
     */
    private boolean imagePending;
    private long textDelay;
    private long imageDelay;
    private boolean wideMode;
    private int paddingPx;
    /**
     * Size and vertical offset of the latest text preview. MoreKeysKeyboardBuilder and
     * showMoreKeys read it, so the panel is placed relative to the last popup.
     */
    private PreviewPosition previewPosition;
    private MorePanel morePanel;
    private PreviewPlacerView previewPlacer;
    private PreviewRenderer previewRenderer;
    private GestureHandler gestureHandler;
    private Drawable previewBackground;
    private Drawable edgeBackground;
    private View anchorView;
    private int baseMarginX;
    private int edgeMarginX;

    /**
     * Keys pressed under a highlight-enabled theme since the last clearAll; updateTextPreviews
     * replays them to the theme before clearAll empties the list.
     */
    private List<Key> pendingKeys;

    /**
     * Text previews are cached per key when the theme runs in gesture mode, and per pointer id
     * otherwise, so each finger reuses one view.
     */
    private Map<Key, TextView> textViewsByKey;
    /**
     * Gesture-mode previews whose theme returned no commit delay; they are hidden and dropped on
     * the next false call to setTextPreviewsVisible.
     */
    private List<TextView> fadingViews;
    private Map<Integer, TextView> textViewsByIndex;
    private Map<Key, ImageView> imageViewsByKey;

    private String currentTheme = null;
    private View moreKeysContainer;
    private int previewOffset;
    private boolean keepCentered;

    /**
     * Built more-keys layouts per key; weak keys let an entry drop once its Key is no longer
     * referenced elsewhere.
     */
    private WeakHashMap<Key, KeyboardLayout> keyboardCache =
            CollectionFactory.createWeakMap();

    private boolean inverted = false;

    /**
     * Timer messages either hide text previews or re-run image effects once their delay ends.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TEXT_PREVIEW_TIME:
                    setTextPreviewsVisible(false);
                    break;
                case MSG_IMAGE_PREVIEW_TIME:
                    updateImagePreviews();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void bind(Object data) {
        // Margins for wide mode, converted from dp so they scale with screen density.
        baseMarginX = DensityUtils.dpToPx(view.getContext(), 5f);
        edgeMarginX = DensityUtils.dpToPx(view.getContext(), 4f);
        AttributeSet attrs = (AttributeSet) data;
        // The PreviewRenderer and GestureHandler constructors also read this array, so it stays
        // open until they are built and is recycled only at the end.
        TypedArray mainKeyboardViewAttr = view.getContext().obtainStyledAttributes(attrs,
                com.synovik.inputmethod.R.styleable.D1, R.attr.mainKeyboardViewStyle,
                R.style.MainKeyboardView);
        keepCentered = mainKeyboardViewAttr.getBoolean(50, false);
        // The preview offset is read from a different attribute when the current keyboard is type
        // 2.
        if (ThemeManager.getInstance().getCurrentKeyboard() != 2) {
            previewOffset = mainKeyboardViewAttr.getDimensionPixelOffset(42, 0);
        } else {
            previewOffset = mainKeyboardViewAttr.getDimensionPixelOffset(43, 0);
        }
        keyboardView = (KeyboardView) view;
        previewPosition = new PreviewPosition();

        pendingKeys = new ArrayList<>();

        textViewsByKey = new HashMap<>();
        fadingViews = new ArrayList<>();
        textViewsByIndex = new HashMap<>();
        imageViewsByKey = new HashMap<>();
        previewBackground = ThemeManager.getInstance().resolveDrawable("keyPreviewBG");
        previewPlacer = new PreviewPlacerView(view.getContext(), attrs);
        previewRenderer = new PreviewRenderer(previewPlacer, mainKeyboardViewAttr);
        // The renderer and the gesture handler both draw into the same overlay and are registered
        // as its listeners in this order.
        previewPlacer.addListener(previewRenderer);
        gestureHandler = new GestureHandler(previewPlacer, mainKeyboardViewAttr);
        previewPlacer.addListener(gestureHandler);
        windowLocation = IntPair.create();

        int moreKeysContainerResId = mainKeyboardViewAttr.getResourceId(49, 0);

        // Inflated with no parent; this one container is shared, and its keyboard view is swapped
        // for each long-pressed key.
        moreKeysContainer = LayoutInflater.from(view.getContext())
                .inflate(moreKeysContainerResId, null);
        moreKeysContainer.setBackground(ThemeManager.getInstance().resolveDrawable("android_background"));
        moreKeysContainer.setPadding(0, 0, 0, 0);

        mainKeyboardViewAttr.recycle();
        // Registration lets onMessageEvent receive panel and more-keys events; unBind undoes it.
        EventBus.getDefault().register(this);
        paddingPx = DensityUtils.dpToPx(view.getContext(), 4.5f);
    }

    /**
     * Re-positions the overlay over the keyboard and does nothing until the view has a non-zero
     * size. It places only when the keyboard's top is at or below a quarter of the screen height,
     * the feature flag is on, or the device is not in portrait; on a 2000 px tall screen the top
     * must be at y 500 or lower.
     */
    public void updatePlacement() {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        view.getLocationInWindow(windowLocation);
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        if (IntPair.getSecond(windowLocation) >= dm.heightPixels / 4 || FeatureFlags.getInstance().isEnabled() || !ResourceUtils.isPortrait(AppContextHolder.getInstance().getContext())) {
            previewPlacer.place(windowLocation, width, height);
        }
    }

    @Override
    protected void unBind() {
        // Dropping queued timer messages keeps them from touching previews after the presenter is
        // unbound.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the key's cached image view, or creates one and adds it to the overlay; the view is
     * re-measured on every call.
     */
    private ImageView getImagePreview(Key key) {
        ImageView imagePreview = imageViewsByKey.get(key);
        if (imagePreview == null) {
            imagePreview = new ImageView(view.getContext());
            addPreviewView(imagePreview);
            imageViewsByKey.put(key, imagePreview);
        }
        imagePreview.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return imagePreview;
    }

    /**
     * Tries to attach the overlay to the window first; the child is added to the placer even if
     * attachToRoot returned early.
     */
    private void addPreviewView(View view) {
        attachToRoot();
        previewPlacer.addView(view,
                PreviewLayout.createLayoutParams(previewPlacer, 0, 0));
    }

    /**
     * Gesture mode looks the view up by key, otherwise by pointer index. A new view gets gravity
     * by keyboard type, a minimum width, the theme background and the text colour. A reused one
     * has its background restored, because edge handling may have swapped it.
     */
    private TextView getTextPreview(Key key, int index, boolean isGestureMode, String hintText, float textSize) {
        TextView keyPreview;
        if (isGestureMode) {
            keyPreview = textViewsByKey.get(key);
        } else {
            keyPreview = textViewsByIndex.get(index);
        }
        if (keyPreview == null) {
            keyPreview = new MeasureSensitiveTextView(view.getContext());

            if (ThemeManager.getInstance().getCurrentKeyboard() == 2) {
                keyPreview.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            } else {
                keyPreview.setGravity(Gravity.CENTER);
            }
            keyPreview.setMinWidth(DensityUtils.dpToPx(view.getContext(), 32f));
            keyPreview.setBackground(previewBackground);
            keyPreview.setTextColor(ThemeManager.getInstance().resolveResId("keyPreviewTextColor"));
            addPreviewView(keyPreview);

            if (isGestureMode) {
                textViewsByKey.put(key, keyPreview);
            } else {
                textViewsByIndex.put(index, keyPreview);
            }
        } else {
            final Drawable bkg = keyPreview.getBackground();
            if (bkg != previewBackground) {
                keyPreview.setBackground(previewBackground);
            }
        }
        // Text takes precedence over an icon. With a key, the key's own size and typeface are
        // used. Without one, the caller's size is kept if it is positive, else the keyboard
        // default applies, so showPreview's 0 falls back to keyParams.textSize. If both the text
        // and the key are null, the view keeps its last content.
        if (hintText != null) {
            KeyParams keyParams = keyboardView.getKeyParams();
            if (key != null) {
                textSize = key.getTextSize(keyParams);
                if (ZalleRio.isSupport() && !TextUtils.isEmpty(ZalleRio.getInstance().getZalleRioStyle())) {
                    keyPreview.setTypeface(Typeface.DEFAULT);
                } else {
                    keyPreview.setTypeface(key.getTypeface(keyParams));
                }
            } else {
                if (!(textSize > 0f)) textSize = keyParams.textSize;
            }

            keyPreview.setCompoundDrawables(null, null, null, null);
            keyPreview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            keyPreview.setText(hintText);
        } else if (key != null) {
            Drawable icon = key.getIconDrawable(keyboardView.getKeyboard().iconsSet);

            // An icon-only key shows its drawable below empty text.
            keyPreview.setCompoundDrawables(null, null, null, icon);
            keyPreview.setText(null);
        }
        // Need to re-measure if we change the text.
        keyPreview.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        return keyPreview;
    }

    /**
     * Re-applies a shadow-enabled theme to every cached image preview; it runs when an image timer
     * fires and from clearAll.
     */
    private void updateImagePreviews() {
        BaseTheme theTheme = ThemeManager.getInstance().getCurrentTheme();
        if (theTheme != null && theTheme.isShadowEnabled()) {

            for (ImageView imagePreview: imageViewsByKey.values()) {
                theTheme.onViewAttached(imagePreview);
            }
        }
    }

    /**
     * Replays each pending key to a highlight-enabled theme; the caller clears pendingKeys
     * afterwards.
     */
    private void updateTextPreviews() {
        BaseTheme theTheme = ThemeManager.getInstance().getCurrentTheme();
        if (theTheme != null && theTheme.isHighlightEnabled()) {
            for (Key pendingKey : pendingKeys) {
                theTheme.onKeyboardShown(pendingKey);
            }
        }
    }

    /**
     * Adds the overlay to the window's content view just once, and only when the keyboard has been
     * laid out and meets the same position rule as updatePlacement. Otherwise it stays detached,
     * and a later call retries.
     */
    private void attachToRoot() {
        if (previewPlacer.getParent() == null) {
            int w = view.getWidth();
            int h = view.getHeight();
            if (w == 0 || h == 0) {
                return;
            }
            view.getLocationInWindow(windowLocation);
            DisplayMetrics dm = view.getResources().getDisplayMetrics();
            if (IntPair.getSecond(windowLocation) >= dm.heightPixels / 4 || FeatureFlags.getInstance().isEnabled() || !ResourceUtils.isPortrait(AppContextHolder.getInstance().getContext())) {
                ViewGroup parent = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
                if (parent != null) {
                    parent.addView(previewPlacer);
                    previewPlacer.place(windowLocation, w, h);
                }
            }
        }
    }

    /**
     * Returns null for keys without more keys. Each key's layout is built once and cached; the
     * shared container's keyboard view is given that layout, re-measured and returned as the
     * panel.
     */
    private MorePanel getMorePanel(Key key, Context context) {
        if (key.getMoreKeys() == null) {
            return null;
        }
        KeyboardLayout moreKeysKeyboard = keyboardCache.get(key);
        if (moreKeysKeyboard == null) {
            moreKeysKeyboard = new MoreKeysKeyboardBuilder.Builder(
                    context, key, keyboardView, previewPosition).build();
            keyboardCache.put(key, moreKeysKeyboard);
        }
        View container = moreKeysContainer;
        MoreKeysKeyboardView moreKeysKeyboardView = (MoreKeysKeyboardView)
                container.findViewById(R.id.more_keys_keyboard_view);
        moreKeysKeyboardView.setKeyboard(moreKeysKeyboard);
        container.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return moreKeysKeyboardView;
    }

    /**
     * Hides text previews first so they do not sit under the panel, then logs an open event with
     * the key code and label (if any) and records the open time.
     */
    private void showMoreKeys(PointerTracker pointerTracker) {
        setTextPreviewsVisible(true);
        Key key = pointerTracker.getCurrentKey();
        MorePanel morePanel = getMorePanel(key, view.getContext());
        if (morePanel == null) {
            return;
        }

        //收集长按显示popup事件
        ActivityTracker.TrackExtras bundleBuilder = ActivityTracker.newExtras();
        bundleBuilder.put("code", String.valueOf(key.getCode()));
        if (!TextUtils.isEmpty(key.getLabel())) {
            bundleBuilder.put("symbol", key.getLabel());
        }
        MoreKeysKeyboardView.setLastOpenTime(System.currentTimeMillis());
        Analytics.getInstance().logEventWithFlags("keyboard_extend_open", bundleBuilder.getBundle(), 2);

        int[] pointerCoords = IntPair.create();
        pointerTracker.getKeyCoords(pointerCoords);
        InputPreferences inputPreferences = (InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING);
        // Popup mode counts only when popups are on and the key is not a spacer.
        boolean isPopup = inputPreferences.isPopupOn() && !key.isSpacer();

        // With keepCentered and no popup mode, the panel centres on the finger's x; otherwise it
        // centres on the key, so left 40 and draw width 100 give x 90. Its y adds the offset left
        // by the last text preview.
        int coordX = keepCentered && !isPopup ? IntPair.getFirst(pointerCoords) : key.getLeft() + key.getDrawWidth() / 2;
        int coordY = key.getY() + previewPosition.offset;
        morePanel.show(this.view, this, coordX, coordY, keyboardView.getActionListener());
        pointerTracker.setMorePanel(morePanel);
    }

    @Override
    public void onKeyHighlight(PointerTracker pointerTracker) {
        // Only custom themes play their bitmap effect at the pressed key, using window
        // coordinates.
        BaseTheme baseTheme = ThemeManager.getInstance().getCurrentTheme();
        if (baseTheme != null && baseTheme instanceof CustomTheme) {
            Key key = null;
            if (pointerTracker != null) {
                key = pointerTracker.getCurrentKey();
            }
            if (key != null) {
                EffectDispatcher.playEffectAtKeys(previewPlacer, ((CustomTheme) baseTheme).getEffectType(),
                        ((CustomTheme) baseTheme).getEffectBitmap(), windowLocation, key);
            }
        }
    }

    /**
     * Attaches the overlay, hides the panel if it is already showing, then adds its container and
     * makes it current; hideMorePanel later removes that container.
     */
    @Override
    public void onPanelShow(MorePanel panel) {
        attachToRoot();
        if (panel.isShowing()) {
            panel.hide();
        }
        previewPlacer.addView(panel.getContainerView());
        morePanel = panel;
    }

    @Override
    public void onPressCancelled(PointerTracker pointerTracker) {
    }

    @Override
    public void onKeyPressed(Key key) {
        keyboardView.highlightKey(key);
    }

    /**
     * Only a panel that is still showing is removed and forgotten; a hidden one stays referenced.
     */
    private void hideMorePanel() {
        if (isMorePanelShowing()) {
            previewPlacer.removeView(morePanel.getContainerView());
            morePanel = null;
        }
    }

    /**
     * Suppressed while the language board is shown. Otherwise it shows the pointer's key preview
     * with zero size and position arguments, which the key's own values replace.
     */
    @Override
    public void showPreview(PointerTracker pointerTracker) {
        if (InputBoardHelper.isLanguageBoardShown()) {
            return;
        }
        showTextPreview(pointerTracker, null, 0, 0, 0 , 0, 0);
    }

    private static final int DELAY_TEXT_PREVIEW_TIME = 70; //ms

    /**
     * Only highlight-enabled themes react. The fade duration becomes the release duration, the key
     * is queued for clearAll, and one anchor view, created on first use, is shared by every
     * listener.
     */
    @Override
    public void showPressPreview(PointerTracker pointerTracker) {
        BaseTheme baseTheme = ThemeManager.getInstance().getCurrentTheme();
        if (baseTheme == null || !baseTheme.isHighlightEnabled()) {
            return;
        }
        baseTheme.setReleaseDuration(baseTheme.getFadeDuration());
        final Key key = (pointerTracker != null) ? pointerTracker.getCurrentKey() : null;
        if (key != null) {
            if (anchorView == null) {
                anchorView = new View(view.getContext());
            }
            pendingKeys.add(key);
            baseTheme.attachListener(key, anchorView, new BaseTheme.ThemeListener() {
                @Override
                public void onEnter(Key key) {
                    // Entering redraws the whole input root view; exiting clears the keyboard's
                    // press highlight.
                    View rootView = InputBoardHelper.getInputRootView();
                    if (rootView != null) {
                        rootView.invalidate();
                    }
                }

                @Override
                public void onExit(Key key) {
                    if (keyboardView != null) {
                        keyboardView.clearPressHighlight();
                    }
                }
            });
        }
    }

    private static final int MSG_TEXT_PREVIEW_TIME = 0;
    private static final int MSG_IMAGE_PREVIEW_TIME = 1;

    /**
     * Without a theme-supplied delay, the hide fires after the 70 ms default; a theme delay of -1
     * means no hide is queued.
     */
    @Override
    public void scheduleTextPreview(PointerTracker pointerTracker) {
        final Message msg = handler.obtainMessage(MSG_TEXT_PREVIEW_TIME);

        long delay = textPending ? textDelay : 0;
        if (delay == 0)
            delay = DELAY_TEXT_PREVIEW_TIME;
        if (delay != -1) {
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Without a gesture theme, every pointer-indexed preview is hidden whatever the argument. With
     * one, false hides only the fading views and empties that list, while true detaches the theme
     * from every per-key preview and hides it.
     */
    @Override
    public void setTextPreviewsVisible(boolean v) {
        BaseTheme theTheme = ThemeManager.getInstance().getCurrentTheme();
        if (theTheme == null || !theTheme.isGestureEnabled()) {
            for (TextView textPreview : textViewsByIndex.values()) {
                textPreview.setVisibility(View.INVISIBLE);
            }
        } else if (!v) {
            for (TextView textPreview : fadingViews) {
                textPreview.setVisibility(View.INVISIBLE);
            }
            fadingViews.clear();
        } else {
            for (TextView textPreview : textViewsByKey.values()) {
                theTheme.onViewDetached(textPreview);
                textPreview.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Acts only when the last showImagePreview got a non-zero theme delay; a stored 0 would become
     * 70 ms, and -1 skips scheduling.
     */
    @Override
    public void scheduleImagePreview(PointerTracker pointerTracker) {
        if (imagePending) {
            final Message msg = handler.obtainMessage(MSG_IMAGE_PREVIEW_TIME);
            long delay = imageDelay;
            if (delay == 0)
                delay = DELAY_TEXT_PREVIEW_TIME;
            if (delay != -1) {
                handler.sendMessageDelayed(msg, delay);
            }
        }
    }

    /**
     * Only shadow-enabled themes run. The theme receives the key centre in window coordinates: a
     * key at x 40, y 200, sized 100 by 120, in a window at (0, 800) gives a centre of (90, 1060).
     */
    @Override
    public void showImagePreview(PointerTracker pointerTracker) {
        BaseTheme theTheme = ThemeManager.getInstance().getCurrentTheme();
        if (theTheme == null || !theTheme.isShadowEnabled()) {
            return;
        }

        theTheme.setPressDuration(theTheme.getDelay());

        Key key = pointerTracker!=null?pointerTracker.getCurrentKey():null;
        if (key == null) {
            return;
        }
        imagePending = false;
        imageDelay = 0;
        ImageView pv = getImagePreview(key);

        final int keyDrawWidth = key.getWidth();
        final int keyDrawHeight = key.getHeight();

        final int keyCenterX = keyDrawWidth / 2  + key.getX()  + IntPair.getFirst(windowLocation);
        final int keyCenterY = keyDrawHeight / 2 + key.getY()  + IntPair.getSecond(windowLocation);
        final long delay = theTheme.getTouchDuration(key, pv, keyCenterX, keyCenterY, keyDrawWidth, keyDrawHeight);
        // A non-zero delay marks the image as pending and drops any queued image message, so
        // scheduleImagePreview queues a fresh one.
        if (delay != 0) {
            imagePending = true;
            imageDelay = delay;
            handler.removeMessages(MSG_IMAGE_PREVIEW_TIME);
        }
    }

    public boolean isMorePanelShowing() {
        return morePanel != null && morePanel.isShowing();
    }

    /**
     * A panel other than the current one has its container removed directly; the current one is
     * removed by hideMorePanel if it is still showing.
     */
    @Override
    public void onPanelHide(MorePanel panel) {
        if (panel != null && morePanel != panel) {
            previewPlacer.removeView(panel.getContainerView());
        }
        hideMorePanel();
    }

    @Override
    public void onKeyDismiss(PointerTracker pointerTracker) {
        // The overlay is attached before the renderer dismisses the preview drawn in it.
        attachToRoot();
        previewRenderer.dismissPreview(pointerTracker);
    }

    @Override
    public void onGesture(PointerTracker pointerTracker, boolean success) {
        attachToRoot();
        FeatureConfigManager featureConfigManager = FeatureConfigManager.getInstance();
        // The config value defaults to 1, which handles every pointer; any other value limits
        // gesture handling to pointer 0.
        int showSingleGesture = featureConfigManager.getInt("show_single_gesture", 1);
        if (showSingleGesture == 1 || pointerTracker.pointerId == 0) {
            gestureHandler.handle(pointerTracker);
        }
    }

    /**
     * Works from a tracker's current key or, with a null tracker, from the caller's text and key
     * box. When popups are off or there is no preview background, it shows nothing but still sets
     * the panel offset to minus the vertical gap.
     */
    public void showTextPreview(PointerTracker pointerTracker, String callerText, int kx, int ky, int kw, int kh, int textSize) {
        KeyboardLayout keyboard = keyboardView.getKeyboard();
        InputPreferences inputPreferences = (InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING);
        if (!inputPreferences.isPopupOn()) {
            previewPosition.offset = -keyboard.verticalGap;
            return;
        }

        if (previewBackground == null) {
            previewPosition.offset = -keyboard.verticalGap;
            return;
        }

        Key key = null;
        String text = callerText;
        if (pointerTracker != null) {
            key = pointerTracker.getCurrentKey();
            // A tracker with no current key returns before any state changes.
            if (key == null) {
                return;
            }
            text = key.getHintText();
        }

        boolean isGestureMode = false;
        BaseTheme baseTheme = ThemeManager.getInstance().getCurrentTheme();
        // Gesture themes get their animation duration as the repeat interval and switch previews
        // to per-key views.
        if (baseTheme != null && baseTheme.isGestureEnabled()) {
            baseTheme.setRepeatInterval(baseTheme.getAnimationDuration());
            isGestureMode = true;
        }
        TextView pv = getTextPreview(key, pointerTracker != null ? pointerTracker.pointerId : 0, isGestureMode, text, textSize);
        int w, h, kwt, kht;
        int xPos, popupY;
        if (key != null) {
            kw = key.getWidth();
            kh = key.getHeight();
            kx = key.getX();
            ky = key.getY();
        }
        // Inverted layout puts the popup's bottom at the key's bottom and pads its lower half.
        // With kw 100, kh 120, gap 10 and paddingPx 9, width is 130 + 18 = 148, kht is 130 and
        // height is 260 + 18 = 278, with bottom padding 139.
        if (inverted) {
            kwt = (int) (kw*1.3);
            w = kwt + 2*paddingPx;
            kht = kh + keyboard.verticalGap;
            h = (int) (2*kht + kh*.15f);
            pv.setPadding(0, 0, 0, h/2);
            // On keyboard type 2 the preview is the key width plus padding and twice the key
            // height, and the offset comes from the attribute.
            if (ThemeManager.getInstance().getCurrentKeyboard() == 2) {
                previewPosition.width = kw;
                previewPosition.height = kh;
                w = kw + 2*paddingPx;
                h = 2*kh;
                previewPosition.offset = previewOffset;
            } else {
                previewPosition.width = kwt;
                previewPosition.height = (int) (kh*1.3 + keyboard.verticalGap *.3);
                previewPosition.offset = -keyboard.verticalGap;
            }
            view.getLocationInWindow(windowLocation);

            xPos = kx - (w - kw) / 2 + IntPair.getFirst(windowLocation);

            // When the popup would pass the view's right edge, the two named themes get a
            // right-edge background.
            if (xPos > view.getWidth() - w + IntPair.getFirst(windowLocation)) {
                Drawable dr = null;
                if ("Material Dark".equals(currentTheme)) {
                    dr = view.getResources().getDrawable(R.drawable.keyboard_key_feedback_android_test_a_right);
                } else if ("Concise".equals(currentTheme)) {
                    dr = view.getResources().getDrawable(R.drawable.keyboard_key_feedback_concise_test_a_right);
                }
                if (dr != null) {
                    pv.setBackground(dr);
                }
            }

            // With no key, the popup moves up one more key height.
            popupY = ky + kh - h  + previewOffset + IntPair.getSecond(windowLocation);
            if (key == null) {
                popupY -= kh;
            }
        } else {
            // Normal layout: kw 100, kh 120 and gap 10 give width 130 and kht 169, so
            // previewPosition becomes 130 by 159 with offset -10. xPos centres on the key (kx - 15
            // plus window x) and is then clamped between 0 and the view's right edge.
            kwt = (int) (kw * 1.3);
            kht = (int) ((kh + keyboard.verticalGap) * 1.3);
            // Type 2 uses a preview of key width and twice the key height, and below it adds one
            // key height back to popupY.
            if (ThemeManager.getInstance().getCurrentKeyboard() == 2) {
                previewPosition.width = kw;
                previewPosition.height = kh;
                kht = 2*kh;
                kwt = kw;
                previewPosition.offset = previewOffset;
            } else {
                previewPosition.width = kwt;
                previewPosition.height = kht - keyboard.verticalGap;
                previewPosition.offset = -keyboard.verticalGap;
            }
            // Wide mode uses the key width plus both margins minus 2 instead of the 1.3 scale.
            w = wideMode ? kw + 2*baseMarginX - 2 : kwt;
            view.getLocationInWindow(windowLocation);
            xPos = kx -  (w - kw) / 2 + IntPair.getFirst(windowLocation);
            xPos = Math.max(xPos, 0);
            xPos = Math.min(view.getWidth() - w + IntPair.getFirst(windowLocation), xPos);
            popupY = ky - kht + previewOffset + IntPair.getSecond(windowLocation);
            if (key == null) {
                popupY -= kh;
            }
            if (ThemeManager.getInstance().getCurrentKeyboard() == 2) {
                popupY +=kh;
            } else {
                // For other keyboard types, the final height adds the bottom padding and removes
                // the gap, so 169 with no padding becomes 159.
                kht = kht + pv.getPaddingBottom() - keyboard.verticalGap;
            }
            h = kht;
        }

        // Keep the preview inside the keyboard edges when it is widened.
        if (wideMode && xPos == 0) {
            // At the left edge, wide mode moves the popup left by the base margin, for example -5
            // px at density 1.
            xPos = -baseMarginX;
        }
        // At the right edge, wide mode swaps in the edge background and moves the popup right by
        // the edge margin.
        if (wideMode && xPos == view.getWidth() - w + IntPair.getFirst(windowLocation)) {
            pv.setBackground(edgeBackground);
            xPos = view.getWidth() - w + IntPair.getFirst(windowLocation) + edgeMarginX;
        }

        // Default hide timing is reset first. A gesture theme may return a commit delay: non-zero
        // keeps the view shown until that delay through scheduleTextPreview, while zero queues it
        // in fadingViews and cancels any pending hide.
        textPending = false;
        textDelay = 0;
        if (baseTheme != null && isGestureMode) {
            long delay = baseTheme.getCommitDelay((key == null) ? null : key, pv);
            if (delay != 0) {
                textPending = true;
                textDelay = delay;
            } else {
                fadingViews.add(pv);
                handler.removeMessages(MSG_TEXT_PREVIEW_TIME);
            }
        }
        PreviewLayout.placeAt(pv, xPos, popupY, w, h);
        pv.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: theme callbacks for image previews and pending keys run before the views are
     * removed. Per-key text and image views are detached and forgotten, while pointer-indexed text
     * views stay in the overlay for reuse.
     */
    @Override
    public void clearAll() {
        updateImagePreviews();
        updateTextPreviews();
        setTextPreviewsVisible(true);
        pendingKeys.clear();
        for (TextView textPreview : textViewsByKey.values()) {
            previewPlacer.removeView(textPreview);
        }
        for (ImageView imagePreview : imageViewsByKey.values()) {
            previewPlacer.removeView(imagePreview);
        }
        textViewsByKey.clear();
        fadingViews.clear();
        imageViewsByKey.clear();
    }

    @Override
    public void resetPointers(MorePanel panel) {
        // Cancels the press on every tracked pointer, if the tracker array exists.
        SparseArray<PointerTracker> ptrs = InputBoardHelper.getPointerTracker();
        if (ptrs != null) {
            PointerTracker t;
            for (int i = 0; i < ptrs.size(); i++) {
                t = ptrs.valueAt(i);
                t.cancelPress();
            }
        }
    }

    /**
     * EventBus delivers this on the main thread, and it is ignored while the language board is
     * shown; the payload is cast to the type each event carries.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (InputBoardHelper.isLanguageBoardShown()) return;
        if (message.type == EventMessage.EventType.KEYBOARD_SHOW_MORE){
            showMoreKeys((PointerTracker) message.payload);
        }else if (message.type == EventMessage.EventType.KEYBOARD_SHOW_PANEL) {
            onPanelShow((MorePanel)message.payload);
        }else if (message.type == EventMessage.EventType.KEYBOARD_HIDE_PANEL) {
            onPanelHide((MorePanel)message.payload);
        }else if (message.type == EventMessage.EventType.KEYBOARD_REFRESH){
            hideMorePanel();
        }
    }

    /**
     * Clears whatever the preview renderer has drawn.
     */
    @Override
    public void clearRenderer() {
        previewRenderer.clear();
    }
}
