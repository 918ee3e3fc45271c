/*
 * Backs an emoji detail screen: the constructor reads an emoji or item from the launching Intent
 * and fetches the emoji by key, then publishes its preview, icon, name and an apply state through
 * LiveData. Network errors, empty responses and a blank key all go through onDataErrorState, which
 * keeps showing the Intent's emoji if one came in and flags dataError only when there is none.
 * setModelData is the one place that fills the display fields, and it ends by calling
 * setActionStatus, which compares the emoji's package name with the stored emoji style. The screen
 * then calls applyEmoji or startGooglePlay depending on that state, and onStop and onStart to
 * re-emit showAd.
 */
package com.bralerix.ui.viewmodel

import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.common.VipManager
import app.billing.TrackingSources
import app.emoji.EmojiPanelManager
import app.emoji.InputPreferences

import com.bralerix.model.app.Emoji
import com.bralerix.model.app.Item
import com.bralerix.model.app.ResultData
import com.bralerix.request.RequestManager
import com.bralerix.utils.DownloadHelper

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

import service.ServiceLocator
import service.ServiceType

import retrofit2.Call
import retrofit2.Response

import theme.apply.ThemeStoreState

import image.ImageResource

import base.AppContextHolder

/**
 * Expects the Intent extras "key_emoji" (a parcelable Emoji), "key_source" and "key_item" (a
 * parcelable Item); either of the two parcelables can supply the lookup key.
 */
class EmojiContentViewModel(val intent: Intent) : ViewModel() {

    private val _imageUrl = MutableLiveData<String>()
    val imageUrl: LiveData<String> = _imageUrl

    private val _imageResourceData = MutableLiveData<ImageResource.Resource>()
    val imageResourceData: LiveData<ImageResource.Resource> = _imageResourceData

    private val _dataError = MutableLiveData(false)
    val dataError: LiveData<Boolean> = _dataError

    private var _emojiStatus = MutableLiveData<ThemeStoreState>()
    var emojiStatus: LiveData<ThemeStoreState> = _emojiStatus

    private val _showAd = MutableLiveData<Boolean>()
    val showAd: LiveData<Boolean> = _showAd

    private val _iconUrl = MutableLiveData<String>()
    val iconUrl: LiveData<String> = _iconUrl

    private val _emojiName = MutableLiveData<String>()
    val emojiName: LiveData<String> = _emojiName

    private val _applyEmojiName = MutableLiveData<String>()
    val applyEmojiName: LiveData<String> = _applyEmojiName

    private val _gotoGPSuccess = MutableLiveData<Boolean>()
    val gotoGPSuccess: LiveData<Boolean> = _gotoGPSuccess

    /**
     * Starts as the Intent's emoji and is replaced by the fetched one on success; the display
     * fields and the apply state are all derived from it.
     */
    private var mEmoji: Emoji? = null
    private var mSource: String? = null
    /**
     * Stays false until the first onStop, so onStart does not re-emit showAd on the screen's first
     * start.
     */
    private var mIsEnableRefreshAd = false

    /**
     * The Intent's emoji key wins over the item's key. For example, an Intent with only an Item
     * keyed "abc" fetches "abc", while an Intent with neither an emoji nor a usable key sets
     * dataError to true at once.
     */
    init {
        _showAd.value = !VipManager.getInstance().isVip()
        mEmoji = intent.getParcelableExtra("key_emoji")
        mSource = intent.getStringExtra("key_source")
        val item = intent.getParcelableExtra<Item>("key_item")
        val key = mEmoji.let { if (it != null) it.key else item?.key }
        if (key.isNullOrBlank()) {
            onDataErrorState()
        } else {
            fetchEmoji(key)
        }
    }

    /**
     * Every failure path of the request (onError, onFailure, or a successful reply without data)
     * ends in onDataErrorState, so an emoji passed in the Intent is still displayed when the fetch
     * fails.
     */
    private fun fetchEmoji(key: String) {
        RequestManager.getInstance().kikaApi.getEmojiByKey(key)
            .enqueue(object : RequestManager.Callback<ResultData<Emoji>>() {
                override fun onError() {
                    super.onError()
                    onDataErrorState()
                }

                override fun onFailure(call: Call<ResultData<Emoji>?>, t: Throwable) {
                    super.onFailure(call, t)
                    onDataErrorState()
                }

                override fun success(
                    response: Response<ResultData<Emoji>?>,
                    data: ResultData<Emoji>?
                ) {
                    // A reply with a null body or a null data field is treated like a failure
                    // instead of clearing the current emoji.
                    if (data?.data == null) {
                        onDataErrorState()
                    } else {
                        mEmoji = data.data
                        setModelData()
                    }
                }
            })
    }

    /**
     * Falls back to the emoji already held so the screen keeps its content; dataError is set only
     * when there is nothing to show.
     */
    private fun onDataErrorState() {
        if (mEmoji != null) {
            setModelData()
        } else {
            _dataError.value = true
        }
    }

