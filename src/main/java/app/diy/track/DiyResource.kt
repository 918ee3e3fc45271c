/*
 * Holds the pools of DIY keyboard theme resources (buttons, effects, fonts, sounds) and picks a
 * random one from each pool on request, downloading and unpacking its files first when they are
 * not yet local. Callers fill the pools through the set*Items methods, then call the public
 * random* methods, which wrap private pickers in runCatching so any thrown error becomes a null
 * result. Each pool has a parallel key list that records what was already handed out, so repeated
 * calls avoid repeats until the pool is used up. reset clears every pool and key list, and
 * markReady signals through the ready LiveData.
 */
package app.diy.track

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.AppContextHolder
import com.kika.kikaguide.moduleBussiness.sound.model.Sound
import com.quaberia.diy.theme.complete.model.DiyButtonRandomResult
import com.quaberia.diy.theme.complete.model.DiyFontRandomResult
import com.quaberia.diy.theme.res.DiyResDownloader
import com.quaberia.diy.theme.res.bg.DiySaveBackgroundTask
import com.quaberia.diy.theme.res.bg.model.DiyBackgroundItem
import com.quaberia.diy.theme.res.button.DiyButtonControl
import com.quaberia.diy.theme.res.button.model.ButtonInfo
import com.quaberia.diy.theme.res.button.model.DiyButtonItem
import com.quaberia.diy.theme.res.effect.ButtonEffectItem
import com.quaberia.diy.theme.res.effect.DiyEffectControl
import com.quaberia.diy.theme.res.font.FontResolver
import com.quaberia.diy.theme.res.font.model.DiyFontInfoItem
import com.quaberia.diy.theme.res.sound.DiySoundControl
import com.quaberia.diy.theme.res.sound.model.DiySoundItem
import com.bralerix.model.CustomTheme2
import debug.DebugConfig
import keyboard.sound.SoundManager
import java.io.File

object DiyResource {
    /**
     * Written with postValue in markReady, so it can be set from a worker thread while observers
     * receive the value on the main thread.
     */
    private val readyLiveData = MutableLiveData<Boolean>()
    val ready: LiveData<Boolean>
        get() = readyLiveData

    private val backgroundRepo = DiySaveBackgroundTask()
    private val backgroundItems = ArrayList<DiyBackgroundItem>()
    /**
     * Each *Keys list records the identity of items already returned from its pool. Entries are
     * only removed by reset, so the avoid-repeat behaviour spans every call until then.
     */
    private val backgroundKeys = ArrayList<String>()

    private val buttonRepo = DiyButtonControl()
    private val buttonItems = ArrayList<DiyButtonItem>()
    private val buttonKeys = ArrayList<String>()

    private val effectRepo = DiyEffectControl()
    private val effectItems = ArrayList<ButtonEffectItem>()
    private val effectKeys = ArrayList<String>()

    private val fontRepo = FontResolver()
    private val fontItems = ArrayList<DiyFontInfoItem>()
    private val fontKeys = ArrayList<String>()

    private val soundRepo = DiySoundControl()
    private val soundItems = ArrayList<DiySoundItem>()
    private val soundKeys = ArrayList<String>()


    /**
     * Deletes depth first, because File.delete fails on a directory that still has entries. The
     * results of child deletions are ignored, so the returned value only tells whether the
     * top-level file or directory itself was removed.
     */
    @JvmStatic
    fun deleteRecursively(fileOrDirectory: File): Boolean {
        if (fileOrDirectory.isDirectory) {
            // listFiles returns null on an I/O error, in which case no children are visited and
            // the final delete likely fails on a non-empty directory.
            val files = fileOrDirectory.listFiles()
            if (files != null) {
                for (child in files) {
                    deleteRecursively(child!!)
                }
            }
        }
        return fileOrDirectory.delete()
    }

    /**
     * Returns the sound only when all three steps succeed: it has a download URL, the zip
     * downloads to the path SoundManager gives for it, and soundRepo unpacks it. Its data is saved
     * only after a successful unzip; any failed step yields null.
     */
    private suspend fun downloadSoundItem(sound: Sound): Sound? {
        val downloadUrl = sound.download_url ?: return null
        val zipFile = File(SoundManager.getInstance().getZipPath(sound))
        val success = DiyResDownloader.download(downloadUrl, zipFile)
        if (!success) {
            return null
        }
        val result = soundRepo.unzipFile(sound)
        if (result) {
            soundRepo.saveSoundData(sound)
            return sound
        }
        return null
    }

