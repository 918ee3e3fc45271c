/*
 * Builds and manages the main typing surface: a root layout holding a top strip container, the
 * function strip and the key view, plus optional gravity-effect and one-hand bar views. createView
 * wires a keyboard switch presenter into a presenter group and wraps it in a keyboard presenter;
 * loadKeyboard2 later assembles a keyboard description from preferences and the current language
 * and pushes it through that presenter. One-hand mode narrows the keyboard, float and pop
 * containers held by the board helper and shows a bar on one side, while hideOneHandBars restores
 * full width. onShow and onHide start and stop gravity sensing and EventBus registration, and
 * font-change events refresh the keys and toggle the font unlock float.
 */
package keyboard.board;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import com.android.inputmethod.latin.LatinImeHelper;
import com.bralerix.zallerio.ZalleRioManager;
import com.bralerix.gravity.GravityView;
import com.bralerix.handwriting.model.other.FontOtherItem;
import com.bralerix.inputmethod.keyboard.Key;
import com.bralerix.inputmethod.keyboard.KeyboardRefresher;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunctionStripView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import app.image.Logger2;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.BaseTheme;
import theme.ThemeManager;

import app.keyboard.suggestion.InputBoardHelper;
import app.keyboard.suggestion.LanguageNotifier;
import app.keyboard.entry2.GravitySensorController;
import app.keyboard.presenter.KeyboardSwitchPresenter;
import app.keyboard.presenter.OneHandPresenter;
import app.emoji.InputPreferences;
import app.ime.EditorInfoHolder;
import app.modules.ModuleType;
import app.subtype.FeatureGate;
import common.GravityPermission;
import app.event2.EventMessage;

import base.AppContextHolder;
import service.ServiceLocator;
import service.ServiceType;
import com.bralerix.app.consts.FeatureFlags;
import app.keyboard.internal.KeyboardView2;

import board.BoardModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 键盘输入模块，包含键盘按键和功能条等
 */
public class KeyboardInputModule extends BoardModule {
    //键盘视图（含功能条）
    private RelativeLayout inputView;
    //功能条容器
    private RelativeLayout topContainer;
    //聚合功能条
    private FunctionStripView functionStripView;
    //键盘按键视图
    private KeyboardView keyboardView;
    //重力感应器
    private GravitySensorController gravityHelper;

    //单手模式指示条
    private View oneHandLeftView, oneHandRightView;

    /**
     * Group holding the keyboard switch presenter bound to the key view; refreshed on destroy.
     */
    private PresenterGroup basePresenter;

    /**
     * 键盘呈现
     */
    private KeyboardView2 keyboardPresenter;

    /**
     * Created in createView; the null checks in loadKeyboard2 and resetInputState cover calls made
     * before that.
     */
    private KeyboardSwitchPresenter keyboardController;

    /**
     * Last keyboard built by loadKeyboard2; null until it first runs.
     */
    private KeyboardRefresher keyboard;

    private boolean active;

    /**
     * addRule with 0 removes a rule, so each call leaves exactly one parent-edge alignment: option
     * 1 pins to the left, any other value to the right.
     */
    private void alignOneHandBar(int oneHandOption, RelativeLayout.LayoutParams layoutParams) {
        if (oneHandOption == 1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        }
    }

    /**
     * 加入单手模式指示条
     */
    private void addOneHandBars() {
        // Bars are created once; later calls return here, so repeated refreshes don't add
        // duplicate views.
        if (oneHandLeftView != null) return;
        Context context = InputBoardHelper.getContext();
        // Inflated with attachToRoot false so the params built below, a fixed one_hand_bar width
        // and full height, are the ones used when adding.
        oneHandLeftView = LayoutInflater.from(context).inflate(R.layout.layout_one_hand_left, inputView, false);
        oneHandRightView = LayoutInflater.from(context).inflate(R.layout.layout_one_hand_right, inputView, false);
        int barWidth = context.getResources().getDimensionPixelSize(R.dimen.one_hand_bar);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(barWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        inputView.addView(oneHandLeftView, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(barWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        inputView.addView(oneHandRightView, layoutParams);

        RelativeLayout.LayoutParams stripLayoutParams = (RelativeLayout.LayoutParams) functionStripView.getLayoutParams();
        // The strip and key view are placed between the bars through the ids one_hand_left and
        // one_hand_right, so these rules depend on the inflated bar layouts carrying those ids; a
        // OneHandPresenter is then bound to each bar with this module.
        stripLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.one_hand_right);
        stripLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.one_hand_left);
        functionStripView.setLayoutParams(stripLayoutParams);

        RelativeLayout.LayoutParams keyboardLayoutParams = (RelativeLayout.LayoutParams) keyboardView.getLayoutParams();
        keyboardLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.one_hand_right);
        keyboardLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.one_hand_left);
        keyboardView.setLayoutParams(keyboardLayoutParams);

