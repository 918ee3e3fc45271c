/*
 * Shows local sounds in two expandable groups, downloaded and pre-installed, in a grid, and
 * applies the one the user taps. A tap picks a KeySound subtype from the sound type, writes the
 * sound-on flag and sound name to input preferences, hands the sound to FeedbackManager to play a
 * preview, and opens the try screen. The tapped sound and its positions are kept in fields while
 * input method setup is pending or a VIP subscription screen is open. They are replayed on a
 * KEYBOARD_ACTIVED event or on RESULT_OK. A type 5 view click sets a flag, and onDestroy then
 * posts REFRESH_SOUND.
 */
package com.bralerix.sound.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.inputmethod.latin.FeedbackManager;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.app.ui.subscribe.SubscribeActivity;
import com.bralerix.sound.ui.KeyboardSoundTryActivity;
import com.bralerix.sound.ui.adapter.SoundManagementExpandableAdapter;
import com.bralerix.ui.BaseFragment;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import theme.BaseTheme;
import theme.ThemeManager;

import keyboard.sound.ScoreSound;
import keyboard.sound.SoundManager;
import keyboard.sound.KeySound;
import keyboard.sound.StreamSound;

import app.common.Analytics;
import app.common.SetupWizardManager;

import app.emoji.InputPreferences;

import app.event2.EventMessage;

import app.graphics.AppVersionUtils;

import service.ServiceLocator;
import service.ServiceType;

