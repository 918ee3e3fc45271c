/*
 * Builds TrackSpec payloads for the Ins features (unlock popups, highlights, stories, bios,
 * hashtags, CoolFonts traffic, diy tags) and passes each to TrackReporter.report with a fixed pair
 * of strings naming the event and the action. Many methods take a spec the caller already filled
 * and forward it as is. Others build one here, usually setting pageName, type, title, key and an
 * open_type extra read from TrackReporter.getOpenType. Story specs share builders: buildStorySpec
 * sets the common fields and reads the mutable sourcePage, which setSourcePage must set
 * beforehand, while createStorySpec adds per-layer title extras gathered from an InsStoryRecorder.
 * Null string arguments mostly become empty strings.
 */
package app.tracking

import com.bralerix.app.data.model.highlight.HighlightItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.ins.story.edit.InsStoryRecorder
import com.bralerix.zallerio.model.ins.HighlightGuide
import com.bralerix.inputmethod.hashtag.model.HashTagItemGroup
import layer.BitmapLayer
import layer.EmojiElement
import layer.StickerElement
import layer.TextElement
import layer.TextLayer

/**
 * Ins 相关埋点上报工具
 */
object InsTrackReporter {

    /**
     * Returns a spec with only pageName set; unlike createBiosSpec or buildStorySpec it adds no
     * type, key or open_type extra.
     */
    fun createPageSpec(pageName: String): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = pageName
        return trackSpec
    }

    /**
     * Shared, mutable page name read only by buildStorySpec; it stays in effect for every later
     * story spec until changed, and setSourcePage(null) or an empty string brings back the
     * "story_page" default.
     */
    private var sourcePage: String? = null
    fun setSourcePage(source: String?) {
        sourcePage = source
    }

    fun trackRsDetail(item: String, key: String?) {
        // The spec comes from createBiosSpec, so pageName is "bios_page" and type is "bios", yet
        // the report goes out under "rs_detail_page" with the caller's item as the action string.
        TrackReporter.report("rs_detail_page", item, createBiosSpec(key))
    }

    // region Ins 解锁弹窗

    /**
     * 解锁弹窗展示
     */
    fun trackUnlockShow(trackSpec: TrackSpec) {
        // The caller's spec is forwarded as given; this method sets none of its fields, and the
        // same holds for every public method here that takes a TrackSpec parameter.
        TrackReporter.report("ins_unlock_popup", "show", trackSpec)
    }

    /**
     * 解锁
     */
    fun trackUnlockUnlock(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlock_popup", "unlock", trackSpec)
    }

    /**
     * 解锁点击
     */
    fun trackUnlockUnlockClick(trackSpec: TrackSpec) {
        // Both unlock popups share action names such as unlock, unlock_click, download,
        // download_click, bios_click and avatar_click; only the first string, "ins_unlock_popup"
        // here and "ins_unlockall_popup" further down, tells them apart.
        TrackReporter.report(
            "ins_unlock_popup",
            "unlock_click",
            trackSpec
        )
    }

    /**
     * 一键解锁点击
     */
    fun trackUnlockAllClick(trackSpec: TrackSpec) {
        // Records the unlockall_click action under "ins_unlock_popup", not under the
        // "ins_unlockall_popup" event used by trackUnlockAllShow and the methods after it.
        TrackReporter.report(
            "ins_unlock_popup",
            "unlockall_click",
            trackSpec
        )
    }

    /**
     * 下载解锁
     */
    fun trackUnlockDownload(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlock_popup", "download", trackSpec)
    }

    /**
     * 点击下载
     */
    fun trackUnlockDownloadClick(trackSpec: TrackSpec) {
        TrackReporter.report(
            "ins_unlock_popup",
            "download_click",
            trackSpec
        )
    }

    /**
     * bios 点击
     */
    fun trackUnlockBiosClick(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlock_popup", "bios_click", trackSpec)
    }

    /**
     * avatar 点击
     */
    fun trackUnlockAvatarClick(trackSpec: TrackSpec) {
        TrackReporter.report(
            "ins_unlock_popup",
            "avatar_click",
            trackSpec
        )
    }

    /**
     * 应用点击
     */
    fun trackUnlockApplyClick(trackSpec: TrackSpec) {
        // apply_click is reported only for "ins_unlock_popup"; the all-unlock section below has no
        // matching method.
        TrackReporter.report(
            "ins_unlock_popup",
            "apply_click",
            trackSpec
        )
    }

    fun createBiosSpec(key: String? = null): TrackSpec {
        val trackSpec = TrackSpec()
        trackSpec.pageName = "bios_page"
        trackSpec.type = "bios"
        // open_type is read from TrackReporter when the spec is built, so a spec built early and
        // reported later carries the value current at build time.
        trackSpec.putExtra("open_type", TrackReporter.getOpenType())
        // A null key leaves TrackSpec's own key untouched rather than writing an empty string as
        // buildStorySpec does.
        key?.let {
            trackSpec.key = it
        }
        return trackSpec
    }

    // endregion

    // region 一键解锁弹窗

    /**
     * 一键解锁弹窗展示
     */
    fun trackUnlockAllShow(trackSpec: TrackSpec) {
        TrackReporter.report(
            "ins_unlockall_popup",
            "show",
            trackSpec
        )
    }

    /**
     * 一键解锁
     */
    fun trackUnlockAllUnlock(trackSpec: TrackSpec) {
        TrackReporter.report("ins_unlockall_popup", "unlock", trackSpec)
    }

    /**
     * 解锁点击
     */
    fun trackUnlockAllUnlockClick(trackSpec: TrackSpec) {
        TrackReporter.report(
            "ins_unlockall_popup",
            "unlock_click",
            trackSpec
        )
    }

    /**
     * 下载解锁
     */
    fun trackUnlockAllDownload(trackSpec: TrackSpec) {
        TrackReporter.report(
            "ins_unlockall_popup",
            "download",
            trackSpec
        )
    }

    /**
     * 点击下载
     */
    fun trackUnlockAllDownloadClick(trackSpec: TrackSpec) {
        TrackReporter.report(
            "ins_unlockall_popup",
            "download_click",
            trackSpec
        )
    }

    /**
     * bios 点击
     */
    fun trackUnlockAllBiosClick(trackSpec: TrackSpec) {
        TrackReporter.report(
            "ins_unlockall_popup",
            "bios_click",
            trackSpec
        )
    }

    /**
     * avatar 点击
     */
    fun trackUnlockAllAvatarClick(trackSpec: TrackSpec) {
        TrackReporter.report(
            "ins_unlockall_popup",
            "avatar_click",
            trackSpec
        )
    }

    // endregion

    // region 高光设置页

    /**
     * 展示
     */
    fun trackHighlightApplyShow(trackSpec: TrackSpec) {
        // The hl_apply_page events all forward a caller-built spec; nothing in this object
        // constructs one for that page.
        TrackReporter.report(
            "hl_apply_page",
            "show",
            trackSpec
        )
    }

    /**
     * 编辑信息
     */
    fun trackHighlightEditProfileClick(trackSpec: TrackSpec) {
        TrackReporter.report(
            "hl_apply_page",
            "edit_profile_click",
            trackSpec
        )
    }

    /**
     * 点击 hl
     */
    fun trackHighlightHlClick(trackSpec: TrackSpec) {
        TrackReporter.report(
            "hl_apply_page",
            "hl_click",
            trackSpec
        )
    }

    /**
     * 点击 add
     */
    fun trackHighlightAddClick(trackSpec: TrackSpec) {
        TrackReporter.report("hl_apply_page", "add_click", trackSpec)
    }

    /**
     * 点击保存
     */
    fun trackHighlightSaveClick(trackSpec: TrackSpec) {
        TrackReporter.report("hl_apply_page", "save_click", trackSpec)
    }

    // endregion

    // region 壁纸

    /**
     * 壁纸 rs 点击事件上报
     */
    fun trackWallpaperRsClick(title: String?) {
        // Built inline rather than through a shared builder: pageName "wp_page" with type
        // "ins_story", title falling back to "" on null, and no key set.
        val trackSpec = TrackSpec()
        trackSpec.pageName = "wp_page"
        trackSpec.type = "ins_story"
        trackSpec.title = title ?: ""
        trackSpec.putExtra("open_type", TrackReporter.getOpenType())
        TrackReporter.report(
            "wp_page",
            "rs_click",
            trackSpec
        )
    }

    // endregion

    // region 故事

    /**
     * 故事页 rs 点击事件上报
     */
    fun trackStoryPageRsClick(title: String?, key: String?) {
        // pageName is fixed to "story_page" here and in trackStoryPageShow, so setSourcePage has
        // no effect on these two reports; only buildStorySpec reads it.
        val trackSpec = TrackSpec()
        trackSpec.pageName = "story_page"
        trackSpec.type = "ins_story"
        trackSpec.title = title ?: ""
        trackSpec.key = key ?: ""
        trackSpec.putExtra("open_type", TrackReporter.getOpenType())
        TrackReporter.report(
            "story_page",
            "rs_click",
            trackSpec
        )
    }

    /**
     * 故事页展示事件上报
     */
    fun trackStoryPageShow() {
        val trackSpec = TrackSpec()
        trackSpec.pageName = "story_page"
        trackSpec.type = "ins_story"
        trackSpec.putExtra("open_type", TrackReporter.getOpenType())
        TrackReporter.report("story_page", "show", trackSpec)
    }

    /**
     * story_finish
     */
    fun trackStoryFinishUnlock(trackSpec: TrackSpec) {
        // The story_finish and story_unlock_pop events, through trackStoryUnlockPopClick, only
        // forward the caller's spec, which createStorySpec can supply complete with layer titles.
        TrackReporter.report("story_finish", "unlock", trackSpec)
    }

    /**
     * story_finish
     */
    fun trackStoryFinishSave(trackSpec: TrackSpec) {
        TrackReporter.report("story_finish", "save", trackSpec)
    }

    /**
     * story_finish
     */
    fun trackStoryFinishRetainShow(trackSpec: TrackSpec) {
        TrackReporter.report(
            "story_finish",
            "retain_show",
            trackSpec
        )
    }

    /**
     * story_finish
     */
    fun trackStoryFinishRetainQuit(trackSpec: TrackSpec) {
        TrackReporter.report(
            "story_finish",
            "retain_quit",
            trackSpec
        )
    }

    /**
     * story_finish
     */
    fun trackStoryFinishRetainContinue(trackSpec: TrackSpec) {
        TrackReporter.report(
            "story_finish",
            "retain_continue",
            trackSpec
        )
    }

    /**
     * story_unlock_pop
     */
    fun trackStoryUnlockPopUnlock(trackSpec: TrackSpec) {
        TrackReporter.report("story_unlock_pop", "unlock", trackSpec)
    }

    /**
     * story_unlock_pop
     */
    fun trackStoryUnlockPopSave(trackSpec: TrackSpec) {
        TrackReporter.report("story_unlock_pop", "save", trackSpec)
    }

    /**
     * story_unlock_pop
     */
    fun trackStoryUnlockPopClick(trackSpec: TrackSpec) {
        TrackReporter.report(
            "story_unlock_pop",
            "unlock_click",
            trackSpec
        )
    }

    fun createStorySpec(key: String?, title: String?, layers: InsStoryRecorder?): TrackSpec {
        // With a null recorder no title extras are added at all, whereas a recorder with no
        // matching layers still yields all four extras set to "".
        return buildStorySpec(key, title).apply {
            layers?.let { putTitles(it) }
        }
    }

    private fun buildStorySpec(key: String?, title: String?) =
        TrackSpec().apply {
            // A non-empty sourcePage takes precedence over "story_page"; the elvis supplies the
            // non-null type because a var property is not smart-cast after the isNullOrEmpty
            // check.
            pageName = if (!sourcePage.isNullOrEmpty()) sourcePage ?: "" else "story_page"
            type = "ins_story"
            this.title = title ?: ""
            this.key = key ?: ""
            putExtra("open_type", TrackReporter.getOpenType())
        }

    private fun TrackSpec.putTitles(recorder: InsStoryRecorder) {
        // Each builder returns null when the recorder has no layer of its kind, and that is stored
        // as "", so all four keys are written on every call.
        putExtra("emoji_title", buildEmojiTitle(recorder) ?: "")
        putExtra("sticker_title", buildStickerTitle(recorder) ?: "")
        putExtra("font_title", buildFontTitle(recorder) ?: "")
        // color_title comes from each text layer's strokeResource title, while font_title comes
        // from its mainResource title.
        putExtra("color_title", buildColorTitle(recorder) ?: "")
    }

    private fun buildEmojiTitle(recorder: InsStoryRecorder): String? {
        // Only BitmapLayers whose element is an EmojiElement count; filter does not narrow the
        // list's static type, so the join below casts each element again with as?.
        val layers = recorder.layers.filter { it is BitmapLayer && it.element is EmojiElement }
        return if (layers.isNotEmpty()) {
            // Titles are joined with "_" in layer order; for example, emoji layers titled "smile"
            // and "heart" plus one with a null title give "smile_heart_".
            layers.joinToString("_") { layer ->
                (layer.element as? EmojiElement)?.title ?: ""
            }
        } else null
    }

    private fun buildStickerTitle(recorder: InsStoryRecorder): String? {
        // Same scheme as buildEmojiTitle, selecting BitmapLayers whose element is a
        // StickerElement.
        val layers = recorder.layers.filter { it is BitmapLayer && it.element is StickerElement }
        return if (layers.isNotEmpty()) {
            layers.joinToString("_") { layer ->
                (layer.element as? StickerElement)?.title ?: ""
            }
        } else null
    }

    private fun buildFontTitle(recorder: InsStoryRecorder): String? {
        // Every TextLayer counts, including one whose element is not a TextElement or has no
        // mainResource; such a layer adds an empty segment, so "Serif", none, "Bold" give
        // "Serif__Bold".
        val layers = recorder.layers.filterIsInstance<TextLayer>()
        return if (layers.isNotEmpty()) {
            layers.joinToString("_") { layer ->
                (layer.element as? TextElement)?.mainResource?.title ?: ""
            }
        } else null
    }

    private fun buildColorTitle(recorder: InsStoryRecorder): String? {
        // Walks the same TextLayers in the same order as buildFontTitle, so font_title and
        // color_title hold one segment per text layer and matching positions refer to the same
        // layer unless a title itself contains "_".
        val layers = recorder.layers.filterIsInstance<TextLayer>()
        return if (layers.isNotEmpty()) {
            layers.joinToString("_") { layer ->
                (layer.element as? TextElement)?.strokeResource?.title ?: ""
            }
        } else null
    }

    /**
     * story_edit
     */
    fun trackStoryRetainShow(key: String?, title: String?, recorder: InsStoryRecorder?) {
        // Each retain call builds a fresh spec and walks the recorder's layers four times, once
        // per title extra.
        val trackSpec = createStorySpec(key, title, recorder)
        TrackReporter.report(
            "story_edit",
            "retain_show",
            trackSpec
        )
    }

    /**
     * story_edit
     */
    fun trackStoryRetainQuit(key: String?, title: String?, recorder: InsStoryRecorder?) {
        val trackSpec = createStorySpec(key, title, recorder)
        TrackReporter.report(
            "story_edit",
            "retain_quit",
            trackSpec
        )
    }

    /**
     * story_edit
     */
    fun trackStoryRetainContinue(key: String?, title: String?, recorder: InsStoryRecorder?) {
        val trackSpec = createStorySpec(key, title, recorder)
        TrackReporter.report(
            "story_edit",
            "retain_continue",
            trackSpec
        )
    }

    /**
     * story_edit
     */
    fun trackStoryRetainSave(key: String?, title: String?, recorder: InsStoryRecorder?) {
        // Reports action "save" under "story_edit", which is a different event string from
        // trackStoryFinishSave's "story_finish".
        val trackSpec = createStorySpec(key, title, recorder)
        TrackReporter.report("story_edit", "save", trackSpec)
    }

    /**
     * story_edit
     */
    fun trackEmojiOpen(key: String?, title: String?) {
        // The per-tool story_edit events below call buildStorySpec directly, so they carry no
        // layer title extras, only the single value passed in where there is one.
        val spec = buildStorySpec(key, title)
        TrackReporter.report("story_edit", "emoji", spec)
    }

    /**
     * story_edit
     */
    fun trackEmojiAdd(key: String?, title: String?, emojiTitle: String?) {
        val spec = buildStorySpec(key, title)
        spec.putExtra("emoji_title", emojiTitle ?: "")
        TrackReporter.report("story_edit", "emoji_add", spec)
    }

    /**
     * story_edit
     */
    fun trackStickerOpen(key: String?, title: String?) {
        val spec = buildStorySpec(key, title)
        TrackReporter.report("story_edit", "sticker", spec)
    }

    /**
     * story_edit
     */
    fun trackStickerAdd(key: String?, title: String?, stickerTitle: String?) {
        val spec = buildStorySpec(key, title)
        spec.putExtra("sticker_title", stickerTitle ?: "")
        TrackReporter.report("story_edit", "sticker_add", spec)
    }

    /**
     * story_edit
     */
    fun trackFontOpen(key: String?, title: String?) {
        val spec = buildStorySpec(key, title)
        TrackReporter.report("story_edit", "font", spec)
    }

    /**
     * story_edit
     */
    fun trackFontAdd(key: String?, title: String?, ttf: String?, color: String?, transparency: Int) {
        val spec = buildStorySpec(key, title)
        // ttf and color fall back to "" on null; these key names differ from trackFontTtf's
        // ttf_title and trackFontColor's color_title.
        spec.putExtra("ttf", ttf ?: "")
        spec.putExtra("color", color ?: "")
        // transparency is sent as its decimal string, so 80 becomes "80"; no range is checked
        // here.
        spec.putExtra("transparency", transparency.toString())
        TrackReporter.report("story_edit", "font_add", spec)
    }

    /**
     * story_edit
     */
    fun trackFontColor(key: String?, title: String?, colorTitle: String?) {
        val spec = buildStorySpec(key, title)
        spec.putExtra("color_title", colorTitle ?: "")
        TrackReporter.report("story_edit", "font_color", spec)
    }

    /**
     * story_edit
     */
    fun trackFontTtf(key: String?, title: String?, ttfTitle: String?) {
        val spec = buildStorySpec(key, title)
        spec.putExtra("ttf_title", ttfTitle ?: "")
        TrackReporter.report("story_edit", "font_ttf", spec)
    }

    /**
     * story_edit
     */
    fun trackFontTransparency(key: String?, title: String?, transparency: Int) {
        val spec = buildStorySpec(key, title)
        spec.putExtra("transparency", transparency.toString())
        TrackReporter.report("story_edit", "font_transparency", spec)
    }

    // endregion

    // region bios

    /**
     * bios rs 点击事件上报
     */
    fun trackBiosRsClick(title: String?, key: String?) {
        val trackSpec = createBiosSpec(key)
        // title is set only when non-null, so a null leaves TrackSpec's own title in place instead
        // of the "" used elsewhere.
        title?.let {
            trackSpec.title = it
        }
        TrackReporter.report(
            "bios_page",
            "rs_click",
            trackSpec
        )
    }

    /**
     * bios 展示事件上报
     */
    fun trackBiosShow() {
        // No key is passed, so key keeps whatever value TrackSpec starts with.
        val trackSpec = createBiosSpec()
        TrackReporter.report(
            "bios_page",
            "show",
            trackSpec
        )
    }

    // endregion

    // region CoolFonts, highlights

    /**
     * highlights rs 点击事件上报
     */
    fun trackHighlightRsClick(item: HighlightItem) {
        // This spec sets only pageName and title, with no type and no open_type extra, unlike the
        // bios and story specs.
        val trackSpec = TrackSpec()
        trackSpec.pageName = "highlight_page"
        trackSpec.title = item.title ?: ""
        TrackReporter.report(
            "highlight_page",
            "rs_click",
            trackSpec
        )
    }

    /**
     * highlights 展示事件上报
     */
    fun trackHighlightShow() {
        val trackSpec = TrackSpec()
        trackSpec.pageName = "highlight_page"
        TrackReporter.report("highlight_page", "show", trackSpec)
    }

    /**
     * CoolFonts highlights traffic rs 点击事件上报
     */
    fun trackZalleRioTrafficRs(guide: HighlightGuide, pageName: String) {
        // pageName comes from the caller while the event string stays "coolfonts_page"; unlockList
        // is always the literal "ad_vip".
        val item = guide.item
        val trackSpec = TrackSpec()
        trackSpec.pageName = pageName
        trackSpec.type = "highlight"
        trackSpec.title = item.title ?: ""
        trackSpec.key = item.key ?: ""
        trackSpec.unlockList = "ad_vip"
        TrackReporter.report(
            "coolfonts_page",
            "traffic_rs",
            trackSpec
        )
    }

    /**
     * CoolFonts highlights traffic list 展示事件上报
     */
    fun trackZalleRioTrafficList(pageName: String) {
        // Reports type "highlight" and the caller's pageName only, with no title or key.
        val trackSpec = TrackSpec()
        trackSpec.pageName = pageName
        trackSpec.type = "highlight"
        TrackReporter.report(
            "coolfonts_page",
            "traffic_list",
            trackSpec
        )
    }

    /**
     * CoolFonts banner 点击事件上报
     */
    fun trackZalleRioBannerClick(pageName: String) {
        // Same shape as trackZalleRioTrafficList but with type "diy_ins" and action
        // "banner_click".
        val trackSpec = TrackSpec()
        trackSpec.pageName = pageName
        trackSpec.type = "diy_ins"
        TrackReporter.report(
            "coolfonts_page",
            "banner_click",
            trackSpec
        )
    }

    // endregion

    // region hashtag

    /**
     * hashtag 页面 TrackSpec
     */
    fun createHashtagSpec(key: String?, title: String?): TrackSpec {
        // The hashtag reports below do not call this and build their own specs without open_type;
        // here key is written only when non-null, while title falls back to "".
        val trackSpec = TrackSpec()
        trackSpec.pageName = "highlight_page_hashtag"
        trackSpec.type = "hashtag"
        trackSpec.putExtra("open_type", TrackReporter.getOpenType())
        key?.let {
            trackSpec.key = it
        }
        trackSpec.title = title ?: ""
        return trackSpec
    }

    /**
     * hashtag 页面展示
     */
    fun trackHashtagShow() {
        // pageName is "highlight_page_hashtag" while the event string is "hashtag_page", and that
        // pairing holds for every hashtag report here.
        val trackSpec = TrackSpec()
        trackSpec.pageName = "highlight_page_hashtag"
        trackSpec.type = "hashtag"
        TrackReporter.report(
            "hashtag_page",
            "show",
            trackSpec
        )
    }

    /**
     * hashtag rs 点击
     */
    fun trackHashtagRsClick(item: HashTagItemGroup) {
        // The group's title, or "" when null, is the only item data sent; trackHashtagCopy below
        // is the same apart from its "copy" action.
        val trackSpec = TrackSpec()
        trackSpec.pageName = "highlight_page_hashtag"
        trackSpec.type = "hashtag"
        trackSpec.title = item.title ?: ""
        TrackReporter.report("hashtag_page", "rs_click", trackSpec)
    }

    /**
     * hashtag copy 点击
     */
    fun trackHashtagCopy(item: HashTagItemGroup) {
        val trackSpec = TrackSpec()
        trackSpec.pageName = "highlight_page_hashtag"
        trackSpec.type = "hashtag"
        trackSpec.title = item.title ?: ""
        TrackReporter.report("hashtag_page", "copy", trackSpec)
    }

    /**
     * hashtag diy 点击
     */
    fun trackHashtagDiyIconClick() {
        val trackSpec = TrackSpec()
        trackSpec.pageName = "highlight_page_hashtag"
        trackSpec.type = "hashtag"
        TrackReporter.report(
            "hashtag_page",
            "diy_icon_click",
            trackSpec
        )
    }

    // endregion

    // region diy tags

    /**
     * diy tags 展示
     */
    fun trackDiyTagsShow(trackSpec: TrackSpec) {
        // diy_tags_page events forward the caller's spec unchanged.
        TrackReporter.report("diy_tags_page", "show", trackSpec)
    }

    /**
     * 应用点击
     */
    fun trackDiyTagsApplyClick(trackSpec: TrackSpec) {
        TrackReporter.report(
            "diy_tags_page",
            "apply_click",
            trackSpec
        )
    }

    /**
     * 应用
     */
    fun trackDiyTagsApply(trackSpec: TrackSpec) {
        TrackReporter.report("diy_tags_page", "apply", trackSpec)
    }

    // endregion
}