        /*为一手模式条设置状态*/
        new PresenterGroup(inputView)
                .addPresenterAt(R.id.one_hand_left, new OneHandPresenter())
                .addPresenterAt(R.id.one_hand_right, new OneHandPresenter())
                .bindAll(this);
    }

    /**
     * 将键盘、浮层和窄条的宽度都铺满
     */
    private void fillBarWidths() {
        // When the feature flag is enabled the container widths are left as they are.
        if (FeatureFlags.getInstance().isEnabled()) {
            return;
        }

        View keyboardContainer = InputBoardHelper.getKeyboardContainer();
        View floatContainer = InputBoardHelper.getFloatContainer();
        View popContainer = InputBoardHelper.getPopContainer();
        // The three containers come from the board helper and may not exist yet; if any is missing
        // nothing is changed.
        if (keyboardContainer == null || floatContainer == null || popContainer == null) {
            return;
        }
        RelativeLayout.LayoutParams floatParams;
        RelativeLayout.LayoutParams keyboardParams;
        RelativeLayout.LayoutParams popParams;
        //浮层布局
        floatParams = (RelativeLayout.LayoutParams) floatContainer.getLayoutParams();
        //键盘布局
        keyboardParams = (RelativeLayout.LayoutParams) keyboardContainer.getLayoutParams();
        //窄条布局
        popParams = (RelativeLayout.LayoutParams) popContainer.getLayoutParams();

        // MATCH_PARENT undoes the fixed width set by updateBarLayout; reassigning the params makes
        // each container lay out again.
        keyboardParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        floatParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        popParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

        keyboardContainer.setLayoutParams(keyboardParams);
        floatContainer.setLayoutParams(floatParams);
        popContainer.setLayoutParams(popParams);
    }

    /**
     * 隐藏单手模式下的指示条
     */
    public void hideOneHandBars() {
        // Only the left view is checked because both bars are created together in addOneHandBars.
        if (oneHandLeftView != null) {
            oneHandLeftView.setVisibility(View.GONE);
            oneHandRightView.setVisibility(View.GONE);
        }
        // Widths are restored, then the keyboard is rebuilt for the active editor with no restart
        // animation and the language notice shown again.
        fillBarWidths();
        // 直接调用loadKeyboard来刷新键盘
        loadKeyboard2(EditorInfoHolder.getInstance().getActiveEditorInfo(), false);
        LanguageNotifier.show();
    }

    /**
     * 更新键盘UI，使键盘达到指定宽度，且满足单手模式
     */
    private void updateBarLayout() {
        View keyboardContainer = InputBoardHelper.getKeyboardContainer();
        View floatContainer = InputBoardHelper.getFloatContainer();
        View popContainer = InputBoardHelper.getPopContainer();
        if (keyboardContainer == null || floatContainer == null || popContainer == null) {
            return;
        }

        // The value used for all three container widths comes from getKeyboardDefaultHeight.
        int width = InputBoardHelper.getKeyboardDefaultHeight();

        //浮层布局
        RelativeLayout.LayoutParams floatParams = (RelativeLayout.LayoutParams) floatContainer.getLayoutParams();
        //键盘布局
        RelativeLayout.LayoutParams keyboardParams = (RelativeLayout.LayoutParams) keyboardContainer.getLayoutParams();
        //窄条布局
        RelativeLayout.LayoutParams popParams = (RelativeLayout.LayoutParams) popContainer.getLayoutParams();

        floatParams.width = width;
        keyboardParams.width = width;
        popParams.width = width;

        //单手模式
        int oneHandOption = InputPreferences.oneHandOption();
        // oneHandLeftView must exist here, which refreshBoardLayout ensures by calling
        // addOneHandBars first; option 1 shows the right bar and pins the containers left, any
        // other value shows the left bar and pins them right.
        if (oneHandOption == 1) {
            oneHandLeftView.setVisibility(View.GONE);
            oneHandRightView.setVisibility(View.VISIBLE);
        } else {
            oneHandLeftView.setVisibility(View.VISIBLE);
            oneHandRightView.setVisibility(View.GONE);
        }
        alignOneHandBar(oneHandOption, keyboardParams);
        alignOneHandBar(oneHandOption, floatParams);
        alignOneHandBar(oneHandOption, popParams);

        keyboardContainer.setLayoutParams(keyboardParams);
        floatContainer.setLayoutParams(floatParams);
    }

    /**
     * 显示单手模式指示条并刷新键盘布局
     */
    public void refreshBoardLayout() {
        // Order matters: the bars must exist before updateBarLayout toggles them, and the layout
        // is set before the keyboard reloads and the word view relayout request is posted.
        addOneHandBars();
        updateBarLayout();
        loadKeyboard2(EditorInfoHolder.getInstance().getActiveEditorInfo(), false);
        LanguageNotifier.show();
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUNCTION_REQUEST_WORDVIEW_LAYOUT));
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public LaunchMode getLaunchMode() {
        return LaunchMode.SINGLEINSTANCE;
    }

    @Override
    public View createView(ViewGroup oldView) {
        Context context = InputBoardHelper.getContext();
        // Inflated with no parent, so the root's own layout params from the XML are not applied
        // here.
        inputView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.kika_input_view, null);
        topContainer = inputView.findViewById(R.id.top_container);

        functionStripView = (FunctionStripView) inputView.findViewById(R.id.function_strip_view);
        keyboardView = (KeyboardView) inputView.findViewById(R.id.keyboard_view);

        keyboardController = new KeyboardSwitchPresenter();
        // The group wraps the key view, and bindAll(this) hands this module to the switch
        // presenter.
        basePresenter = new PresenterGroup(keyboardView);
        PresenterGroup presenterGroup = basePresenter.addPresenter(keyboardController);
        presenterGroup.bindAll(this);

        // keyboardPresenter is created here, so loadKeyboard2, which calls it without a check,
        // needs createView to have run first.
        keyboardPresenter = new KeyboardView2(keyboardController);

        BaseTheme theme = ThemeManager.getInstance().getCurrentTheme();
        // A gravity view is added only for shift-locked themes that are either not split or lack
        // the gravity permission.
        if (theme.isShiftLocked() && (!theme.isSplit() || !GravityPermission.isGranted())) {
            GravityView gravityView = new GravityView(AppContextHolder.getInstance().getContext());
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            param.addRule(RelativeLayout.ALIGN_TOP, R.id.keyboard_view);

            // RelativeLayout children draw in index order: inserting at the key view's index puts
            // the gravity view beneath the keys, while fullscreen themes insert one later so it
            // draws above them; its rules stretch it from the key view's top to the bottom.
            int index = inputView.indexOfChild(keyboardView);
            if (theme.isFullscreen()) {
                index = index + 1;
            }

            inputView.addView(gravityView, index, param);
            // The controller is attached now but only senses between onShow and onHide.
            gravityHelper = new GravitySensorController();
            gravityHelper.attach(context, theme, gravityView);
        }

        // 单手模式时刷新一下键盘布局
        if (InputPreferences.isOneHandMode()) {
            // In one-hand mode the bars are added and the layout narrowed right away; otherwise
            // any bars created earlier are hidden.
            refreshBoardLayout();
        } else {
            if (oneHandLeftView != null && oneHandRightView != null) {
                oneHandLeftView.setVisibility(View.GONE);
                oneHandRightView.setVisibility(View.GONE);
            }
        }
        return inputView;
    }

    @Override
    public void onDestroy() {
        // Presenters are refreshed, the strip released, and the gravity controller detached if one
        // was made.
        basePresenter.refreshAll();
        functionStripView.release();
        if (gravityHelper != null) {
            gravityHelper.detach();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        active = false;
        if (gravityHelper != null) {
            gravityHelper.stopSensing();
        }
        // A clipboard extra board left open is closed together with this board.
        ModuleType moduleType = ModuleType.EXTRA_CLIPBOARD;
        if (InputBoardHelper.isBoardShown(moduleType)) {
            InputBoardHelper.hideBoard(moduleType);
        }
        // Pairs with registration in onShow, so events arrive only while the board is shown.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        active = true;
        if (gravityHelper != null) {
            gravityHelper.startSensing();
        }
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void refreshKeyboard() {
        keyboardController.restoreKeyboardState();
    }

    /**
     * Delivered on the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        EventMessage.EventType type = event.type;
        switch (type) {
            // The font manager reloads and the keys redraw first; the unlock float is then settled
            // from the payload.
            case DIY_FONT_SELECT_CHANGE:
                ZalleRioManager.getInstance().refreshFont();
                if (keyboardView != null) {
                    keyboardView.refreshKeys();
                }
                Object object = event.payload;
                if (object instanceof FontOtherItem) {
                    /// 可应用
                    if (((FontOtherItem) object).canApply()) {
                        // An applicable font item closes an open unlock float and returns; if none
                        // is open it falls to the break.
                        ModuleType moduleType = ModuleType.FLOAT_FONT_UNLOCK;
                        if (InputBoardHelper.isModuleShown(moduleType)) {
                            InputBoardHelper.hideBoard(moduleType);
                            return;
                        }
                        break;
                    }
                    // A font item that cannot be applied opens the unlock float.
                    InputBoardHelper.showBoard(ModuleType.FLOAT_FONT_UNLOCK);
                    return;
                }
                // Any payload that is not a font item, including null, only closes an open unlock
                // float.
                ModuleType moduleType = ModuleType.FLOAT_FONT_UNLOCK;
                if (InputBoardHelper.isModuleShown(moduleType)) {
                    InputBoardHelper.hideBoard(moduleType);
                }
                break;
            default:
                break;
        }
    }

    public FunctionStripView getFunctionStripView() {
        return functionStripView;
    }

    public KeyboardRefresher getKeyboard() {
        // Returns null until loadKeyboard2 has run.
        return keyboard;
    }

    public KeyboardView2 getKeyboardPresenter() {
        return keyboardPresenter;
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    /**
     * 加载并更新键盘
     *
     * @param editorInfo    输入框属性对象
     * @param isRestarting  是否重启
     */
    public void loadKeyboard2(EditorInfo editorInfo, boolean isRestarting){
        Logger2.logInfo("xthkb", "BoardInputModule loadKeyboard()");

        // The setting service instance supplies the per-editor voice check; the other options come
        // from static InputPreferences helpers.
        InputPreferences settingService = (InputPreferences) ServiceLocator.getSystemService(ServiceType.SERVICE_SETTING);
        Context context = InputBoardHelper.getContext();

        KeyboardRefresher.Builder builder = new KeyboardRefresher.Builder(
                context, editorInfo);

        int mKeyboardWidth;
        int mKeyboardPortraitHeight = 0;

        // Width and portrait height come from saved preferences, not from the current container
        // sizes.
        mKeyboardWidth = InputPreferences.keyboardWidth(
                context.getResources(), context);
        mKeyboardPortraitHeight = InputPreferences.keyboardHeight(context);

        builder.setKeyboardSize(mKeyboardWidth, mKeyboardPortraitHeight);
        String inputLanguage = LatinImeHelper.getInstance().getCurrentLanguage();
        builder.setLanguage(inputLanguage);

        // Key options in order: voice input allowed for this editor, a fixed true, more than one
        // enabled subtype (two subtypes gives true), the emoji key preference, and the number key
        // setting.
        builder.setKeyOptions(
                settingService.isVoiceInputEnabled(editorInfo), true,
                FeatureGate.getInstance().getEnabledSubtypes().size() > 1,
                InputPreferences.isEmojiKeyEnabled(
                        PreferenceManager.getDefaultSharedPreferences(
                                AppContextHolder.getInstance().getContext())
                ),
                InputPreferences.hasNumberKey(context)
        );

        // The new keyboard replaces the previous one in the field read by getKeyboard.
        keyboard = builder.build();

        if (keyboardController != null) {
            // isRestarting is passed on as the animation-pending flag; hideOneHandBars and
            // refreshBoardLayout pass false.
            keyboardController.setAnimationPending(isRestarting);
        }
        keyboardPresenter.updateKeyboard();
    }

    /**
     * Delegates to the switch presenter, which saves state and switches keyboards from the given
     * key.
     */
    public void bindKeyboardListener(Key key) {
        keyboardController.saveAndSwitchKeyboard(key);
    }

    /**
     * 放入功能条视图
     * @param view 功能条视图
     * @param height 高度
     */
    public void setTopContent(View view, int height) {
        // Previous top content is always removed; a null view just leaves the container empty.
        topContainer.removeAllViews();
        if (view != null) {
            topContainer.addView(view);
        }
        // The height is passed on whether or not a view was added.
        InputBoardHelper.setExtraHeight(height);
    }

    void resetInputState() {
        // Guarded because the controller exists only after createView.
        if (keyboardController != null) {
            keyboardController.showLanguageSwitchGuide();
        }
    }
}
