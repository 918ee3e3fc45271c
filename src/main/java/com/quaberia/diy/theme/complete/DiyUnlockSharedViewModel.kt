/*
 * Manages the unlock step for a DIY keyboard theme: from a theme and its lock group it builds a
 * list of lockable parts (type codes 0 background, 1 button, 2 font, 3 effect, 4 sound) and
 * records unlocked codes as strings in unlockedArrays. setCurrentCustomTheme loads a default
 * bitmap on IO, then parseUnlockItems fills the list and posts a theme state. unlockByItem and
 * randomByItem each set one pending target and clear the other; onAdRewardResult or addRandomItem
 * then resolves that target. Each path ends in checkCanSaveThemeStatus, which posts savePartEvent
 * once every listed item counts as unlocked, and createPartIntent packages the result.
 */
package com.quaberia.diy.theme.complete

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope


import service.ServiceLocator
import service.ServiceType

import com.android.inputmethod.latin.FeedbackManager
import com.quaberia.diy.theme.complete.model.DiyCompleteTheme
import com.quaberia.diy.theme.complete.model.DiyThemeState
import com.quaberia.diy.theme.complete.model.DiyUnlockItem
import com.quaberia.diy.theme.create.model.DiyThemeLockGroup
import com.quaberia.diy.theme.create.model.getHasBgUnlockForVideo
import com.quaberia.diy.theme.create.model.getHasButtonUnlockForVideo
import com.quaberia.diy.theme.create.model.getHasEffectUnlockForVideo
import com.quaberia.diy.theme.create.model.getHasFontUnlockForVideo
import com.quaberia.diy.theme.create.model.getHasSoundUnlockForVideo
import com.quaberia.diy.theme.res.DiyResType
import com.bralerix.model.CustomTheme2

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import app.utils.ConsumableValue
import app.utils.joinSet
import app.utils.loadBitmapFromAssets
import app.emoji.InputPreferences

import app.diy.track.DiyResource
import app.diy.track.DiyTrackReporter

import app.keyboard.suggestion.EffectDispatcher

import app.tracking.UnlockType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import keysound.ClickLogger
import debug.DebugConfig
import com.bralerix.app.ui.subscribe.Subscribe2

/**
 * Item type codes 0 to 4 double as the string entries "0" to "4" of unlockedArrays, so any new
 * type must be handled in both places.
 */
class DiyUnlockSharedViewModel : ViewModel() {
    /**
     * Set by setCurrentCustomTheme, even to null; the random pickers and delete methods change its
     * theme in place.
     */
    private var completeTheme: DiyCompleteTheme? = null
    /**
     * Only waitUnlock and closeWaitUnlock write this flag, and only getHasWaitUnlock reads it;
     * nothing else in this class acts on it.
     */
    private var hasWaitUnlockTheme = false
    private var _hasWaitRandomAd = false

    /**
     * Replaced by new lists in parseUnlockItems and unlockedAllItems; other methods change items
     * in place and assign the same list again so observers are notified.
     */
    private val _unlockItems = MutableLiveData<List<DiyUnlockItem>>()
    val unlockItems: LiveData<List<DiyUnlockItem>>
        get() = _unlockItems

    private val _startDownloadEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val startDownloadEvent: LiveData<ConsumableValue<Boolean>>
        get() = _startDownloadEvent

    private val _downloadingProgress = MutableLiveData<Int>()
    val downloadingProgress: LiveData<Int>
        get() = _downloadingProgress

    private val _downloadFailed = MutableLiveData<Boolean>()
    val downloadFailed: LiveData<Boolean>
        get() = _downloadFailed

    private val _downloadSuccessful = MutableLiveData<Unit>()
    val downloadSuccessful: LiveData<Unit>
        get() = _downloadSuccessful

    private val _unlockByItemEvent = MutableLiveData<ConsumableValue<DiyUnlockItem>>()
    val unlockByItemEvent: LiveData<ConsumableValue<DiyUnlockItem>>
        get() = _unlockByItemEvent

    /**
     * Pair of type code and unlock result; setItemUnlockResult is its only writer.
     */
    private val _unlockedItemEvent = MutableLiveData<ConsumableValue<Pair<Int, Boolean>>>()
    val unlockedItemEvent: LiveData<ConsumableValue<Pair<Int, Boolean>>>
        get() = _unlockedItemEvent

