/*
 * Installs custom icon items as home-screen shortcuts, either one at a time or from a queued
 * batch, and reports the ones counted as installed through a SharedFlow and a LiveData of
 * ConsumableValue. Each install downloads the icon image, decodes it to a bitmap, builds a
 * shortcut id from package name, display name and url, and adds the shortcut unless one with that
 * id already exists. Below Android O icons are counted right away. On O and up, a hasShortcut
 * check after TIMEOUT_MILLIS decides what to emit on showIconPermission. The host screen must call
 * onPause and onResume, because they infer whether a system add-shortcut dialog took focus,
 * re-check the pending icon and advance the batch. successIcons, addIconList and
 * lastIconDataToInstall are shared by all these paths and by the coroutines on viewModelScope.
 */
package com.bralerix.app.detail.icon

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.utils.ConsumableValue
import com.kk.shortcut.ShortcutManager
import com.bralerix.app.data.model.icon.AppInfo
import com.bralerix.app.detail.icon.diy.data.DiyIconItem
import com.bralerix.zallerio.ZalleRioManager
import debug.DebugConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.util.Locale
import wallpaper.downloadFile

/**
 * Extends AndroidViewModel so getApplication can supply the context that downloadFile needs.
 */
class IconInstallViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Icons counted as installed in the current run; it is cleared by installAllShortCut and the
     * public installShortcut. The same mutable list object is passed to every emit and
     * ConsumableValue, so a receiver holding it sees later additions.
     */
    private val successIcons = ArrayList<DiyIconItem>()
    /**
     * True from onResume until the next onPause; onPause reads it on the special manufacturers.
     */
    private var onResume = false
    /**
     * Icon whose install started but has not been counted yet. onPause treats a non-null value as
     * a sign that a dialog caused the pause, and onResume re-checks this icon.
     */
    @Volatile
    private var lastIconDataToInstall: DiyIconItem? = null
    private var installIconSuccess = false
    /**
     * Set to true by the caller before it opens the permission screen. onPause then resets the
     * prompt state instead of guessing at a dialog, and onResume clears the flag again.
     */
    var startPermissionActivity = false
    /**
     * Default MutableSharedFlow has no replay and no buffer, so emit suspends until current
     * collectors take the value, and a value emitted with no collector is lost.
     */
    private val _installSuccess = MutableSharedFlow<List<DiyIconItem>>()
    val installSuccess = _installSuccess.asSharedFlow()
    /**
     * The value is wrapped in ConsumableValue so that one emission is handled once, even after the
     * observer is attached again.
     */
    private val _successEvent = MutableLiveData<ConsumableValue<List<DiyIconItem>>>()
    val successEvent: LiveData<ConsumableValue<List<DiyIconItem>>> = _successEvent

    /**
     * Set in onPause when a pending icon or a queued batch suggests the system add-shortcut dialog
     * caused the pause; a true value turns the permission emission into false, and onResume resets
     * it.
     */
    private var addDialogShowing = false
    /**
     * Receives true when the permission prompt should be shown and false when it should not; the
     * getter wraps the same underlying flow on each access.
     */
    private val _showIconPermission = MutableSharedFlow<Boolean>()
    val showIconPermission: SharedFlow<Boolean>
        get() = _showIconPermission.asSharedFlow()

    /**
     * Gate on whether anything is emitted on showIconPermission at all; onPause flips it according
     * to addDialogShowing.
     */
    private var showIconPermissionDialog = true

    /**
     * Job of the latest per-icon install; on O and up the batch check joins it before waiting and
     * re-checking.
     */
    private var lastInstallJob: Job? = null

    /**
     * The same name feeds both buildShortcutId and addShortcut, so a later hasShortcut lookup
     * matches the shortcut that was added. The !! throws if formatHint returns null.
     */
    private fun getZalleRioAppName(icon: DiyIconItem, appInfo: AppInfo): String {
        if (icon.zalleRio != null) {
            return ZalleRioManager.getInstance().formatHint(
                appInfo.appName,
                icon.zalleRio
            )!!
        }
        return appInfo.appName
    }

    /**
     * Lowercases Build.MANUFACTURER and compares it with two names. On those devices the per-icon
     * delayed check is skipped and onResume layer 2 emits the permission result instead.
     */
    private fun isSpecialManufacturer(): Boolean {
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.getDefault())
        return manufacturer == "xiaomi" ||
                manufacturer == "vivo"
    }

    /**
     * Installs one icon: shortcuts that already exist go to onShortCutInstalled, and for a single
     * install the same follow-up checks run as in the three-argument installShortcut.
     */
    private fun installForShortcut(
        context: Context,
        icon: DiyIconItem,
        isInstallAll: Boolean
    ) {
        val appInfo = icon.icon.appInfo
        if (appInfo == null) {
            Log.w(TAG, "installForShortcut: appInfo is null")
            return
        }
        this.lastIconDataToInstall = icon
        val imgUrl = icon.icon.url
        if (imgUrl.isNullOrEmpty()) {
            Log.w(TAG, "installForShortcut: imgUrl is empty")
            return
        }
        if (DebugConfig.debug) {
            Log.i(
                TAG, "installForShortcut: isInstallAll: $isInstallAll, " +
                        "imgUrl: $imgUrl, item: $icon"
            )
        }
        // A failed download or an image that cannot be decoded ends the coroutine quietly, with
        // nothing counted.
        viewModelScope.launch(block = {
            var file = downloadFile(imgUrl, getApplication<Application>()) ?: return@launch
            val bitmap =
                BitmapFactory.decodeFile(file.path) ?: return@launch

            val shortcutManager = ShortcutManager
            val shortcutId = shortcutManager.buildShortcutId(
                appInfo.activityInfo.packageName,
                getZalleRioAppName(icon, appInfo), imgUrl
            )
            val shortCutInstalled = shortcutManager.hasShortcut(context, shortcutId)
            if (DebugConfig.debug) {
                Log.i(
                    TAG, "installForShortcut: id: $shortcutId, " +
                            "shortCutInstalled: $shortCutInstalled"
                )
            }
            if (shortCutInstalled) {
                // An existing shortcut counts as success at once, and onShortCutInstalled may go
                // on to the next queued icon.
                onShortCutInstalled(context, icon)
                return@launch
            } else {
                shortcutManager.addShortcut(
                    context,
                    appInfo.activityInfo.packageName,
                    getZalleRioAppName(icon, appInfo),
                    appInfo.activityInfo.name,
                    bitmap,
                    imgUrl
                )
                // Below O no confirmation check follows addShortcut, so a single install is
                // counted and published right away.
                if (!isInstallAll && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    successIcons.add(icon)
                    _installSuccess.emit(successIcons)
                    updateSuccess(successIcons)
                    lastIconDataToInstall = null
                }
            }

            if (!isInstallAll && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On the special manufacturers this check is left to onResume layer 2.
                if (isSpecialManufacturer()) return@launch
                delay(TIMEOUT_MILLIS)
                val shortcutId = shortcutManager.buildShortcutId(
                    appInfo.activityInfo.packageName,
                    getZalleRioAppName(icon, appInfo), imgUrl
                )
                val shortCutInstalled = shortcutManager.hasShortcut(context, shortcutId)
                if (DebugConfig.debug) {
                    Log.i(
                        TAG, "installForShortcut: shortcutId: $shortcutId, " +
                                "installed: $shortCutInstalled, showIconPermissionDialog: $showIconPermissionDialog, addDialogShowing: $addDialogShowing"
                    )
                }
                if (showIconPermissionDialog) {
                    _showIconPermission.emit(!addDialogShowing && !shortCutInstalled)
                }
            }
        })
    }

    /**
     * Marks the icon as counted and clears the pending slot. If the batch queue still holds items
     * it advances the batch; otherwise it publishes the results and resets installIconSuccess.
     */
    private suspend fun onShortCutInstalled(
        context: Context, icon: DiyIconItem
    ) {
        installIconSuccess = true
        lastIconDataToInstall = null
        successIcons.add(icon)
        if (!addIconList.isNullOrEmpty()) {
            installShortcut(context)
        } else {
            updateSuccess(successIcons)
            _installSuccess.emit(successIcons)
            installIconSuccess = false
        }
        if (DebugConfig.debug) {
            Log.i(TAG, "onShortCutInstalled: addIconList.size: ${addIconList?.size}" + " ")
        }
    }

    /**
     * LiveData.value must be set on the main thread. viewModelScope runs on
     * Dispatchers.Main.immediate, so the coroutines here may call it.
     */
    private fun updateSuccess(value: List<DiyIconItem>) {
        _successEvent.value = ConsumableValue(value)
    }

    /**
     * Queue of batch icons still to install; null when no batch is running. Items are removed from
     * the front as they are started.
     */
    private var addIconList: MutableList<DiyIconItem>? = null
    /**
     * Url of the first icon taken from the current batch on O and up; only that icon gets the
     * delayed permission check.
     */
    var firstIconDataToInstall: String? = null

    /**
     * toMutableList copies the input, so removeAt on the queue never changes the caller's list.
     * With an empty list nothing is installed and no success is published.
     */
    fun installAllShortCut(
        context: Context,
        list: List<DiyIconItem>
    ) {
        if (DebugConfig.debug) {
            Log.i(TAG, "installAllShortCut: open list.size: " + list.size)
        }
        successIcons.clear()
        firstIconDataToInstall = null
        addIconList = list.toMutableList()
        installShortcut(context)
    }

    /**
     * Starts a single install with isInstallAll false, so the result publishing and permission
     * checks for this one icon run.
     */
    fun installShortcut(
        context: Context,
        icon: DiyIconItem
    ) {
        if (DebugConfig.debug) {
            Log.i(TAG, "installShortcut: open ")
        }
        successIcons.clear()
        installShortcut(context, icon, false)
    }

    override fun onCleared() {
        super.onCleared()
        if (DebugConfig.debug) {
            Log.i(TAG, "onCleared: ")
        }
    }

    /**
     * Guesses whether the pause came from the add-shortcut dialog. Without a permission screen,
     * addDialogShowing is true when an icon is pending or the queue is non-empty. On special
     * manufacturers a pending icon counts only if no onResume happened since the last pause: with
     * onResume true, a pending icon and an empty queue give false.
     */
    fun onPause() {
        if (DebugConfig.debug) {
            Log.i(TAG, "onPause: startPermissionActivity: $startPermissionActivity")
        }
        if (startPermissionActivity) {
            showIconPermissionDialog = true
            addDialogShowing = false
        } else {
            addDialogShowing = if (isSpecialManufacturer()) {
                val lastShortCutInstallSuccess = if (onResume && lastIconDataToInstall != null) {
                    false
                } else lastIconDataToInstall != null
                lastShortCutInstallSuccess || (!addIconList.isNullOrEmpty())
            } else {
                lastIconDataToInstall != null || (!addIconList.isNullOrEmpty())
            }
            // A pause blamed on the dialog switches the prompt off, and a later pause without one
            // switches it back on.
            if (showIconPermissionDialog && addDialogShowing) {
                showIconPermissionDialog = false
            } else if (!showIconPermissionDialog && !addDialogShowing) {
                showIconPermissionDialog = true
            }
        }
        onResume = false
        if (DebugConfig.debug) {
            Log.i(
                TAG,
                "onPause: addDialogShowing: $addDialogShowing, showIconPermissionDialog: $showIconPermissionDialog, "
            )
        }
    }

    /**
     * Clears the pause flags and finishes whatever the dialog interrupted. With nothing pending it
     * just advances the batch; otherwise it re-checks the pending icon in one of two layers, then
     * clears it and advances the batch.
     */
    fun onResume(context: Context) {
        startPermissionActivity = false
        addDialogShowing = false
        onResume = true
        if (DebugConfig.debug) {
            Log.i(TAG, "onResume: lastIconDataToInstall: $lastIconDataToInstall")
        }
        if (lastIconDataToInstall == null) {
            installShortcut(context)
            return
        }
        val lastIconData = lastIconDataToInstall
        // Any missing field here would make the !! calls below throw, so such an entry is dropped.
        if (lastIconData == null ||
            lastIconData.icon.appInfo == null ||
            lastIconData.icon.appInfo?.appName.isNullOrEmpty() ||
            lastIconData.icon.appInfo?.activityInfo?.packageName.isNullOrEmpty() ||
            lastIconData.icon.url.isNullOrEmpty()
        ) {
            lastIconDataToInstall = null
            installShortcut(context)
            return
        }

        // layer 1
        run {
            val addIcons = addIconList
            if (DebugConfig.debug) {
                Log.i(TAG, "onResume: start layer 1 addIconList.size : ${addIcons?.size}")
            }
            // While the batch still has queued icons, the pending one is only counted if present,
            // and advancing happens at the end of onResume.
            if (!addIconList.isNullOrEmpty()) {
                val shortCutInstalled = ShortcutManager.hasShortcut(
                    context,
                    ShortcutManager.buildShortcutId(
                        lastIconData.icon.appInfo!!.activityInfo.packageName,
                        getZalleRioAppName(
                            lastIconData,
                            lastIconData.icon.appInfo!!
                        ),
                        lastIconData.icon.url!!
                    )
                )
                if (DebugConfig.debug) {
                    Log.i(
                        TAG,
                        "onResume: start layer 1 -> 1 shortCutInstalled : $shortCutInstalled"
                    )
                }
                // This icon is counted here without publishing; publishing happens when the batch
                // runs out.
                if (shortCutInstalled) {
                    installIconSuccess = true
                    successIcons.add(lastIconData)
                }
            }
        }

        // layer 2
        if (addIconList.isNullOrEmpty()) {
            if (DebugConfig.debug) {
                Log.i(TAG, "onResume: start layer 2 addIconList is empty")
            }
            // The coroutine captures lastIconData, so clearing the field at the end of onResume
            // does not affect this check.
            viewModelScope.launch {
                delay(TIMEOUT_MILLIS)

                val shortCutInstalled = ShortcutManager.hasShortcut(
                    context,
                    ShortcutManager.buildShortcutId(
                        lastIconData.icon.appInfo!!.activityInfo.packageName,
                        getZalleRioAppName(
                            lastIconData,
                            lastIconData.icon.appInfo!!
                        ),
                        lastIconData.icon.url!!
                    )
                )
                // Each emit runs in its own coroutine, so updateSuccess and the rest do not wait
                // for collectors.
                if (shortCutInstalled) {
                    successIcons.add(lastIconData)
                    viewModelScope.launch {
                        _installSuccess.emit(successIcons)
                    }
                    updateSuccess(successIcons)
                } else if (installIconSuccess) {
                    viewModelScope.launch {
                        _installSuccess.emit(successIcons)
                    }
                }
                if (DebugConfig.debug) {
                    Log.i(
                        TAG,
                        "onResume: start layer 2 launch  shortCutInstalled: $shortCutInstalled, installIconSuccess: $installIconSuccess"
                    )
                }
                installIconSuccess = false
                // Only special manufacturers on O and up emit the permission result here, which
                // stands in for the check skipped in the per-icon path.
                if (!isSpecialManufacturer() ||
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                ) return@launch

                if (showIconPermissionDialog) {
                    _showIconPermission.emit(!addDialogShowing && !shortCutInstalled)
                }
                if (DebugConfig.debug) {
                    Log.i(
                        TAG,
                        "onResume: start layer 2 launch SDK_INT > O, showIconPermissionDialog: $showIconPermissionDialog"
                    )
                }
            }
        }
        // Clearing here stops the next onPause from treating this icon as still pending.
        lastIconDataToInstall = null
        installShortcut(context)
    }

    /**
     * Advances the batch. Below O it drains the whole queue at once: each icon is counted when it
     * is taken, its install is launched, and after the last one the results are published. On O
     * and up it takes one icon per call; the next icon is taken when a per-icon job finds its
     * shortcut present, or from onResume.
     */
    private fun installShortcut(context: Context) {
        if (DebugConfig.debug) {
            Log.i(TAG, "installShortcut: addIconList.size: ${addIconList?.size}")
        }
        val list = addIconList ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            while (list.isNotEmpty()) {
                val icon: DiyIconItem = list.removeAt(0)
                // Counting happens before the launched install runs, so an icon whose download
                // later fails still appears in successIcons.
                successIcons.add(icon)
                if (DebugConfig.debug) {
                    Log.i(
                        TAG,
                        "installShortcut: SDK_INT < O, successIcons.size: " + successIcons.size
                    )
                }
                // The install is launched and not awaited, so the loop starts every download
                // without waiting.
                installShortcut(context, icon, true)
                if (list.isEmpty()) {
                    addIconList = null
                    viewModelScope.launch {
                        _installSuccess.emit(successIcons)
                    }
                    updateSuccess(successIcons)
                    lastIconDataToInstall = null
                    if (DebugConfig.debug) {
                        Log.i(TAG, "installShortcut: SDK_INT < O, addIconList is empty")
                    }
                }
            }
        } else {
            if (list.isNotEmpty()) {
                val icon: DiyIconItem = list.removeAt(0)
                // An icon with no url ends this step, and the rest of the queue waits for another
                // trigger.
                val imgUrl = icon.icon.url ?: return
                if (firstIconDataToInstall == null) {
                    firstIconDataToInstall = imgUrl
                }
                if (DebugConfig.debug) {
                    Log.i(TAG, "installShortcut: 2 , addIconList.size: ${addIconList?.size}")
                }
                installShortcut(context, icon, true)
                // installShortcut just set lastInstallJob, so this is the job for this icon.
                // Joining it means the check below runs after its add attempt.
                val installJob = lastInstallJob
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Only the first icon of a batch is checked, so the prompt is decided once per
                    // batch.
                    if (imgUrl == firstIconDataToInstall) {
                        if (DebugConfig.debug) {
                            Log.i(
                                TAG, "installShortcut: SDK_INT > O , " +
                                        "addIconList.size: ${addIconList?.size}"
                            )
                        }
                        viewModelScope.launch(block = {
                            try {
                                installJob?.join()
                                delay(TIMEOUT_MILLIS)
                                val appInfo = icon.icon.appInfo ?: return@launch
                                val shortcutManager = ShortcutManager
                                val shortcutId = shortcutManager.buildShortcutId(
                                    appInfo.activityInfo.packageName,
                                    getZalleRioAppName(icon, appInfo), imgUrl
                                )
                                val shortCutInstalled = shortcutManager.hasShortcut(
                                    context, shortcutId
                                )
                                if (showIconPermissionDialog) {
                                    // A missing shortcut with no dialog seen drops the rest of the
                                    // batch before true is emitted.
                                    val value = !addDialogShowing && !shortCutInstalled
                                    if (value) {
                                        addIconList = null
                                        firstIconDataToInstall = null
                                    }
                                    _showIconPermission.emit(value)
                                }
                                if (DebugConfig.debug) {
                                    Log.i(
                                        TAG, "installShortcut: SDK_INT > O , " +
                                                "shortCutInstalled: $shortCutInstalled, " +
                                                "showIconPermissionDialog: $showIconPermissionDialog"
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        })
                    }

                    // Taking the last icon clears the queue, so when that icon's job finds its
                    // shortcut it publishes the results instead of advancing.
                    if (list.isEmpty()) {
                        addIconList = null
                        firstIconDataToInstall = null
                        if (DebugConfig.debug) {
                            Log.i(
                                TAG, "installShortcut: SDK_INT > O , " +
                                        "addIconList is empty , default control "
                            )
                        }
                    }
                }
            } else {
                if (DebugConfig.debug) {
                    Log.i(TAG, "installShortcut: else default ....")
                }
            }
        }
    }

    /**
     * Per-icon install: it records the icon as pending, then launches and stores a job. The job
     * downloads and decodes the image, then either counts an existing shortcut or adds a new one
     * and schedules the follow-up checks.
     */
    private fun installShortcut(
        context: Context,
        icon: DiyIconItem,
        isInstallAll: Boolean
    ) {
        if (DebugConfig.debug) {
            Log.i(TAG, "installShortcut: shortCutInstalled: start ")
        }
        // Without appInfo nothing is recorded or launched.
        val appInfo = icon.icon.appInfo ?: return
        this.lastIconDataToInstall = icon
        lastInstallJob = viewModelScope.launch(block = {
            if (DebugConfig.debug) {
                Log.i(TAG, "installShortcut: shortCutInstalled: launch ")
            }
            val file = icon.icon.url?.let { downloadFile(it, getApplication<Application>()) }
            if (file == null) {
                Log.e(TAG, "installShortcut: file is null")
                return@launch
            }
            if (DebugConfig.debug) {
                Log.i(
                    TAG, "installShortcut: shortCutInstalled: " +
                            "file: ${file.absolutePath} "
                )
            }
            val bitmap =
                BitmapFactory.decodeFile(file.path)
            if (bitmap == null) {
                Log.e(TAG, "installShortcut: bitmap is null ")
                return@launch
            }

            val shortcutManager = ShortcutManager
            val shortCutInstalled = shortcutManager.hasShortcut(
                context, shortcutManager.buildShortcutId(
                    appInfo.activityInfo.packageName,
                    getZalleRioAppName(icon, appInfo), icon.icon.url
                )
            )
            if (DebugConfig.debug) {
                Log.i(
                    TAG, "installShortcut: shortCutInstalled: $shortCutInstalled" +
                            ", addIconList.size: ${addIconList?.size}"
                )
            }
            if (shortCutInstalled) {
                // Below O a batch already counted this icon when it was taken from the queue.
                if (isInstallAll && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return@launch
                // The success is recorded before any publishing, so onResume layer 2 can still
                // publish it if this path is interrupted.
                installIconSuccess = true
                lastIconDataToInstall = null
                successIcons.add(icon)
                // From inside the job, this is what moves an O and up batch forward one icon at a
                // time.
                if (!addIconList.isNullOrEmpty()) {
                    installShortcut(context)
                } else {
                    updateSuccess(successIcons)
                    // installIconSuccess is reset only after emit returns, which is once current
                    // collectors have the value.
                    viewModelScope.launch {
                        _installSuccess.emit(successIcons)
                        installIconSuccess = false
                    }
                }
            } else {
                val url = icon.icon.url
                if (url != null) {
                    shortcutManager.addShortcut(
                        context,
                        appInfo.activityInfo.packageName,
                        getZalleRioAppName(icon, appInfo),
                        appInfo.activityInfo.name,
                        bitmap, url
                    )
                }
                // Below O a single install is counted right after addShortcut, with no
                // confirmation check.
                if (!isInstallAll && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (DebugConfig.debug) {
                        Log.i(TAG, "installShortcut: shortCutInstalled: 1")
                    }
                    successIcons.add(icon)
                    viewModelScope.launch {
                        _installSuccess.emit(successIcons)
                    }
                    updateSuccess(successIcons)
                    lastIconDataToInstall = null
                }
                if (!isInstallAll &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ) {
                    // Special manufacturers get their delayed check from onResume layer 2.
                    if (isSpecialManufacturer()) {
                        return@launch
                    } else {
                        if (DebugConfig.debug) {
                            Log.i(TAG, "installShortcut: shortCutInstalled: 2")
                        }
                        // The nested launch lets lastInstallJob finish without waiting out the
                        // delay.
                        viewModelScope.launch {
                            delay(TIMEOUT_MILLIS)
                            val url2 = icon.icon.url
                            val shortcutManager2 = ShortcutManager
                            val shortCutInstalled2 = shortcutManager2.hasShortcut(
                                context, shortcutManager2.buildShortcutId(
                                    appInfo.activityInfo.packageName,
                                    getZalleRioAppName(icon, appInfo), url2
                                )
                            )
                            if (showIconPermissionDialog) {
                                // For example, shortCutInstalled2 false and addDialogShowing false
                                // give true, so the permission prompt is requested.
                                val values = !addDialogShowing && !shortCutInstalled2
                                _showIconPermission.emit(values)
                            }
                            if (DebugConfig.debug) {
                                Log.i(TAG, "installShortcut: shortCutInstalled: 2.. 2")
                            }
                        }
                    }
                }
            }
        })
        if (DebugConfig.debug) {
            Log.i(TAG, "installShortcut: end ")
        }

    }

    private companion object {
        private const val TAG = "IconInstallViewModel"

        /**
         * Wait in milliseconds between an add or a resume and the follow-up hasShortcut check.
         */
        private const val TIMEOUT_MILLIS = 200L
    }
}