import app.event.ActivityTracker;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoundManagementFragment extends BaseFragment implements RecyclerViewExpandableItemManager.OnGroupCollapseListener,
        RecyclerViewExpandableItemManager.OnGroupExpandListener, SoundManagementExpandableAdapter.OnActionClickListener {

    /**
     * Bundle key under which the expand and collapse state of the groups survives recreation.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    private RecyclerView mRecyclerView;
    /**
     * Expandable wrapper that the RecyclerView actually holds; onDestroy releases it together with
     * the manager.
     */
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    /**
     * Request code that onActivityResult matches to recognise the subscription screen returning.
     */
    private static final int REQUEST_CODE_OPEN_VIP = 9;
    SoundManagementExpandableAdapter mAdapter;

    /**
     * mCurrentPosition, mCurrentGroupPosition and currentSound together form the pending click
     * that onActivityResult and onMessageEvent replay; onItemClick resets them once the try screen
     * opens.
     */
    private int mCurrentPosition = 0;
    private int mCurrentGroupPosition;
    private Sound currentSound;

    /**
     * Set by a type 5 view click, so onDestroy posts REFRESH_SOUND and subscribers such as
     * SoundFragment re-read their bought set.
     */
    private boolean delete;

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * True only when SoundManager returns a non-null, non-empty recent key list.
     */
    public boolean isShowMenu() {
        ArrayList<String> recentKeys = SoundManager.getInstance().getRecentKeys();
        return recentKeys != null && !recentKeys.isEmpty();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful subscription the stored click is replayed as an ordinary item click.
        if (resultCode == Activity.RESULT_OK && REQUEST_CODE_OPEN_VIP == requestCode) {
            if (currentSound != null) {
                onItemClick(currentSound, mCurrentGroupPosition, mCurrentPosition);
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_local_recycler_view, container, false);
        mRecyclerView = inflate.findViewById(R.id.recycler_view);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager and the wrapped adapter are released before the RecyclerView drops its
        // adapter.
        if (mRecyclerViewExpandableItemManager != null) {
            mRecyclerViewExpandableItemManager.release();
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
        }

        if (delete) {
            EventBus.getDefault().post(new EventMessage(EventMessage.EventType.REFRESH_SOUND));
        }
        mRecyclerView.setAdapter(null);
        this.currentSound = null;
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        // Only user-driven expansions scroll; restored or programmatic ones do not.
        if (fromUser) {
            adjustScrollPositionOnGroupExpanded(groupPosition);
        }
    }

    /**
     * Applies a sound immediately unless setup is still needed, in which case the arguments are
     * stored for a later replay.
     */
    @Override
    public void onItemClick(Sound sound, int groupPosition, int position) {
        if (sound == null) {
            return;
        }
        if (SetupWizardManager.getInstance().checkImeSetup(getContext())) {
            SetupWizardManager.getInstance().showSetupDialog(getContext());
            mCurrentPosition = position;
            mCurrentGroupPosition = groupPosition;
            currentSound = sound;
            return;
        }

        // Stays true except for a type 1 sound whose pkgName passes the "Sound Off" endsWith test.
        boolean soundOn = true;

        // Leaving a type 4 sound (the applied one, stored as "Theme.Sound") runs the active theme's
        // onThemeApplied again before the new sound takes over.
        if ("Theme.Sound".equals(InputPreferences.keySoundName(getContext(), "Default"))) {
            BaseTheme curTheme = ThemeManager.getInstance().getCurrentTheme();
            if (curTheme != null) {
                if (curTheme.isActive()) {
                    curTheme.onThemeApplied();
                }
            }
        }
        currentSound = sound;

        if (mAdapter != null) {
            mAdapter.currentSound(currentSound);
        }

        // Stays null for type 1 sounds other than the off and default ones and for types outside 1
        // to 5, and is handed to FeedbackManager as null.
        KeySound keySound = null;
        switch (currentSound.type) {
            case 1:
                if ("Sound Off".endsWith(currentSound.pkgName)) {
                    soundOn = false;
                } else if ("Default".endsWith(currentSound.pkgName)) {
                    keySound = new KeySound("Default", currentSound.type);
                }
                break;
            case 2:
            case 5:
                keySound = new KeySound(currentSound.name, currentSound.type);
                break;
            case 3:
                keySound = new ScoreSound(currentSound.pkgName);
                break;
            case 4:
                keySound = new StreamSound(currentSound.pkgName);
                break;
        }

        ((InputPreferences) ServiceLocator.get(ServiceType.SERVICE_SETTING)).setSoundOn(soundOn);
        // A type 5 sound name is stored only once it is downloaded; otherwise the stored name is
        // left unchanged, though the KeySound below is still set.
        if (currentSound.type == 5) {
            if (SoundManager.getInstance().isSoundDownloaded(currentSound)) {
                InputPreferences.setKeySoundName(getContext().getApplicationContext(), currentSound.name);
                Analytics.getInstance().logEventWithFlags("sound_download_apply", null, 2);
            }
        } else {
            // Every other type is stored by pkgName.
            InputPreferences.setKeySoundName(getContext().getApplicationContext(), currentSound.pkgName);
        }

        Analytics.getInstance().logEventWithFlags("download_item_click_sound", null, 2);
        FeedbackManager.getInstance().setKeySound(keySound);
        FeedbackManager.getInstance().playSoundPreview();
        String name = currentSound.name;

        ActivityTracker.TrackExtras trackExtras = new ActivityTracker.TrackExtras();
        trackExtras.put("n", name)
                .put("i", String.valueOf(position));
        // The pending state is cleared only when the try screen is opened. For a sound named
        // "Sound Off" or a null context it stays set, and a later KEYBOARD_ACTIVED event replays
        // this click.
        if (!"Sound Off".equals(currentSound.name)) {
            Context context = getContext();
            if (context != null) {
              context.startActivity(KeyboardSoundTryActivity.Companion.newIntent(context));
                Analytics.getInstance().logEventWithFlags("sound_local", null, 2);
                mCurrentPosition = -1;
                mCurrentGroupPosition = -1;
                currentSound = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage messageEvent) {
        // Events that arrive after the fragment has left its activity are ignored.
        if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
            return;
        }
        if (currentSound != null) {
            // Replays the stored click once setup is reported complete.
            if (messageEvent.type == EventMessage.EventType.KEYBOARD_ACTIVED && !SetupWizardManager.isImeSetupIncomplete(getActivity())) {
                onItemClick(currentSound, mCurrentGroupPosition, mCurrentPosition);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the group contents on every resume, so sounds added or removed elsewhere show
        // up.
        this.updateUI();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRecyclerViewExpandableItemManager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, mRecyclerViewExpandableItemManager.getSavedState());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so replays happen only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The click is stored before the subscription screen opens, because onActivityResult replays
     * it from these fields.
     */
    public void onVIPItemClick(Sound sound, int groupPosition, int position) {
        if (!isAdded()) {
            return;
        }
        mCurrentPosition = position;
        mCurrentGroupPosition = groupPosition;
        currentSound = sound;
        startActivityForResult(SubscribeActivity.newIntent(getContext(), "Page_Sound_Tab"), REQUEST_CODE_OPEN_VIP);
    }

    @Override
    public void onViewClick(Sound sound, int groupPosition, int childPosition) {
        if (sound == null) {
            return;
        }
        // Type 3 opens its store page, and type 5 only marks that a refresh event is due on
        // destroy.
        if (sound.type == 3) {
            AppVersionUtils.openStorePage(getContext(), sound.pkgName);
        }
        if (sound.type == 5) {
            delete = true;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.recycler_view_grid_layout_manager_font_span_count));
        mRecyclerView.setLayoutManager(layoutManager);
        // Saved state from the bundle wins; the default below applies only on a first creation.
        Parcelable expandableItemManagerSavedInstanceState = null;
        if (savedInstanceState != null) {
            expandableItemManagerSavedInstanceState = savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER);
        }
        if (expandableItemManagerSavedInstanceState == null) {
            // Without saved state, groups 0 and 1 (downloaded and pre-installed) start expanded.
            // Saved state entries: group id in the upper 32 bits, expanded flag in bit 31.
            long[] initialExpandedGroupIds = {0x80000000L, (1L << 32) | 0x80000000L};
            expandableItemManagerSavedInstanceState = new RecyclerViewExpandableItemManager.SavedState(initialExpandedGroupIds);
        }
        // The manager is built before the adapter because the adapter constructor takes it.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(expandableItemManagerSavedInstanceState);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        // Group titles by index: 0 is the downloaded group and 1 the pre-installed group, matching
        // the default expanded ids.
        String[] groupList = {getActivity().getResources().getString(R.string.group_name_down), getActivity().getResources().getString(R.string.group_name_pre_intalled)};
        mAdapter = new SoundManagementExpandableAdapter(groupList, mRecyclerViewExpandableItemManager);
        // Maps each adapter position to a packed expandable position; a child index of -1 marks a
        // group header.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                long expandablePosition = mRecyclerViewExpandableItemManager.getExpandablePosition(position);
                int type = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);
                // group headers take the full row
                if (type == -1)
                    return layoutManager.getSpanCount();
                else
                    return 1;
            }
        });
        mAdapter.setOnActionClickListener(this);
        // wrap for expanding
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(mAdapter);
        // Change animations are switched off.
        final SimpleItemAnimator animator = new RefactoredDefaultItemAnimator();

        animator.setSupportsChangeAnimations(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setHasFixedSize(false);
        // Attached only after the wrapped adapter and layout manager are set on the RecyclerView.
        mRecyclerViewExpandableItemManager.attachRecyclerView(mRecyclerView);

    }

    @Override
    public void setEditing(boolean isEdit) {
        if (mAdapter != null) {
            mAdapter.setEditing(isEdit);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void adjustScrollPositionOnGroupExpanded(int groupPosition) {
        // 16dp margin above and below the expanded group
        int margin = (int) (getActivity().getResources().getDisplayMetrics().density * 16.0F);
        mRecyclerViewExpandableItemManager.scrollToGroup(groupPosition, 100, margin, margin);
    }

    /**
     * Does nothing before onViewCreated has built the adapter.
     */
    private synchronized void updateUI() {
        if (mAdapter != null) {
            mAdapter.initGroupList();
        }
    }
}