    private val _applyResourceEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val applyResourceEvent: LiveData<ConsumableValue<Boolean>>
        get() = _applyResourceEvent

    private val _subscribeChangedEvent = MutableLiveData<Boolean>()
    val subscribeChangedEvent: LiveData<Boolean>
        get() = _subscribeChangedEvent

    /**
     * 用户点击订阅
     */
    private val _clickSubscribeEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val clickSubscribeEvent: LiveData<ConsumableValue<Boolean>>
        get() = _clickSubscribeEvent

    private val _savePartEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val savePartEvent: LiveData<ConsumableValue<Boolean>>
        get() = _savePartEvent

    /**
     * parseUnlockItems posts 1 when nothing is pending, 0 when items are pending with no random
     * slot, and 3 when at least one random slot is pending.
     */
    private val _themeStateEvent = MutableLiveData<DiyThemeState>()
    val themeStateEvent: LiveData<DiyThemeState>
        get() = _themeStateEvent

    /**
     * 随机资源的结果值
     */
    private val _randomItemResult = MutableLiveData<ConsumableValue<DiyUnlockItem>>()
    val randomItemResult: LiveData<ConsumableValue<DiyUnlockItem>>
        get() = _randomItemResult

    /**
     * Pair of type code and whether to show a spinner; the random pickers post true, and in this
     * class only randomResourceFailed posts false.
     */
    private val _itemLoading = MutableLiveData<ConsumableValue<Pair<Int, Boolean>>>()
    val itemLoading: LiveData<ConsumableValue<Pair<Int, Boolean>>>
        get() = _itemLoading

    /**
     * 主题发生变化
     */
    private val _themeChangeEvent = MutableLiveData<ConsumableValue<Boolean>>()
    val themeChangeEvent: LiveData<ConsumableValue<Boolean>>
        get() = _themeChangeEvent

    private val _randomByItemEvent = MutableLiveData<ConsumableValue<DiyUnlockItem>>()
    val randomByItemEvent: LiveData<ConsumableValue<DiyUnlockItem>>
        get() = _randomByItemEvent

    /**
     * 当前的解锁类型
     */
    var unlockType: UnlockType = UnlockType.AD

    /**
     * 当前的随机资源 item
     */
    var currentRandomItem: DiyUnlockItem? = null

    /**
     * 当前的解锁资源 item
     */
    var currentUnlockItem: DiyUnlockItem? = null

    /**
     * 已解锁的数组
     */
    val unlockedArrays = HashSet<String>()

    /**
     * 更新订阅状态发生变化
     */
    fun updateSubscribeChangedEvent() {
        // Runs before the event is posted, so observers already see the pruned list and the filled
        // unlockedArrays.
        unlockedAllItems()
        _subscribeChangedEvent.value = true
    }

    /**
     * 更新当前的主题的状态
     */
    fun updateThemeState(type: Int) {
        // The code is wrapped unchanged; parseUnlockItems passes 1, 0 or 3.
        _themeStateEvent.value = DiyThemeState(type)
    }

    fun updateProgress(progress: Int) {
        _downloadingProgress.value = progress
    }

    fun updateDownloadFailed() {
        _downloadFailed.value = true
    }

    fun updateDownloadSuccessful() {
        _downloadSuccessful.value = Unit
    }

    private fun sendSavePartEvent() {
        _savePartEvent.value = ConsumableValue(true)
    }

    fun onClickSubscribe() {
        _clickSubscribeEvent.value = ConsumableValue(true)
    }

    fun showOrHideItemLoading(type: Int, isShow: Boolean) {
        _itemLoading.value = ConsumableValue(type to isShow)
    }