    private suspend fun randomButtonResources(): DiyButtonRandomResult? {
        if (buttonItems.isEmpty()) {
            if (DebugConfig.DEBUG) {
                Log.e("DiyResource", "randomButtonResources: buttonItems is empty")
            }
            return null
        }
        // Collects items whose key was not handed out yet. For example, with keys a, b, c and
        // buttonKeys [a, b], only c is a candidate; once c is picked, every key is used, so the
        // next call draws from all three again and appends a second copy of the chosen key.
        val unpicked = ArrayList<DiyButtonItem>()
        for (item in buttonItems) {
            if (!buttonKeys.contains(item.key)) {
                unpicked.add(item)
            }
        }
        val candidates = if (unpicked.isEmpty()) buttonItems else unpicked
        val picked = candidates.randomOrNull() ?: return null
        // The key is recorded before any download, so an item whose download or unzip fails still
        // counts as picked.
        buttonKeys.add(picked.key)

        if (DebugConfig.DEBUG) {
            Log.i("DiyResource", "randomButtonResources: item $picked")
        }

        val appContext = AppContextHolder.get().context
        // A status of 1 returns without touching the network; any other status goes through
        // download, unzip and ButtonInfo creation.
        if (picked.status == 1) {
            return toButtonRandomResult(picked)
        }

        // Download and unzip the remote button asset
        val itemId = picked.key
        val downloadUrl = picked.downloadUrl
        // A null application context throws here; randomButton turns that exception into a null
        // result.
        val zipDir = buttonRepo.getButtonDirectory(appContext!!)
        val zipFile = File(zipDir, "$itemId.zip")
        val downloadOk = DiyResDownloader.download(downloadUrl, zipFile)
        if (!downloadOk) {
            if (DebugConfig.DEBUG) {
                Log.e("DiyResource", "randomButtonResources: download error $downloadUrl")
            }
            return null
        }

        val unzipOk = buttonRepo.unzipFile(appContext!!, picked)
        if (!unzipOk) {
            if (DebugConfig.DEBUG) {
                Log.e("DiyResource", "randomButtonResources: unzip error")
            }
            return null
        }

        // Build the ButtonInfo and store it on the item
        val info = buttonRepo.createButtonInfo(appContext!!, picked)
        // Stored on the item so toButtonRandomResult reads it, and so the same object reused later
        // keeps this info.
        picked.buttonInfo = info

        if (DebugConfig.DEBUG) {
            Log.i(
                "DiyResource",
                "randomButtonResources: itemId: $itemId, downloadUrl: $downloadUrl, success"
            )
        }

        return toButtonRandomResult(picked)
    }
    
    private suspend fun randomEffectResources(): ButtonEffectItem? {
        if (effectItems.isEmpty()) {
            if (DebugConfig.DEBUG) {
                Log.e("DiyResource", "randomEffectResources: effectItems is empty")
            }
            return null
        }
        val unpicked = ArrayList<ButtonEffectItem>()
        for (item in effectItems) {
            if (!effectKeys.contains(item.key)) {
                unpicked.add(item)
            }
        }
        val candidates = if (unpicked.isEmpty()) effectItems else unpicked
        val picked = candidates.randomOrNull() ?: return null
        effectKeys.add(picked.key)

        if (DebugConfig.DEBUG) {
            Log.i("DiyResource", "randomEffectResources: item $picked")
        }

        // Type 0 effects, and effects whose preview path is already set, need no files, so they
        // are returned as is.
        if (picked.type == 0 || picked.hasPreviewPath()) {
            // No need to download
            return picked
        }

        // Download and unzip the remote effect
        val appContext = AppContextHolder.get().context
        val downloadUrl = picked.downloadUrl
        val itemId = picked.key
        val zipFile = effectRepo.getEffectFile(appContext!!, "$itemId.zip")

        val downloadOk = DiyResDownloader.download(downloadUrl!!, zipFile)
        if (!downloadOk) {
            return null
        }

        val unzipOk = effectRepo.unzipFile(appContext!!, picked)
        if (!unzipOk) {
            return null
        }

        // After unzipping, the directory named by the item key is scanned so the item gains the
        // paths of the unpacked effect files.
        val srcDir = effectRepo.getEffectFile(appContext!!, itemId!!)
        picked.addEffectPathsFromDir(srcDir)
        return picked
    }

