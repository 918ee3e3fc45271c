/*
 * Shows at most one keyboard resource banner per call, chosen from a JSON config of hour ranges
 * and banner type ids. showResourceBannerModule skips subscribers and certain editors, then on the
 * main scope loads the config, finds an hour range containing the current time and checks a
 * per-range timestamp preference so each range fires at most once per day. It then drops the type
 * ids already shown today, picks one at random, broadcasts it, and stores both the range timestamp
 * and today's shown list in preferences.
 */
package com.bralerix.inputmethod.keyboard.helper

import android.content.Intent
import app.keyboard.suggestion.InputBoardHelper
import com.android.inputmethod.latin.LatinIME
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R
import base.AppContextHolder
import input.InputManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.modules.ModuleType
import utils.RawResourceReader
import app.graphics.RemoteConfig as ConfigStore
import utils.DateChecker
import app.graphics.PrefsStore

/**
 * Helper for displaying resource banners
 */
object BannerHelper : CoroutineScope by MainScope() {

    /**
     * Null fields are written out too when local records are saved.
     */
    private val gson: Gson by lazy {
        GsonBuilder().serializeNulls().create()
    }

    /**
     * A missing key reads as 0, which never falls on today, so an unseen range counts as not yet
     * shown.
     */
    private fun readLongPref(key: String): Long {
        return PrefsStore.getLongOrDefault(AppContextHolder.instance.context, key, 0)
    }

    private fun saveTimePref(key: String) {
        PrefsStore.putLong(AppContextHolder.instance.context, key, System.currentTimeMillis())
    }


    /**
     * The remote string wins, and a blank remote value falls back to the bundled raw resource;
     * unparsable JSON yields null, which stops the caller.
     */
    private suspend fun getResourceConfig(): ResourceBannerConfig? = withContext(Dispatchers.IO) {
        var jsonContent: String? = ConfigStore.getInstance().getString("keyboard_banner_time")

        if (jsonContent.isNullOrBlank()) {
            jsonContent = RawResourceReader.read(
                AppContextHolder.instance.context,
                R.raw.keyboard_banner_time
            )
        }

        if (jsonContent.isNullOrEmpty()) return@withContext null

        return@withContext try {
            gson.fromJson(jsonContent, ResourceBannerConfig::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * Returns the record whose yyyyMMdd date is today, or a new empty one, so callers can always
     * append to its typeList.
     */
    private suspend fun getTodayLocalResourceData(): LocalResourceData = withContext(Dispatchers.IO) {
        val todayStr = SimpleDateFormat("yyyyMMdd").format(Date())
        val jsonContent = PrefsStore.getString(AppContextHolder.instance.context, "sp_resource_display")

        val localList: List<LocalResourceData> = if (jsonContent.isNullOrEmpty()) {
            emptyList()
        } else {
            try {

                val type = object : TypeToken<List<LocalResourceData>>() {}.type
                // A JSON literal null makes the non-null assertion throw, and the catch below
                // turns that into an empty list.
                gson.fromJson<List<LocalResourceData>>(jsonContent, type)!!
            } catch (e: Exception) {
                emptyList<LocalResourceData>()
            }
        }

        return@withContext localList.find { it.date == todayStr } ?: LocalResourceData(todayStr, ArrayList())
    }


    /**
     * Writes a one-element list, so records of earlier days are replaced.
     */
    private suspend fun saveLocalResourceData(data: LocalResourceData): Unit = withContext(Dispatchers.IO) {
        val type = object : TypeToken<List<LocalResourceData>>() {}.type
        val jsonString = gson.toJson(mutableListOf(data), type)
        PrefsStore.putString(AppContextHolder.instance.context, "sp_resource_display", jsonString)
    }


    /**
     * The type id travels in the "target_value" extra of the intent handed to InputBoardHelper.
     */
    private fun broadcastBannerTarget(target: Int) {
        val moduleType = ModuleType.EXTRA_RESOURCE_BANNER
        val intent = Intent().apply {
            putExtra("target_value", target)
        }
        InputBoardHelper.showBoard(moduleType, intent)
    }


    fun showResourceBannerModule() {

        val editorInfo = InputManager.getInstance().editorInfo
        if (SubscribeManager.isSubscribed() || editorInfo?.packageName == LatinIME.getInstance()?.packageName) {

            return
        }
        launch {

            val config = fetchConfigOrNull() ?: return@launch
            val timeRanges = config.timeList ?: return@launch

            timeRanges.forEach { range ->

                val currentTime = Calendar.getInstance()
                // These calendars keep today's date and the current milliseconds, changing only
                // hour, minute and second.
                val startTime = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, range.startHour)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                }
                // Hour 24 rolls over to next midnight, so a 20–24 range spans 20:00 today to 00:00
                // tomorrow and 22:30 falls inside.
                val endTime = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, minOf(range.endHour, 24))
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                }


                if (currentTime.after(startTime) && currentTime.before(endTime)) {
                    // Hours are joined without a separator, e.g. range 8–12 gives
                    // "sp_resource_banner_812".
                    val spKey = "sp_resource_banner_" + range.startHour + range.endHour
                    val lastShowTime = readLongPref(spKey)

                    if (!DateChecker.isSameDay(Date(), Date(lastShowTime))) {
                        val todayRecord = getTodayLocalResourceData()
                        // Mutates the freshly parsed config so only ids not yet shown today remain
                        // for the random pick.
                        config.typeList?.removeAll(todayRecord.typeList)
                        // Nothing left to show in this slot: try the next one
                        val validResource = config.typeList?.randomOrNull() ?: return@forEach

                        broadcastBannerTarget(validResource)
                        // Both the range timestamp and today's list are written only after the
                        // broadcast, so a range with no ids left is retried on a later call.
                        saveTimePref(spKey)
                        todayRecord.typeList.add(validResource)
                        saveLocalResourceData(todayRecord)
                        // At most one banner per call
                        return@launch
                    }
                }
            }
        }
    }

    private suspend fun fetchConfigOrNull(): ResourceBannerConfig? = getResourceConfig()
}