    /**
     * Applies a reward to the item set by unlockByItem and does nothing when there is none. A
     * failed reward writes false into matching items, so a lost ad relocks them. currentUnlockItem
     * is not cleared here.
     */
    fun onAdRewardResult(hasReward: Boolean) {
        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "onAdRewardResult: hasReward = $hasReward , currentUnlockItem = ${currentUnlockItem}" +
                        " , unlockedArrays = ${unlockedArrays}"
            )
        }

        val unlockItem = currentUnlockItem ?: return
        if (hasReward) {
            // The code is stored as a string so it matches the "0" to "4" entries added elsewhere.
            unlockedArrays.add(unlockItem.type.toString())
        }
        setUnlockItemState(unlockItem.type, hasReward)
        // May close the random slots and post savePartEvent if every item now counts as unlocked.
        checkCanSaveThemeStatus()
    }

    /**
     * Dispatches the item set by randomByItem by type. Type 0 and unknown codes match no branch,
     * so nothing runs and no spinner is shown.
     */
    fun addRandomItem() {
        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "addRandomItem: currentRandomItem: $currentRandomItem"
            )
        }
        val randomItem = currentRandomItem ?: return
        when (randomItem.type) {
            1 -> {
                randomButton(randomItem)
            }
            2 -> {
                randomFont(randomItem)
            }

            3 -> {
                randomEffect(randomItem)
            }

            4 -> {
                randomSound(randomItem)
            }
        }
    }

    /**
     * With an empty list, hasUnlockAllItem compares 0 with 0 and returns true.
     */
    private fun parseThemeFailed() {
        _unlockItems.value = emptyList()
    }

    fun applyResourceEvent() {
        _applyResourceEvent.value = ConsumableValue(true)
    }

    val diyComplete: DiyCompleteTheme?
        get() = completeTheme

    val customTheme2: CustomTheme2?
        get() = completeTheme?.theme

    /**
     * 设置当前的 diy 主题
     */
    fun setCurrentCustomTheme(context: Context, diyTheme: DiyCompleteTheme?) {
        // Assigned before the null checks, so a null argument also clears any previous theme.
        completeTheme = diyTheme
        if (diyTheme == null) {
            parseThemeFailed()
            return
        }

        val customTheme = diyTheme.theme
        if (customTheme == null) {
            parseThemeFailed()
            return
        }

        val scope = viewModelScope
        // The work runs on viewModelScope, so it is cancelled with the view model. Only the bitmap
        // load moves to IO; parsing and reporting run on the main dispatcher, where the LiveData
        // values are set.
        scope.launch {
            //获取默认自定义主题的背景
            val bitmap = getDefaultCustomBitmap(context)
            // Writes through completeTheme, not diyTheme, so if a newer theme was set while
            // loading, the bitmap lands on the newer one.
            completeTheme?.defaultImageBitmap = bitmap

            parseUnlockItems(customTheme, diyTheme.lockGroup)
            // Must follow parseUnlockItems because the report reads _unlockItems.value.
            reportUnlockPageShow()
        }
    }

    /**
     * Loads one fixed asset and returns the nullable result of loadBitmapFromAssets.
     */
    private suspend fun getDefaultCustomBitmap(context: Context): Bitmap? {
        return withContext(Dispatchers.IO) {
            loadBitmapFromAssets(
                context,
                "images/theme/custom_background_1.webp"
            )
        }
    }

    /**
     * For each type, either adds a pending item or puts the code straight into unlockedArrays. The
     * set is never cleared here, so codes from an earlier call remain.
     */
    private fun parseUnlockItems(
        theme: CustomTheme2,
        lockGroup: DiyThemeLockGroup?
    ) {
        // 默认状态；只有存在待解锁项时才会改为 0 或 3
        var tempActionState = 1
        val itemsList = mutableListOf<DiyUnlockItem>()
        val isSubscribe = Subscribe2.isSubscribed()

        val bgUrl = theme.downloadUrl
        // The background is locked only when the user is not subscribed, the URL is non-empty and
        // the lock group requires a video unlock.
        if (!isSubscribe && !bgUrl.isNullOrEmpty() && lockGroup.getHasBgUnlockForVideo()) {
            val unlockItem = DiyUnlockItem(0, bgUrl)
            itemsList.add(unlockItem)
        } else {
            unlockedArrays.add("0")
        }

        // 是否有解锁位置的按钮
        if (!isSubscribe && lockGroup.getHasButtonUnlockForVideo()) {
            // There are three button cases: isDefaultButtonStyle shows a local drawable; a theme
            // without a default style shows completeTheme's thumbnail; otherwise the item becomes
            // a random slot.
            if (theme.isDefaultButtonStyle) {
                val unlockItem = DiyUnlockItem(1, "")
                unlockItem.localImageRes = R.drawable.ic_diy_generic_border_normal
                itemsList.add(unlockItem)
            } else if (!theme.hasDefaultButtonStyle()) {
                // Falls back to an empty URL when there is no thumbnail.
                var buttonUrl = completeTheme?.buttonThumbUrl ?: ""

                val unlockItem = DiyUnlockItem(1, buttonUrl)
                itemsList.add(unlockItem)
            } else {
                val unlockItem = DiyUnlockItem(1, "")
                unlockItem.hasRandom = true
                itemsList.add(unlockItem)
            }
        } else {
            unlockedArrays.add("1")
        }

        if (!isSubscribe && lockGroup.getHasFontUnlockForVideo()) {
            // A non-default font carries its preview URL and font info; a default font becomes a
            // random slot.
            if (!theme.hasDefaultFontStyle()) {
                val font = theme.font?.font

                val unlockItem =
                    DiyUnlockItem(2, font?.previewUrl ?: "")
                unlockItem.fontInfo = theme.font

                itemsList.add(unlockItem)
            } else {
                val unlockItem = DiyUnlockItem(2, "")
                unlockItem.hasRandom = true

                itemsList.add(unlockItem)
            }
        } else {
            unlockedArrays.add("2")
        }

        // When effects are disabled, type 3 is neither listed nor added to unlockedArrays here.
        if (EffectDispatcher.isEnabled()) {
            if (!isSubscribe && lockGroup.getHasEffectUnlockForVideo()) {
                if (!theme.hasDefaultButtonEffectStyle()) {
                    val previewIcon = theme.buttonEffect?.previewIcon

                    itemsList.add(
                        DiyUnlockItem(
                            3,
                            previewIcon ?: ""
                        )
                    )
                } else {
                    val item = DiyUnlockItem(3, "")
                    item.hasRandom = true
                    itemsList.add(item)
                }
            } else {
                unlockedArrays.add("3")
            }
        }

        if (!isSubscribe && lockGroup.getHasSoundUnlockForVideo()) {
            var soundRes = ""
            // Because of == false, a null sound also goes to the random branch, as does a sound
            // that reports a free sound.
            if (theme.sound?.hasFreeSound() == false) {
                soundRes = theme.sound?.preview ?: ""

                val unlockItem =
                    DiyUnlockItem(4, soundRes)
                unlockItem.sound = theme.sound

                itemsList.add(unlockItem)
            } else {
                val item = DiyUnlockItem(4, "")
                item.hasRandom = true

                itemsList.add(item)
            }
        } else {
            unlockedArrays.add("4")
        }

        if (isSubscribe) {
            itemsList.forEach { item ->
                item.hasUnlocked = true
                unlockedArrays.add(item.type.toString())
            }
        } else if (itemsList.isEmpty()) {
            unlockedArrays.add("0")
            unlockedArrays.add("1")
            unlockedArrays.add("2")
            unlockedArrays.add("3")
            unlockedArrays.add("4")
        } else {
            // Example: a random font slot plus a real sound item gives size 1 and state 3; a
            // background plus a button thumbnail gives size 0 and state 0.
            val size = itemsList.filter {
                it.hasRandom
            }.size

            tempActionState = if (size > 0) {
                3
            } else {
                0
            }
        }
        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "parseUnlockItems: isSubscribe: $isSubscribe, items.size = ${itemsList.size}" +
                        " , actionState = $tempActionState"
            )

            Log.i(
                TAG,
                "parseUnlockItems: unlockedArrays = $unlockedArrays"
            )
        }
        // The list is published before the state, so state observers can read the current items.
        _unlockItems.value = itemsList

        updateThemeState(tempActionState)
    }

    /**
     * Shows the item's spinner and fetches a random button. A null result goes to
     * randomResourceFailed. The border changes only when both the theme and the info exist, but
     * the success path runs either way.
     */
    private fun randomButton(item: DiyUnlockItem) {
        showOrHideItemLoading(item.type, true)
        viewModelScope.launch {
            val buttonRandomResult = DiyResource.randomButton()
            if (buttonRandomResult == null) {
                if (DebugConfig.isDebug) {
                    Log.e(
                        TAG,
                        "randomButton: result failed "
                    )
                }
                randomResourceFailed(item)
                return@launch
            }
            val customTheme2 = completeTheme?.theme
            val buttonInfo = buttonRandomResult.info
            if (customTheme2 != null && buttonInfo != null) {
                customTheme2.keyBorderOpacity = buttonRandomResult.keyBorderOpacity
                customTheme2.setKeyBorderStyle(buttonRandomResult.keyBorderStyle, buttonInfo)
            }
            val newItem =
                DiyUnlockItem(item.type, buttonRandomResult.buttonThumbUrl)
            // Keeping hasRandom leaves this a random slot, and hasRandomSuccess lets
            // getUnlockedItemSize count it.
            newItem.hasRandom = item.hasRandom
            newItem.hasRandomSuccess = true

            // Marks the button unlocked even when no theme was there to change.
            unlockedArrays.add("1")

            // 随机成功
            changeRandomItem(newItem)
        }
    }

    /**
     * Same flow as randomButton: the fetched font info replaces the theme font and is copied onto
     * the new item.
     */
    private fun randomFont(item: DiyUnlockItem) {
        showOrHideItemLoading(item.type, true)
        viewModelScope.launch {
            val fontRandomResult = DiyResource.randomFont()
            if (fontRandomResult == null) {
                if (DebugConfig.isDebug) {
                    Log.e(
                        TAG,
                        "randomFont: result failed "
                    )
                }
                randomResourceFailed(item)
                return@launch
            }

            val customTheme2 = completeTheme?.theme
            customTheme2?.font = fontRandomResult.info

            val newItem =
                DiyUnlockItem(item.type, fontRandomResult.info.font?.previewUrl ?: "")
            newItem.fontInfo = fontRandomResult.info
            newItem.hasRandom = item.hasRandom
            newItem.hasRandomSuccess = true
            unlockedArrays.add("2")
            // 随机成功
            changeRandomItem(newItem)
        }
    }

    /**
     * Same flow for button effects: the whole result is stored as the theme's buttonEffect.
     */
    private fun randomEffect(item: DiyUnlockItem) {
        showOrHideItemLoading(item.type, true)
        viewModelScope.launch {
            val randomResult = DiyResource.randomEffect()
            if (randomResult == null) {
                if (DebugConfig.isDebug) {
                    Log.e(
                        TAG,
                        "randomEffect: result failed "
                    )
                }
                randomResourceFailed(item)
                return@launch
            }

            val customTheme2 = completeTheme?.theme
            customTheme2?.buttonEffect = randomResult
            val newItem = DiyUnlockItem(item.type, randomResult.previewIcon ?: "")
            newItem.hasRandom = item.hasRandom
            newItem.hasRandomSuccess = true
            unlockedArrays.add("3")
            // 随机成功
            changeRandomItem(newItem)
        }
    }

    /**
     * Same flow for sounds; ClickLogger is updated only when a theme exists.
     */
    private fun randomSound(item: DiyUnlockItem) {
        showOrHideItemLoading(item.type, true)
        viewModelScope.launch {
            val sound = DiyResource.randomSound()
            if (sound == null) {
                if (DebugConfig.isDebug) {
                    Log.e(
                        TAG,
                        "randomSound: result failed "
                    )
                }
                randomResourceFailed(item)
                return@launch
            }

            val customTheme2 = completeTheme?.theme
            customTheme2?.let {
                it.sound = sound
                ClickLogger.getInstance().updateSound(sound)
            }

            val newItem = DiyUnlockItem(item.type, sound.preview ?: "")
            newItem.sound = sound
            newItem.hasRandom = item.hasRandom
            newItem.hasRandomSuccess = true
            unlockedArrays.add("4")
            // 随机成功
            changeRandomItem(newItem)
        }
    }

    /**
     * 随机成功
     */
    private fun changeRandomItem(item: DiyUnlockItem) {
        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "changeRandomItem: item: $item"
            )
        }
        _randomItemResult.value = ConsumableValue(item)
        releaseCurrentUnlockItem()
        notifyThemeChange()
        checkCanSaveThemeStatus()
    }

    /**
     * On failure only the spinner and the random target are reset; unlockedArrays and the list
     * stay as they were.
     */
    private fun randomResourceFailed(item: DiyUnlockItem) {
        showOrHideItemLoading(item.type, false)
        releaseCurrentUnlockItem()
    }

    private fun notifyThemeChange() {
        _themeChangeEvent.value = ConsumableValue(true)
    }

    /**
     * True once any code is present; for example, a subscribed user has every code, so this
     * returns true.
     */
    fun hasCanSaveTheme(): Boolean {
        return unlockedArrays.isNotEmpty()
    }

    /**
     * Only the random target is cleared; currentUnlockItem stays for a later ad result.
     */
    private fun releaseCurrentUnlockItem() {
        currentRandomItem = null
    }

    /**
     * Updates every item with this type in place without posting the list again; it does nothing
     * when the list is null.
     */
    private fun setUnlockItemState(type: Int, isUnlocked: Boolean) {
        val itemsList = _unlockItems.value ?: return
        itemsList.forEach { item ->
            if (item.type == type) {
                item.hasUnlocked = isUnlocked
            }
        }
    }

    /**
     * Builds a name string for tracking. Example: a random button slot then a font item gives the
     * random button name, "_", then the font name. An empty or null list reports an empty string.
     */
    private fun reportUnlockPageShow() {
        val resBuilder = StringBuilder()
        _unlockItems.value?.forEachIndexed { index, unlockItem ->
            if (unlockItem.hasRandom) {
                resBuilder.append(DiyResType.getRandomTypeName(unlockItem.type))
            } else {
                resBuilder.append(DiyResType.getTypeName(unlockItem.type))
            }
            // Elvis binds tighter than !=, so this compares index with lastIndex (or 0) and puts
            // separators only between entries.
            if (index != _unlockItems.value?.lastIndex ?: 0) {
                resBuilder.append("_")
            }
        }
        DiyTrackReporter.reportUnlockShow(resBuilder.toString())
    }

    fun waitUnlock() {
        hasWaitUnlockTheme = true
    }

    fun waitRandomAd() {
        _hasWaitRandomAd = true
    }

    /**
     * Makes the item the target of the next onAdRewardResult and drops any pending random target.
     */
    fun unlockByItem(item: DiyUnlockItem) {
        currentUnlockItem = item
        currentRandomItem = null
        _unlockByItemEvent.value = ConsumableValue(item)
    }

    /**
     * 删除随机资源
     */
    fun deleteRandomItem(item: DiyUnlockItem) {
        when (item.type) {
            2 -> {
                deleteRandomFont()
            }
            1 -> {
                deleteRandomButton()
            }
            3 -> {
                deleteRandomEffect()
            }
            4 -> {
                deleteRandomSound()
            }
        }

        if (DebugConfig.isDebug) {
            Log.i(
                TAG,
                "deleteRandomItem: item: $item"
            )
        }
    }

    private fun deleteRandomButton() {
        val customTheme2 = completeTheme?.theme
        customTheme2?.setDefaultButtonStyle()
        val item = DiyUnlockItem(1, "")
        item.hasRandom = true
        item.hasRandomSuccess = false

        // Removing the code can make hasCanSaveTheme false again.
        unlockedArrays.remove("1")
        // changeRandomItem then checks for save; this slot has hasRandomSuccess false, so it does
        // not count as unlocked.
        changeRandomItem(item)
    }

    private fun deleteRandomFont() {
        val customTheme2 = completeTheme?.theme
        customTheme2?.setDefaultFontStyle()
        val item = DiyUnlockItem(2, "")
        item.fontInfo = null
        item.hasRandom = true
        item.hasRandomSuccess = false

        unlockedArrays.remove("2")
        changeRandomItem(item)
    }

    private fun deleteRandomEffect() {
        val customTheme2 = completeTheme?.theme
        customTheme2?.setDefaultButtonEffectStyle()
        val item = DiyUnlockItem(3, "")
        item.hasRandom = true
        item.hasRandomSuccess = false

        unlockedArrays.remove("3")
        changeRandomItem(item)
    }

    private fun deleteRandomSound() {
        val customTheme2 = completeTheme?.theme
        customTheme2?.setDefaultSoundStyle()

        // The as cast throws ClassCastException if the service is not InputPreferences. Key sound
        // is then cleared and the sound setting turned off.
        val service = ServiceLocator.getService(ServiceType.SERVICE_SETTING) as InputPreferences
        FeedbackManager.getInstance().setKeySound(null)
        service.setSoundOn(false)
        val item = DiyUnlockItem(4, "")
        item.sound = null
        item.hasRandom = true
        item.hasRandomSuccess = false

        unlockedArrays.remove("4")
        changeRandomItem(item)
    }

    /**
     * Counts items unlocked by ad or subscription or filled by a successful random pick; an item
     * with both flags counts once.
     */
    private fun getUnlockedItemSize(): Int {
        var unlockItemSize = 0
        _unlockItems.value?.forEach {
            if (it.hasUnlocked || it.hasRandomSuccess) {
                unlockItemSize++
            }
        }
        return unlockItemSize
    }

    /**
     * A null list gives false. Example: three items with two counted gives 3 != 2, so false.
     */
    fun hasUnlockAllItem(): Boolean {
        val itemSize: Int = _unlockItems.value?.size ?: return false
        val itemUnlockSize: Int = getUnlockedItemSize()

        if (DebugConfig.isDebug) {
            Log.i(TAG, "hasUnlockAllItem: itemSize: $itemSize, itemUnlockSize: $itemUnlockSize, unlockedSize: ${getUnlockedSize()}")
        }
        return itemSize == itemUnlockSize
    }

    /**
     * Turns every random slot into a plain unlocked item, then assigns the same list again to
     * notify observers.
     */
    private fun closeAllRandomItems() {
        _unlockItems.value?.let { itemsList ->
            itemsList.forEach { item ->
                if (item.hasRandom) {
                    item.hasRandom = false
                    item.hasUnlocked = true
                }
            }

            _unlockItems.value = itemsList
        }
    }

    /**
     * Builds a fresh DiyCompleteTheme to hand over. unlockedArrays is passed to joinSet with ",";
     * HashSet iteration order is not fixed, so the code order in the string can vary.
     */
    fun createPartIntent(context: Context): Intent {
        val theme = DiyCompleteTheme()
        theme.theme = completeTheme?.theme
        theme.unlockedTypes = unlockedArrays.joinSet(",")
        // Each call creates these bitmaps from completeTheme again; they are null when there is no
        // theme.
        theme.imageBitmap = completeTheme?.createImageBitmap()
        theme.adjustImageBitmap = completeTheme?.createAdjustImageBitmap()
        theme.defaultImageBitmap = completeTheme?.defaultImageBitmap
        return DiyPartSaveActivity.createIntent(context, theme)
    }

    fun getHasWaitUnlock(): Boolean {
        return hasWaitUnlockTheme
    }

    fun getHasWaitRandomAd(): Boolean = _hasWaitRandomAd

    fun getUnlockedSize(): Int = unlockedArrays.size

    /**
     * Mirrors unlockByItem: the item becomes the target of addRandomItem, and any ad target is
     * dropped.
     */
    fun randomByItem(item: DiyUnlockItem) {
        currentRandomItem = item
        currentUnlockItem = null
        _randomByItemEvent.value = ConsumableValue(item)
    }

    /**
     * Drops random slots that never succeeded and marks the rest unlocked. Example: background, a
     * failed random font and a filled random sound gives background and sound, adding "0" and "4"
     * but not "2".
     */
    private fun unlockedAllItems() {
        _unlockItems.value?.let { itemsList ->
            val newItemsList = ArrayList<DiyUnlockItem>()
            itemsList.forEach { item ->
                if (item.hasRandom && !item.hasRandomSuccess) {
                    return@forEach
                }
                item.hasRandom = false
                item.hasUnlocked = true
                unlockedArrays.add(item.type.toString())
                newItemsList.add(item)
            }
            _unlockItems.value = newItemsList
        }
    }

    fun sendStartDownload() {
        _startDownloadEvent.value = ConsumableValue(true)
    }

    /**
     * Clears every spinner flag and assigns the same list again so observers redraw.
     */
    fun clearAllItemLoading() {
        _unlockItems.value?.let { itemsList ->
            itemsList.forEach { item ->
                item.hasLoading = false
            }
            _unlockItems.value = itemsList
        }
    }

    fun closeWaitRandomAd() {
        _hasWaitRandomAd = false
    }

    fun closeWaitUnlock() {
        hasWaitUnlockTheme = false
    }

    /**
     * Clears spinners and disables unlocking for items still locked; unlocked items keep
     * enabledUnlock unchanged.
     */
    fun closeAllEnabledItemUnlock() {
        _unlockItems.value?.let { itemsList ->
            itemsList.forEach { item ->
                item.hasLoading = false
                if (!item.hasUnlocked) {
                    item.enabledUnlock = false
                }
            }
            _unlockItems.value = itemsList
        }
    }

    /**
     * The only place savePartEvent is sent; random slots are closed first so the list shows the
     * final state.
     */
    private fun checkCanSaveThemeStatus() {
        if (hasUnlockAllItem()) {
            closeAllRandomItems()
            sendSavePartEvent()
        }
    }

    /**
     * Only wraps and posts the pair; it changes no item or set.
     */
    fun setItemUnlockResult(type: Int, result: Boolean) {
        _unlockedItemEvent.value = ConsumableValue(type to result)
    }

    companion object {
        private const val TAG = "DiyUnlockSharedViewMode"
    }
}