    private suspend fun randomFontResources(): DiyFontRandomResult? {
        if (fontItems.isEmpty()) {
            if (DebugConfig.DEBUG) {
                Log.e("DiyResource", "randomFontResources: fontItems is empty")
            }
            return null
        }
        val unpicked = ArrayList<DiyFontInfoItem>()
        for (item in fontItems) {
            // Fonts are matched by font name instead of a key, so two items with the same name
            // count as one for avoiding repeats.
            if (!fontKeys.contains(item.info.fontName)) {
                unpicked.add(item)
            }
        }
        val candidates = if (unpicked.isEmpty()) fontItems else unpicked
        val picked = candidates.randomOrNull() ?: return null
        val info = picked.info
        fontKeys.add(info.fontName)

        if (DebugConfig.DEBUG) {
            Log.i("DiyResource", "randomFontResources: item $picked")
        }

        // Already downloaded fonts skip the network step.
        if (info.isDownloaded) {
            return DiyFontRandomResult(info)
        }

        val appContext = AppContextHolder.get().context
        val font = info.font ?: return null
        val file = fontRepo.getFontFile(appContext!!, font)
        val path = file.absolutePath
        val dUrl = font.downloadUr
        val result = DiyResDownloader.download(dUrl!!, file)
        if (!result) {
            return null
        }
        // The local path is recorded on the font before applyFont, so the info it updates points
        // at the file just written.
        font.enLocalPath = path
        info.applyFont(font)
        return DiyFontRandomResult(info)
    }

    private suspend fun randomSoundResources(): Sound? {
        if (soundItems.isEmpty()) {
            if (DebugConfig.DEBUG) {
                Log.e("DiyResource", "randomSoundResources: soundItems is empty")
            }
            return null
        }
        val unpicked = ArrayList<DiySoundItem>()
        for (item in soundItems) {
            // A sound with no name is tracked under the empty string, so all unnamed sounds share
            // one entry in soundKeys.
            val name = item.sound.name ?: ""
            if (!soundKeys.contains(name)) {
                unpicked.add(item)
            }
        }
        // If every item was already picked, fall back to the full list
        val candidates = if (unpicked.isEmpty()) soundItems else unpicked
        val picked = candidates.randomOrNull() ?: return null
        val sound = picked.sound
        soundKeys.add(sound.name ?: "")

        if (DebugConfig.DEBUG) {
            Log.i("DiyResource", "randomSoundResources: item $picked")
        }

        // Only type 5 sounds that SoundManager reports as not yet on disk are fetched; all other
        // sounds are returned directly.
        if ((sound.type == 5) && !SoundManager.getInstance().isSoundDownloaded(sound)) {
            return downloadSoundItem(sound)
        }
        return sound
    }

    private fun toButtonRandomResult(item: DiyButtonItem): DiyButtonRandomResult {
        // Falls back to ButtonInfo.default when the item never got info from a download.
        val buttonInfo = item.buttonInfo ?: ButtonInfo.default

        // Maps the style to a border code: flat gives 0, normal gives 1, and every other id gives
        // 2.
        val keyBorder = when (buttonInfo?.id) {
            ButtonInfo.flat.id -> 0
            ButtonInfo.normal.id -> 1
            else -> 2
        }

        // Old-style buttons get a partial alpha of 48 out of 255; all others are fully opaque.
        val avatarAlpha = if (buttonInfo?.isOldStyle == true) 48 else 255

        return DiyButtonRandomResult(
            buttonInfo,
            keyBorder,
            avatarAlpha,
            item.thumbUrl
        )
    }

