/*
 * Binds the menu toolbar entry. A click records tracking and suggestion stats, consumes any
 * pending ZalvaNorManager popup, opens the BOARD_MENU board, posts FUNCTION_CLEAN_NOTICE and hides
 * the red dot. While bound it subscribes to EventBus and spins the icon whenever a
 * FUNCTION_ANIM_OPTION message arrives.
 */
package app.keyboard.entry2;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import app.common.ZalvaNorManager;
import app.common.PopupState;
import app.keyboard.suggestion.InputBoardHelper;
import app.keyboard.suggestion.StatsCounter;
import app.modules.ModuleType;
import app.tracking.PortTrackReporter;
import app.tracking.ToolbarType;
import app.allemex.AllemexManager;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import app.event2.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MenuButtonPresenter extends EntryPresenter {

    private ImageView icon;
    private RotateAnimation rotateAnimation;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are dropped while a popup is active, unless PopupState reports its special
            // state.
            if(PopupState.isActive() && !PopupState.isInSpecialState()){
                return;
            }
            PortTrackReporter.INSTANCE.trackPortToolbarClick(ToolbarType.MENU);
            AllemexManager.getInstance().onSuggestionShown(1);
            ZalvaNorManager.getInstance().tryConsumePending();
            InputBoardHelper.showBoard(ModuleType.BOARD_MENU);
            StatsCounter.reportMenuShown(v.getContext());
            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.FUNCTION_CLEAN_NOTICE));
            // INVISIBLE rather than GONE keeps the dot's layout space.
            aQuery.id(R.id.entry_red_dot).visibility(View.INVISIBLE);

        }
    };

    /**
     * Built lazily once and then reused: a 45° to 0° turn about the view centre at constant speed,
     * with fill-after holding the final 0° angle.
     */
    private void createRotateAnimation() {

        if (rotateAnimation == null) {

            rotateAnimation = new RotateAnimation(45, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            rotateAnimation.setDuration(300);//设置动画持续时间
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setFillAfter(true);

        }
    }

    private void startRotateAnimation() {
        createRotateAnimation();

        // Any current animation on the icon is cleared, and the shared instance then restarts from
        // 45°.
        icon.clearAnimation();
        icon.startAnimation(rotateAnimation);

    }

    @Override
    public void bindEntry(EntryModel record) {
        aQuery.clicked(clickListener);
        // The icon is looked up before registering, so FUNCTION_ANIM_OPTION events reach
        // startRotateAnimation only after it has been assigned.
        icon = aQuery.id(R.id.entry_image_button).getImageView();

        aQuery.id(R.id.entry_red_dot).visibility(View.INVISIBLE);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void unBind() {
        super.unBind();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.type == EventMessage.EventType.FUNCTION_ANIM_OPTION){
            startRotateAnimation();
        }
    }


}