    /**
     * The order of checks matters: an emoji whose pkgName equals the stored style is APPLIED even
     * if its type is 1. Otherwise type 1 maps to APPLY and any other type (e.g. 3) maps to GP,
     * which leads to startGooglePlay. With no emoji, the state is left untouched.
     */
    private fun setActionStatus() {
        val emoji = mEmoji ?: return
        val styleName =
            (ServiceLocator.getService(ServiceType.SERVICE_SETTING) as InputPreferences).emojiStyle
        _emojiStatus.value =
            if (emoji.pkgName == styleName) ThemeStoreState.APPLIED
            else if (emoji.type == 1) ThemeStoreState.APPLY
            else ThemeStoreState.GP
    }

    /**
     * A detailIcon URL takes precedence, and a local or package resource is resolved only when it
     * is null, so the view has to observe both imageUrl and imageResourceData. The status is
     * refreshed even when mEmoji is null; setActionStatus then returns without a change.
     */
    private fun setModelData() {
        mEmoji?.let {
            it.detailIcon?.let { url ->
                _imageUrl.value = url
            } ?: kotlin.run {
                _imageResourceData.value = resolveImageResourceData()
            }
            _iconUrl.value = it.icon
            _emojiName.value = it.name
        }
        setActionStatus()
    }

    /**
     * Stores the emoji's package name as the emoji style and reloads the emoji panel before
     * recomputing the status, so setActionStatus compares against the new style; applyEmojiName
     * lets the view confirm which emoji was applied. Does nothing when no emoji is held.
     */
    fun applyEmoji() {
        mEmoji?.apply {
            (ServiceLocator.getService(ServiceType.SERVICE_SETTING) as InputPreferences).emojiStyle = pkgName
            (ServiceLocator.getService(ServiceType.SERVICE_EMOJI) as EmojiPanelManager).reload(true)
            setActionStatus()
            _applyEmojiName.value = name
        }
    }

    /**
     * After the screen returns from being stopped, this re-posts true to showAd so observers react
     * again. For a VIP user, showAd is false and nothing is posted.
     */
    fun onStart() {
        if (mIsEnableRefreshAd && showAd.value == true) {
            _showAd.value = true
        }
    }

    fun onStop() {
        if (!mIsEnableRefreshAd) mIsEnableRefreshAd = true
    }

    /**
     * Opens the store page for the emoji's url using the application context; when there is no
     * emoji, nothing is posted to gotoGPSuccess.
     */
    fun startGooglePlay() {
        val success = mEmoji?.let {
            DownloadHelper.openGooglePlay(
                AppContextHolder.getInstance().context,
                it.url, TrackingSources.DETAIL_DOWNLOAD_SOURCE
            )
        } ?: return
        _gotoGPSuccess.value = success
    }

    /**
     * Picks the local preview when there is no detailIcon URL. It returns the default share image
     * when there is no emoji or the emoji is a type 1 system style, the emoji package's own
     * drawable for type 3, and otherwise a drawable in this app named by emoji.icon.
     */
    private fun resolveImageResourceData(): ImageResource.Resource {
        val emoji = mEmoji
            ?: return ImageResource.Resource(
                AppContextHolder.getInstance().context.resources,
                R.drawable.img_share_emoji_default
            )

        if (emoji.type == 1 && InputPreferences.isSystemStyle(emoji.name)) {
            return ImageResource.Resource(
                AppContextHolder.getInstance().context.resources,
                R.drawable.img_share_emoji_default
            )
        } else if (emoji.type == 3) {
            // The preview image lives in the emoji package's own resources
            var resRemote =
                AppContextHolder.getInstance().context.resources
            var resIdRemote = 0
            try {
                resRemote =
                    AppContextHolder.getInstance().context
                        .createPackageContext(
                            emoji.pkgName,
                            Context.CONTEXT_IGNORE_SECURITY
                        )
                        .resources
                resIdRemote = resRemote
                    .getIdentifier(
                        "keyboard_preview_banner",
                        "drawable",
                        emoji.pkgName
                    )
                // "keyboard_preview_banner" is preferred; "keyboard_preview" is tried only when
                // the banner lookup returns 0.
                if (resIdRemote == 0) {
                    try {
                        resIdRemote = resRemote
                            .getIdentifier(
                                "keyboard_preview", "drawable", emoji.pkgName
                            )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                // resRemote still holds this app's resources here, because the package-context
                // assignment above did not complete, so this lookup searches this app's resources
                // under the emoji's package name.
                e.printStackTrace()
                try {
                    resIdRemote = resRemote.getIdentifier(
                        "keyboard_preview","drawable",
                        emoji.pkgName
                    )
                } catch (e1: Exception) {
                    e.printStackTrace()
                }
            }
            // Any path that ends without an id, e.g. a package with neither drawable, shows this
            // app's transparent drawable, so the id and the resources come from the same package.
            if (resIdRemote == 0) {
                resRemote = AppContextHolder.getInstance().context.resources
                resIdRemote = R.drawable.transparent
            }
            return ImageResource.Resource(resRemote, resIdRemote)
        } else {
            var localRes = AppContextHolder.getInstance().context.resources
            // Here emoji.icon is looked up as a drawable name in this app's package; an unknown
            // name gives 0 and falls back to the transparent drawable.
            var resId = localRes.getIdentifier(
                emoji.icon, "drawable",
                AppContextHolder.getInstance().context.packageName
            )
            if(resId == 0){
                localRes = AppContextHolder.getInstance().context.resources
                resId = R.drawable.transparent
            }
            return ImageResource.Resource(localRes, resId)
        }
    }
}