    /**
     * Builds a new CustomTheme2 and assigns the source's fields one at a time, so fields not
     * listed here keep the defaults of a new instance.
     */
    fun copyCustomTheme(origin: CustomTheme2): CustomTheme2 {
        val sourceTheme = origin
        val target = CustomTheme2()
        target.key = sourceTheme.key
        target.timeStamp = sourceTheme.timeStamp
        target.textColor = sourceTheme.textColor
        target.hintLabelColor = sourceTheme.hintLabelColor
        target.dividerColor = sourceTheme.dividerColor
        target.backgroundColor = sourceTheme.backgroundColor
        target.backgroundColorBrightness = sourceTheme.backgroundColorBrightness
        target.popupBackgroundColor = sourceTheme.popupBackgroundColor
        target.gestureLineColor = sourceTheme.gestureLineColor
        target.fontSize = sourceTheme.fontSize
        target.blur = sourceTheme.blur
        target.brightness = sourceTheme.brightness
        target.type = sourceTheme.type
        target.backgroundImagePath = sourceTheme.backgroundImagePath
        target.previewImagePath = sourceTheme.previewImagePath
        target.originalImagePath = sourceTheme.originalImagePath
        target.downloadUrl = sourceTheme.downloadUrl
        target.font = sourceTheme.font

        // The button style goes through setter methods rather than plain assignment: a missing
        // buttonInfo selects the default style, otherwise the source's border style and info are
        // applied together.
        if (sourceTheme.buttonInfo == null) {
            target.setDefaultButtonStyle()
        } else {
            target.setKeyBorderStyle(sourceTheme.keyBorderStyle, sourceTheme.buttonInfo)
        }

        target.buttonEffect = sourceTheme.buttonEffect
        target.sound = sourceTheme.sound
        // Assigned after the style call, so the copy ends with the source's opacity whatever that
        // call sets.
        target.keyBorderOpacity = sourceTheme.keyBorderOpacity
        target.isSaved = sourceTheme.isSaved
        target.version = sourceTheme.version

        if (DebugConfig.DEBUG) {
            Log.i("DiyResource", "copyCustomTheme: copy successful ")
        }

        return target
    }

    suspend fun randomButton(): DiyButtonRandomResult? {
        // runCatching catches any throwable from the picker, including a null context or URL hit
        // by !!, so callers only ever see a result or null; the failure itself is only visible in
        // the debug log.
        val result = runCatching {
            randomButtonResources()
        }

        if (DebugConfig.DEBUG) {
            Log.i("DiyResource", "randomButton: result: $result")
        }
        return result.getOrNull()
    }

    suspend fun randomEffect(): ButtonEffectItem? {
        val result = runCatching {
            randomEffectResources()
        }

        if (DebugConfig.DEBUG) {
            Log.i("DiyResource", "randomEffect: result: $result")
        }
        return result.getOrNull()
    }

    suspend fun randomFont(): DiyFontRandomResult? {
        val result = runCatching {
            randomFontResources()
        }

        if (DebugConfig.DEBUG) {
            Log.i("DiyResource", "randomFont: result: $result")
        }
        return result.getOrNull()
    }

    suspend fun randomSound(): Sound? {
        val result = runCatching {
            randomSoundResources()
        }

        if (DebugConfig.DEBUG) {
            Log.i("DiyResource", "randomSound: result: $result")
        }
        return result.getOrNull()
    }

    /**
     * Empties both the item pools and the picked-key lists, so after this every random* call
     * returns null until the pools are filled again.
     */
    fun reset() {
        backgroundItems.clear()
        backgroundKeys.clear()
        buttonItems.clear()
        buttonKeys.clear()
        effectItems.clear()
        effectKeys.clear()
        fontItems.clear()
        fontKeys.clear()
        soundItems.clear()
        soundKeys.clear()
    }
    
    /**
     * Replaces the button pool wholesale, even with an empty list; buttonKeys is left untouched.
     */
    fun setButtonItems(list: List<DiyButtonItem>) {
        buttonItems.clear()
        buttonItems.addAll(list)
    }

    /**
     * Only ever posts true; nothing in this object sets the value back to false.
     */
    fun markReady() {
        readyLiveData.postValue(true)
    }

    fun setEffectItems(list: List<ButtonEffectItem>) {
        effectItems.clear()
        effectItems.addAll(list)
    }

    /**
     * Default fonts are dropped. If nothing is left after filtering, the existing pool is kept
     * instead of being cleared.
     */
    fun setFontItems(list: List<DiyFontInfoItem>) {
        val filtered = ArrayList<DiyFontInfoItem>()
        for (item in list) {
            if (!item.info.isDefaultFont) {
                filtered.add(item)
            }
        }
        if (!filtered.isEmpty()) {
            fontItems.clear()
            fontItems.addAll(filtered)
        }
    }

    /**
     * Type 1 sounds are excluded from the pool; as with fonts, an input that leaves nothing after
     * filtering keeps the current pool unchanged.
     */
    fun setSoundItems(list: List<DiySoundItem>) {
        val filtered = ArrayList<DiySoundItem>()
        for (item in list) {
            if (item.sound.type == 1) continue
            filtered.add(item)
        }
        if (!filtered.isEmpty()) {
            soundItems.clear()
            soundItems.addAll(filtered)
        }
    }

}
