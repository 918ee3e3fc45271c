/*
 * Builds and shows a grid of keyboard sounds and applies the one the user picks. fetch combines
 * local and theme sounds and marks the first getVisibleCount of them free (vip_status 0) and the
 * rest paid. It then asks the sound service for server sounds, and every callback path that still
 * has an attached fragment passes the two lists to setData. setData fixes the display order in
 * mSoundList, which the adapter reads. A click either applies the sound and opens the try screen,
 * or opens the content screen. If input method setup is still needed, the clicked position is
 * parked in activityPos and the click is replayed when a KEYBOARD_ACTIVED event arrives.
 */
package com.bralerix.sound.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import base.AppContextHolder;

import callback.AdCallback;

import app.common.SetupWizardManager;

import app.error.ApiException2;

import app.event2.EventMessage;

import app.graphics.AppVersionUtils;
import app.graphics.PrefsStore;

import com.bluelinelabs.logansquare.LoganSquare;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.SystemContext;
import com.bralerix.sound.ui.KeyboardSoundTryActivity;
import com.bralerix.sound.ui.SoundContentActivity;
import com.bralerix.sound.ui.adapter.SoundFragmentAdapter;
import com.bralerix.sound.ui.adapter.holder.SoundItemViewHolder;
import com.bralerix.ui.BaseFragment;
import com.bralerix.ui.adapter.decoration.ItemSpan2Decoration;
import com.bralerix.widget.UltimateRecyclerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import keyboard.sound.SoundManager;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SoundFragment extends BaseFragment implements SoundFragmentAdapter.OnItemActionListener {

    private UltimateRecyclerView mUltimateRecyclerView;
    private SoundFragmentAdapter mSoundAdapter;

    /**
     * Display order built by setData; adapter positions index into this list, so it must hold the
     * same items the adapter was last given.
     */
    private List<Sound> mSoundList = new ArrayList<>();
    /**
     * Stays false through the first onResume or onHiddenChanged(false), so the first showing skips
     * updateSelectedSound; every later showing refreshes the selection.
     */
    private boolean mIsTimeToUpdateSoundList = false;
    /**
     * Position of a click that waits for input method setup; -1 means none is pending.
     * onMessageEvent replays it.
     */
    private int activityPos = -1;

    private Sound currentSound;
    /**
     * True after the server query reports an error or returns null, false after a successful
     * merge; an empty server list leaves it unchanged.
     */
    private boolean fetchError;

    private LinearLayout llDownloadTips;

    /**
     * Keys (name, or pkgName when name is empty) of bought sounds, loaded from the
     * "pref_local_bought_sounds" preference; membership lets paid types 2 and 5 be applied without
     * opening the content screen.
     */
    private final HashSet<String> mBoughtSoundSet = new HashSet<>();

    /**
     * The pending position is cleared on each click and set again only when the setup dialog is
     * shown, so a replayed click that still needs setup arms itself once more.
     */
    private void onSoundClick(int position, boolean isVip) {
        if (mSoundList == null || mSoundList.size() <= position) {
            activityPos = -1;
            return;
        }
        Sound sound = mSoundList.get(position);
        activityPos = -1;
        if (sound == null) {
            return;
        }
        // Type 1 sounds are applied with no purchase check.
        if (sound.type == 1) {
            if (SetupWizardManager.getInstance().checkImeSetup(getContext())) {
                SetupWizardManager.getInstance().showSetupDialog(getContext());
                activityPos = position;
                return;
            }
            
            SoundManager.applySound(sound);
            currentSound = sound;
            if (mSoundAdapter != null) {
                mSoundAdapter.currentSound(currentSound);
                mSoundAdapter.notifyDataSetChanged();
            }
            // A pkgName that passes this endsWith test against "Sound Off" is applied without
            // opening the try screen.
            if (!"Sound Off".endsWith(sound.pkgName)) {
                if (getActivity() == null) {
                    return;
                }
                startActivity(KeyboardSoundTryActivity.newIntent(getActivity()));
            } 
        } else {
            // Type 2 needs only to be bought, while type 5 must also be downloaded. For example, a
            // bought type 5 sound that is not yet downloaded falls to the else branch and opens
            // SoundContentActivity.
            String key = TextUtils.isEmpty(sound.name) ? sound.pkgName : sound.name;
            if (mBoughtSoundSet.contains(key) && ((sound.type == 5
                    && SoundManager.getInstance().isSoundDownloaded(sound)) || sound.type == 2)) {
                if (SetupWizardManager.getInstance().checkImeSetup(getContext())) {
                    SetupWizardManager.getInstance().showSetupDialog(getContext());
                    activityPos = position;
                    return;
                }

                SoundManager.applySound(sound);

                currentSound = sound;
                
                if (mSoundAdapter != null) {
                    mSoundAdapter.currentSound(currentSound);
                    mSoundAdapter.notifyDataSetChanged();
                }
                
                if (getActivity() == null) {
                    return;
                }
                startActivity(KeyboardSoundTryActivity.newIntent(getActivity()));
            } else {
                if (getActivity() == null) {
                    return;
                }
                // isVip depends on which click arrived: onItemClick passes false and
                // onVIPItemClick passes true.
                startActivity(SoundContentActivity.newIntent(getActivity(), sound, isVip));
            }
        }
    }

    /**
     * Replaces the bought set only when the stored JSON parses to a non-empty list. A null or
     * empty result keeps the previous contents, and a parse IOException is only printed.
     */
    private void readBoughtSounds() {
        Context context = AppContextHolder.getInstance().getAppContext();
        String soundJsonStr = PrefsStore.getStringOrDefault(context, "pref_local_bought_sounds", "");
        try {
            List<String> soundList = LoganSquare.parseList(soundJsonStr, String.class);
            if (null != soundList && !soundList.isEmpty()) {
                mBoughtSoundSet.clear();
                mBoughtSoundSet.addAll(soundList);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isFetchError() {
        return fetchError;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts each fragment instance with a fresh list before any fetch fills it.
        mSoundList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_sound, container, false);
        mUltimateRecyclerView = (UltimateRecyclerView) view.findViewById(R.id.recycler_view);
        llDownloadTips = (LinearLayout) view.findViewById(R.id.ll_download_tips);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter and clears the remembered selection.
        mUltimateRecyclerView.setAdapter(null);
        currentSound = null;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Returning to visible follows the same first-time rule as onResume.
        if (!hidden) {
            if (mIsTimeToUpdateSoundList) {
                updateSelectedSound();
            } else {
                mIsTimeToUpdateSoundList = true;
            }
        }
    }

    @Override
    public void onItemClick(SoundItemViewHolder holder, int position) {
        onSoundClick(position, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage messageEvent) {
        // Events that arrive after the fragment has left its activity are dropped.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // Re-reads the bought set so the next click sees purchases or removals made elsewhere.
        if (messageEvent.type == EventMessage.EventType.REFRESH_SOUND) {
            readBoughtSounds();
        }

        // Replays a parked click only once setup is reported complete. It goes through
        // onItemClick, so it always replays as a non-VIP click.
        if(activityPos >= 0){
            if(messageEvent.type == EventMessage.EventType.KEYBOARD_ACTIVED && !SetupWizardManager.isImeSetupIncomplete(getActivity())){
                onItemClick(null, activityPos);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsTimeToUpdateSoundList) {
            updateSelectedSound();
        } else {
            mIsTimeToUpdateSoundList = true;
        }
    }

    @Override
    public void onVIPItemClick(SoundItemViewHolder holder, int position) {
        if (!isAdded()) {
            return;
        }
        onSoundClick(position, true);
    }

    @Override
    public void onViewClick(SoundItemViewHolder holder, int position) {
        // Type 3 opens the store page for its pkgName, and any other type only shows the
        // cannot-delete toast. Positions outside the list are ignored.
        if (mSoundList != null && position < mSoundList.size()) {
            Sound sound = mSoundList.get(position);
            if (sound.type == 3) {
                AppVersionUtils.openStorePage(getContext(), sound.pkgName);
            } else {
                Toast.makeText(AppContextHolder.getInstance().getAppContext(), R.string.can_not_delete, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The download tips view is hidden.
        llDownloadTips.setVisibility(View.GONE);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.recycler_view_grid_layout_manager_sound_span_count));
        mUltimateRecyclerView.setLayoutManager(layoutManager);
        ItemSpan2Decoration itemSpan2Decoration = new ItemSpan2Decoration(view.getContext());
        mUltimateRecyclerView.getmRecyclerView().addItemDecoration(itemSpan2Decoration);
        // The progress view stays until setData reaches updateUI. Bought sounds are read before
        // fetch, so early clicks already see purchases.
        mSoundAdapter = new SoundFragmentAdapter(2);
        mSoundAdapter.setOnActionClickListener(this);

        mUltimateRecyclerView.setAdapter(mSoundAdapter);
        mUltimateRecyclerView.showProgress();
        readBoughtSounds();
        fetch();
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Orders the display as the first 2 free, the first 4 paid, the remaining free, then the
     * remaining paid. For example, free F1..F4 and paid P1..P6 become F1 F2 P1 P2 P3 P4 F3 F4 P5
     * P6. Lists shorter than the cut are added whole in their place. The subLists are views of the
     * inputs whose elements addAll copies into mSoundList.
     */
    private void setData(ArrayList<Sound> soundListFree, ArrayList<Sound> soundListPaid) {
        List<Sound> freeSounds = soundListFree;
        List<Sound> firstPaidSounds = soundListPaid;
        List<Sound> preInstallSounds = null;
        List<Sound> paidSounds = null;

        // Clearing first makes each call replace the whole display instead of appending to it.
        mSoundList.clear();
        if (soundListFree.size() > 2) {
            preInstallSounds = soundListFree.subList(2, soundListFree.size());
            freeSounds = soundListFree.subList(0, 2);
        }

        if (soundListPaid.size() > 4) {
            paidSounds = soundListPaid.subList(4, soundListPaid.size());
            firstPaidSounds = soundListPaid.subList(0, 4);
        }

        mSoundList.addAll(freeSounds);
        mSoundList.addAll(firstPaidSounds);

        if (preInstallSounds != null) {
            mSoundList.addAll(preInstallSounds);
        }

        if (paidSounds != null) {
            mSoundList.addAll(paidSounds);
        }

        updateUI();
    }

    private void updateSelectedSound() {
       if(mSoundAdapter != null){
           mSoundAdapter.updateCurrentSound(true);
       }
    }

    /**
     * An empty list shows a retry view whose button runs fetch again. Otherwise the adapter
     * receives the mSoundList instance itself.
     */
    private synchronized void updateUI() {
        if (mSoundList == null || mSoundList.size() == 0) {
            mUltimateRecyclerView.showEmptyView(getString(R.string.online_retry_btn), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fetch();
                }
            });
        } else {
            mSoundAdapter.setList(mSoundList);
        }
    }

    @Override
    public void setEditing(boolean isEdit) {
        // Editing mode is forwarded to the adapter and every item is redrawn.
        if (mSoundAdapter != null) {
            mSoundAdapter.setEditing(isEdit);
            mSoundAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the given text with the same retry-by-fetch button; nothing happens before the view
     * exists.
     */
    public void showEmptyText(String text) {
        if (mUltimateRecyclerView != null) {
            mUltimateRecyclerView.showEmptyView(text, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fetch();
                }
            });
        }
    }

    /**
     * The free/paid split is decided here from local order. Server sounds keep the vip_status they
     * arrive with and are merged later in onResult.
     */
    protected void fetch() {
        final SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
        ArrayList<Sound> localSoundArrays = soundService.querySoundsFromLocal();

        final ArrayList<Sound> soundList_paid = new ArrayList<>();
        final ArrayList<Sound> soundList_free = new ArrayList<>();

        // Theme sounds are appended after local ones, so getVisibleCount and the split below see
        // them too.
        localSoundArrays.addAll(SoundManager.getInstance().getThemeSounds());

        if (!localSoundArrays.isEmpty()) {
            int visibleCount = SoundManager.getInstance().getVisibleCount(localSoundArrays);
            for (int i = 0; i < localSoundArrays.size(); i++) {
                Sound sound = localSoundArrays.get(i);
                if (i < visibleCount) {
                    // vip_status is overwritten on the Sound objects themselves.
                    sound.vip_status = 0;
                    soundList_free.add(sound);
                } else {
                    sound.vip_status = 1;
                    soundList_paid.add(localSoundArrays.get(i));
                }
            }
        }

        // onLoaded and onResult each end in setData while the fragment is attached, which replaces
        // the progress view. onError only passes the disposable to addDisposable.
        soundService.querySoundsFromServer(new AdCallback<Sound>() {

            @Override
            public void onLoaded(ApiException2 apiException) {
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }
                fetchError = true;
                setData(soundList_free, soundList_paid);
            }

            @Override
            public void onError(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onResult(Sound result) {
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || !isAdded()) {
                    return;
                }

                if (result == null) {
                    fetchError = true;
                    setData(soundList_free, soundList_paid);
                    return;
                }

                // An empty server list shows local sounds only.
                if (result.sound_list == null || result.sound_list.isEmpty()) {
                    setData(soundList_free, soundList_paid);
                    return;
                }

                // Reversing first and then inserting at a fixed index keeps the server's order.
                // Free server sounds A, B, C with local L1 L2 L3 become L1 L2 A B C L3. Paid
                // server sounds inserted at 0 end up in front as A, B, C. With fewer than two
                // local free sounds the first ones are appended, so local L1 with server A, B
                // gives L1 B A.
                Collections.reverse(result.sound_list);
                for (Sound sound : result.sound_list) {
                    if (sound.vip_status == 0) {
                        if (soundList_free.size() > 1) {
                            soundList_free.add(2, sound);
                        } else {
                            soundList_free.add(sound);
                        }
                    } else {
                        soundList_paid.add(0, sound);
                    }
                }
                fetchError = false;
                setData(soundList_free, soundList_paid);
            }
        });
    }
}
