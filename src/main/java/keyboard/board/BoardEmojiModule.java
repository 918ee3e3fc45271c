/*
 * Builds and runs the keyboard's fun panel: a tab container, an optional top bar, and a bottom
 * strip holding an alpha key, a scrollable tab bar and a delete key. onReceiveIntent and
 * onNewIntent store the intent and its "source" extra. switchToTargetTabView then maps that source
 * to a tab and clears it, so each intent switches the tab at most once. The container reports tab
 * changes through onFunTypeChanged, which updates funType, the top bar, FunTypeTracker and
 * analytics. onResume submits postShowEvents as IO work and keeps its id so onDestroy can cancel
 * it, while onPause dismisses the emoticon popup and posts the hide event.
 */
package keyboard.board;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.AppContextHolder;

import board.BoardModule;

import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.inputmethod.keyboard.helper.BigEmojiHelper;
import com.bralerix.inputmethod.keyboard.ui.model.EmojiModel;
import com.bralerix.inputmethod.keyboard.ui.model.FunModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.PresenterGroup;
import com.bralerix.inputmethod.keyboard.ui.presenter.board.BoardBgPresenter;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunBottomView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerLayout;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunTopView;

import app.common.Analytics;
import app.common.FunTypeTracker;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import debug.DebugConfig;

import app.event2.EventMessage;

import app.keyboard.suggestion.FunViewFactory;
import app.keyboard.suggestion.InputBoardHelper;

import org.greenrobot.eventbus.EventBus;

import app.popup3.EmoticonPopup;
import app.popup3.KeyboardPopManager;

import service.ServiceLocator;
import service.ServiceType;

import app.emoji.EmojiPanelManager;
import app.emoji.InputPreferences;

import app.stats.BoardStats;

import theme.ThemeManager;

import app.event.ActivityTracker;

import app.graphics.AppVersionUtils;

import app.allemex.AllemexManager;

public class BoardEmojiModule extends BoardModule implements FunContainerView.OnFunTypeChangedListener {

    /**
     * Both presenters are created in createView; onResume and onDestroy use them without a null
     * check, so createView must run first.
     */
    private PresenterGroup presenter;
    private BoardBgPresenter bgPresenter;

    /**
     * Last intent handed to this module; source is its "source" extra and is set back to null once
     * a tab switch has consumed it.
     */
    private Intent intent;
    private String source;

    /**
     * containerView is created in createView; topView is created only when big emoji is enabled
     * and otherwise stays null.
     */
    private FunContainerView containerView;
    private FunTopView topView;
    /**
     * Id of the most recent postShowEvents job; each onResume overwrites it, so onDestroy cancels
     * only the latest job.
     */
    private int workId;

    /**
     * Starts on the emoji tab and then follows the container's current tab through
     * onFunTypeChanged; logTabShown and postShowEvents read it.
     */
    private FunModel.FunType funType = FunModel.FunType.FUN_TYPE_EMOJI;

    private int getEmojiBottomBgColor() {
        // Falls back to 0 when the theme defines no such value.
        return ThemeManager.getInstance().resolveInt("emojiBottomgBgColor", 0);
    }

    /**
     * Runs on an IO worker, submitted from onResume, so it posts bus events rather than touching
     * views.
     */
    private void postShowEvents(Class clazz) {

        String currentEmojStyle = "";
        InputPreferences settings = (InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING);

        // currentEmojStyle keeps its empty default unless the stored style is non-empty.
        String emoji = settings.getEmojiStyle();
        if (!TextUtils.isEmpty(emoji)) {

            currentEmojStyle = emoji;
        }

        // isInstalled treats the style as an app name. A style that is set, not "default" or
        // "system", and has no installed app is refreshed in settings, and the emoji panel is
        // reloaded; "system" skips this whether or not anything is installed.
        if (!TextUtils.isEmpty(currentEmojStyle) &&
                !AppVersionUtils.isInstalled(AppContextHolder.getInstance().getContext(), currentEmojStyle) &&
                "default".equalsIgnoreCase(currentEmojStyle) == false &&
                "system".equalsIgnoreCase(currentEmojStyle) == false

                ) {

            settings.refreshEmojiStyle();

            ((EmojiPanelManager) ServiceLocator.get(ServiceType.SERVICE_EMOJI)).reload(true);
        }

        if (AllemexManager.getInstance().isTopEntryEnabled()) {

            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUNCTION_CLOSE_SEARCH));
        }

        // The top-view event is sent only while the emoji tab is current; the show and
        // theme-recommend events below go out for every tab.
        if (FunModel.FunType.FUN_TYPE_EMOJI == funType) {

            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUN_EMOJI_TOP_VIEW_SHOW));
        }

        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUN_EMOJI_VIEW_SHOW));

        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUN_REFRESH_EMOJI_THEME_RECOMMEND));
    }

    /**
     * Only these four tabs are logged, and any other type logs nothing. The emoticon tab is
     * reported under the name "zallerio".
     */
    private void logTabShown() {

        // A switch on a null enum throws NullPointerException, so a null type returns before any
        // extras or events are made.
        if (funType == null) {

            return;
        }

        ActivityTracker.TrackExtras extras = ActivityTracker.newExtras();
        switch (funType) {
            case FUN_TYPE_EMOJI:
                extras.put("tab", "emoji");
                Analytics.getInstance().logEvent("kb_emoji_tab_show", 2);
                break;
            case FUN_TYPE_EMOTICON:
                extras.put("tab", "zallerio");
                Analytics.getInstance().logEvent("kb_zallerio_tab_show", 2);
                break;
            case FUN_TYPE_STICKER:
                extras.put("tab", "sticker");
                Analytics.getInstance().logEvent("kb_sticker_tab_show", 2);
                break;
            case FUN_TYPE_GIF:
                extras.put("tab", "gif");
                Analytics.getInstance().logEvent("kb_gif_tab_show", 2);
                break;
            default:
                break;
        }
    }

    /**
     * Gives the container the current intent before it switches, then tells the bottom bar to mark
     * the same tab as selected.
     */
    private void switchToStickerTab() {

        containerView.setIntent(intent);
        containerView.setCurrentFunType(FunModel.FunType.FUN_TYPE_STICKER, null, false);
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUN_BOTTOM_CHECK_SELECT, FunModel.FunType.FUN_TYPE_STICKER));
    }

    private void switchToBritenixTab() {

        containerView.setIntent(intent);
        containerView.setCurrentFunType(FunModel.FunType.FUN_TYPE_BRITENIX, null, false);
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUN_BOTTOM_CHECK_SELECT, FunModel.FunType.FUN_TYPE_BRITENIX));
    }
    
    /**
     * Unlike the sticker and britenix paths, this one selects the tab through selectFunType.
     */
    private void switchToHalloweenTab() {

        containerView.setIntent(intent);
        containerView.selectFunType(FunModel.FunType.FUN_TYPE_HALLOWEEN, false);
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUN_BOTTOM_CHECK_SELECT, FunModel.FunType.FUN_TYPE_HALLOWEEN));

        // Only the pick source runs the pick hook; the toolbar source just opens the tab.
        if ("keyboard_pick_halloween".equals(source)) {

            onHalloweenPick();
        }

        // Removing source and festival keeps a later redelivery of this intent from reopening the
        // tab; source is nulled only when an intent exists.
        if (intent != null) {
            intent.removeExtra("source");
            intent.removeExtra("festival");

            source = null;
        }
    }

    private void onHalloweenPick() {
    }

    /**
     * Maps the source to a tab: either halloween key goes to the halloween tab,
     * "keyboard_toolbar_kaoMji" to britenix, and "toolbar_sticker" to sticker; any other value
     * leaves the current tab as it is.
     */
    private void switchToTargetTabView() {

        if (DebugConfig.enabled) {

            Log.i("BoardEmojiModule", "switchToTargetTabView: source = " + source);
        }

        if (!TextUtils.isEmpty(source)) {

            switch (source) {

                case "keyboard_pick_halloween":
                case "keyboard_toolbar_halloween":
                    switchToHalloweenTab();
                    break;
                case "keyboard_toolbar_kaoMji":
                    switchToBritenixTab();
                    break;
                case "toolbar_sticker":
                    switchToStickerTab();
                    break;
                default:
                    break;
            }
            // Any non-empty source is cleared here, even an unmatched one; with a null intent,
            // source keeps its value.
            if (intent != null) {

                intent.removeExtra("source");
                source = null;
            }
        }
    }

    @Override
    public void onFunTypeChanged(FunModel.FunType previous, FunModel.FunType type) {

        // Called by containerView, which registers this module as its listener in createView.
        this.funType = type;

        if (topView != null) {
            topView.updateFunType(type);
        }

        FunTypeTracker.getInstance().setFunType(type);

        logTabShown();
    }

    @Override
    public boolean isShown() {

        return containerView != null && containerView.isShown();
    }

    @Override
    public LaunchMode getLaunchMode() {

        return LaunchMode.SINGLEINSTANCE;
    }

    @Override
    public void onReceiveIntent(Intent intent) {

        // Counts every open before the intent is stored; onNewIntent does not record one.
        BoardStats.recordOpen();

        this.intent = intent;
        if (intent != null) {

            // A null intent clears the stored intent but leaves the previous source in place.
            source = intent.getStringExtra("source");
        }
    }

    @Override
    public View createView(ViewGroup parent) {

        // The top bar and bottom strip get their ids before the container's ABOVE and BELOW rules
        // refer to them. With no top bar, RelativeLayout finds no BELOW anchor and the container
        // starts at the top edge.
        Context context = InputBoardHelper.getContext();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        FunContainerLayout relativeLayout = new FunContainerLayout(context);
        relativeLayout.setLayoutParams(layoutParams);

        if (BigEmojiHelper.isBigEmojiEnabled()) {

            BigEmojiHelper.showBigEmojiBar();

            topView = (FunTopView) View.inflate(context, R.layout.keyboard_fun_top_view, null);

            RelativeLayout.LayoutParams topLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            topView.setLayoutParams(topLp);
            topView.setId(R.id.fun_top_view);
            relativeLayout.addView(topView);
        }

        // The bottom strip has a fixed height taken from a dimension resource and is pinned to the
        // parent's bottom.
        int bottomHeight = parent.getResources().getDimensionPixelOffset(R.dimen.keyboard_fun_container_bottom_height);

        LinearLayout linearLayout = new LinearLayout(parent.getContext());

        int linearLayoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int linearLayoutHeight = bottomHeight;
        RelativeLayout.LayoutParams linearLayoutLp = new RelativeLayout.LayoutParams(linearLayoutWidth, linearLayoutHeight);

        linearLayout.setId(R.id.bottom_view);

        // to bottom
        linearLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearLayout.setLayoutParams(linearLayoutLp);

        linearLayout.setBackgroundColor(getEmojiBottomBgColor());

        // Alpha key at the start of the strip, with its own presenter bound to the model.
        FunModel alphaModel = FunViewFactory.createAlphaModel();
        View alphaView = FunViewFactory.createFunItemView(alphaModel, parent.getContext());
        FunViewFactory.createPresenter(alphaView, alphaModel);
        linearLayout.addView(alphaView);

        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(parent.getContext());

        horizontalScrollView.setHorizontalScrollBarEnabled(false);

        LinearLayout.LayoutParams hisParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the scroll view take whatever width the alpha and delete keys leave.
        hisParams.weight = 1.0f;

        horizontalScrollView.setLayoutParams(hisParams);

        FunBottomView bottomView = new FunBottomView(parent.getContext());
        bottomView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bottomView.setFunModels(FunViewFactory.createFunModels());
        horizontalScrollView.addView(bottomView);

        linearLayout.addView(horizontalScrollView);

        FunModel deleteModel = FunViewFactory.createDeleteModel();
        View deleteView = FunViewFactory.createFunItemView(deleteModel, parent.getContext());
        // The cast relies on createFunItemView returning a view that already carries LinearLayout
        // params.
        ViewGroup.LayoutParams deleteLp = deleteView.getLayoutParams();
        ((LinearLayout.LayoutParams) deleteLp).gravity = Gravity.END;
        FunViewFactory.createPresenter(deleteView, deleteModel);
        linearLayout.addView(deleteView);

        relativeLayout.addView(linearLayout);

        // fun container view
        containerView = new FunContainerView(parent.getContext());
        containerView.setVisibility(View.VISIBLE);
        containerView.setId(R.id.container_view);
        RelativeLayout.LayoutParams containerViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerViewLp.addRule(RelativeLayout.ABOVE, R.id.bottom_view);
        containerViewLp.addRule(RelativeLayout.BELOW, R.id.fun_top_view);
        containerView.setLayoutParams(containerViewLp);
        containerView.setOnFunTypeChangedListener(this);
        relativeLayout.addView(containerView);

        // The container is initialized with the stored intent before switchToTargetTabView may
        // change the tab.
        containerView.init(intent);

        bgPresenter = new BoardBgPresenter();
        presenter = new PresenterGroup(relativeLayout);
        presenter.addPresenter(bgPresenter).bindAll(null);

        // The tab switch runs after init, and the tab that ends up current is then logged.
        switchToTargetTabView();

        logTabShown();

        return relativeLayout;
    }

    @Override
    public void onDestroy() {

        if (containerView != null) {

            containerView.destroy();
        }

        // presenter is created in createView, so onDestroy assumes a view was built.
        presenter.refreshAll();

        EmojiModel.cancelEmojiPop();

        // Cancels only the job whose id was stored last.
        WorkMan.getInstance().cancel(workId);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new source is read and applied right away, because the view already exists.
        super.onNewIntent(intent);

        this.intent = intent;
        if (intent != null) {

            source = intent.getStringExtra("source");
        }

        switchToTargetTabView();

        logTabShown();
    }

    @Override
    public void onPause() {
        if (containerView != null) {
            containerView.pause();
        }
        // Only an emoticon popup is dismissed; other popups stay open.
        if(KeyboardPopManager.getInstance().isShowingClass(EmoticonPopup.class))
        {
            KeyboardPopManager.getInstance().dismiss();
        }
        EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUN_EMOJI_VIEW_HIDE));
    }

    @Override
    public void onResume() {

        // Relies on bgPresenter from createView.
        bgPresenter.switchToBlur();

        if (containerView != null) {
            containerView.resume();

            // The emoji popup is restored only when the emoji tab is current after resume.
            if (containerView.getCurrentFunType() == FunModel.FunType.FUN_TYPE_EMOJI) {

                EmojiModel.showPop();
            }
        }

        // Each resume submits a new job, so the show events run once per resume.
        workId = WorkMan.getInstance().obtain(Void.class).submit(WorkMode.IO(), this::postShowEvents);

        if (topView != null) {

            topView.refresh();
        }
    }
}
