/*
 * Builds TrackSpec objects for resource detail, unlock popup, apply popup, icon edit, trial
 * recommend and fetch-result events, and hands them to TrackReporter.report. The builders take a
 * ThemePackItem and fill type, title, key, tp, unlock list and target, plus a widget category or
 * super-theme subtype extra. Before reporting, the WithIntent variants pass the spec to
 * TrackSpecUtils.setPageNameFromIntent; the plain variants report the spec as given. Specs are
 * changed in place, so a caller that reuses one spec carries those changes into later reports.
 */
package app.tracking

import android.content.Intent
import app.util.getSource
import com.bralerix.app.data.model.common.Lock
import com.bralerix.app.data.model.theme.pack.ThemePackItem
import com.bralerix.app.track.TrackSpec
import com.bralerix.app.ui.subscribe.Subscribe2 as SubscribeManager

object ResourceTrack {

    fun trackDetailShow(spec: TrackSpec) {
        TrackReporter.report("rs_detail_page", "show", spec)
    }

    fun trackDetailShowWithIntent(pageIntent: Intent, spec: TrackSpec) {
        // Runs before report, so the reported spec carries the page name taken from pageIntent.
        // Every WithIntent method repeats this step, except the two apply popup ones.
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("rs_detail_page", "show", spec)
    }

    fun trackDetailApply(spec: TrackSpec) {
        TrackReporter.report("rs_detail_page", "apply", spec)
    }

    fun trackDetailApplyWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("rs_detail_page", "apply", spec)
    }

    fun trackUnlockPopupShow(spec: TrackSpec) {
        TrackReporter.report("rs_unlock_popup", "show", spec)
    }

    fun trackUnlockPopupShowWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("rs_unlock_popup", "show", spec)
    }

    /**
     * Sets pageName from intent only if it's currently empty.
     */
    fun trackApplyPopupSetClickWithIntent(pageIntent: Intent, spec: TrackSpec) {
        // A page name the caller has already set wins over the intent.
        if (spec.pageName.isEmpty()) {
            TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        }
        TrackReporter.report("rs_apply_popup", "set_click", spec)
    }

    /**
     * Sets pageName from intent only if it's currently empty.
     */
    fun trackApplyPopupShowWithIntent(pageIntent: Intent, spec: TrackSpec) {
        if (spec.pageName.isEmpty()) {
            TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        }
        TrackReporter.report("rs_apply_popup", "show", spec)
    }

    fun trackDetailCfClickWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("rs_detail_page", "cf_click", spec)
    }

    fun trackDetailLetterClickWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("rs_detail_page", "letter_click", spec)
    }

    fun trackDetailEnterClickWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("rs_detail_page", "enter_click", spec)
    }

    fun trackDetailEditClickWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("rs_detail_page", "edit_click", spec)
    }

    /**
     * Same event as trackDetailEditClickWithIntent, but it keeps whatever pageName the spec
     * already has.
     */
    fun trackDetailEditClick(spec: TrackSpec) {
        TrackReporter.report("rs_detail_page", "edit_click", spec)
    }

    fun trackDetailShareClickWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("rs_detail_page", "share_click", spec)
    }

    fun trackDetailApplyClickWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("rs_detail_page", "apply_click", spec)
    }

    fun trackDetailApplyClick(spec: TrackSpec) {
        TrackReporter.report("rs_detail_page", "apply_click", spec)
    }

    fun trackDetailUnlockClickWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("rs_detail_page", "unlock_click", spec)
    }

    fun trackDetailUnlockClick(spec: TrackSpec) {
        TrackReporter.report("rs_detail_page", "unlock_click", spec)
    }

    /**
     * pageName comes from the getSource extension, called with an empty default. Null item key and
     * title become empty strings, and tp and target are fixed at "0". unlockList is derived from
     * the item's lock by TrackSpecUtils.getUnlockListName.
     */
    fun buildIconSpec(intent: Intent?, item: ThemePackItem): TrackSpec {
        val spec = TrackSpec()
        spec.type = ResType.ICON.typeName
        spec.pageName = intent.getSource("")
        spec.key = item.key ?: ""
        spec.title = item.title ?: ""
        spec.tp = "0"
        spec.unlockList = TrackSpecUtils.getUnlockListName(item.lock)
        spec.target = "0"
        // The layout extra is the intent's "layout" string. It is "0" when the intent is null or
        // lacks that extra.
        spec.putExtra("layout", if (intent != null) intent.getStringExtra("layout") ?: "0" else "0")
        return spec
    }

    fun trackIconEditUnlockClickWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("icon_edit_page", "unlock_click", spec)
    }

    fun trackIconEditCfClickWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("icon_edit_page", "cf_click", spec)
    }

    fun trackIconEditShowWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("icon_edit_page", "show", spec)
    }

    fun trackIconEditApplyClickWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("icon_edit_page", "apply_click", spec)
    }

    fun trackIconEditApplyWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("icon_edit_page", "apply", spec)
    }

    fun trackIconEditInstallAllClickWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("icon_edit_page", "install_all_click", spec)
    }

    fun trackDetailUnlockWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("rs_detail_page", "unlock", spec)
    }

    fun trackDetailUnlock(spec: TrackSpec) {
        TrackReporter.report("rs_detail_page", "unlock", spec)
    }

    fun trackUnlockPopupUnlockClickWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("rs_unlock_popup", "unlock_click", spec)
    }

    fun trackUnlockPopupUnlockClick(spec: TrackSpec) {
        TrackReporter.report("rs_unlock_popup", "unlock_click", spec)
    }

    fun trackUnlockPopupUnlock(spec: TrackSpec) {
        TrackReporter.report("rs_unlock_popup", "unlock", spec)
    }

    fun trackUnlockPopupApplyClickWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("rs_unlock_popup", "apply_click", spec)
    }

    fun trackUnlockPopupApplyClick(spec: TrackSpec) {
        TrackReporter.report("rs_unlock_popup", "apply_click", spec)
    }

    /**
     * The item's super-theme flag is checked first. Failing that, only the exact string
     * "supertheme" selects SUPERTHEM. Any other value, including null or "wallpaper", gives
     * THEME_PACK.
     */
    fun resolveItemType(item: ThemePackItem, type: String?): ResType {
        return if (item.isSuperTheme) ResType.SUPERTHEM else if (ResType.SUPERTHEM.typeName == type) ResType.SUPERTHEM else ResType.THEME_PACK
    }

    /**
     * The spec's type is the given ResType's name. Title and key come from the lock-screen content
     * for LOCKSCREEN, from the wallpaper content for WALLPAPER, and from the item itself for every
     * other type. A missing sub-content or a null field becomes an empty string.
     */
    fun buildResourceSpec(type: ResType, item: ThemePackItem): TrackSpec {
        val spec = TrackSpec()
        spec.type = type.typeName
        when (type) {
            ResType.LOCKSCREEN -> {
                spec.title = item.lockContent?.title ?: ""
                spec.key = item.lockContent?.key ?: ""
            }
            ResType.WALLPAPER -> {
                spec.title = item.wallContent?.title ?: ""
                spec.key = item.wallContent?.key ?: ""
            }
            ResType.ICON -> {
                spec.title = item.title ?: ""
                spec.key = item.key ?: ""
            }
            else -> {
                spec.title = item.title ?: ""
                spec.key = item.key ?: ""
            }
        }
        // tp takes the item's own title even for LOCKSCREEN and WALLPAPER, where title came from
        // sub-content. It is "0" only when that title is null.
        spec.tp = item.title ?: "0"
        spec.unlockList = TrackSpecUtils.getUnlockListName(item.lock)
        spec.target = "0"
        // widget
        if (type == ResType.WIDGET) {
            // The category extra is added only for WIDGET items whose widget content has a
            // non-empty config list. Null content or an empty list leaves it out.
            val configs = if (item.widgetContent != null) item.widgetContent!!.widgetConfigs else null
            if (configs != null && configs.isNotEmpty()) {
                spec.putExtra("category", WidgetTypes.joinWidgetTypes(configs))
            }
        }
        return spec
    }

    /**
     * Uses the same field rules as buildResourceSpec, but type is always "supertheme" and the
     * passed type survives only as the "subtype" extra. For example, WALLPAPER gives type
     * "supertheme" and subtype "wallpaper", with title and key from the wallpaper content.
     */
    fun buildSuperThemeSpec(type: ResType, item: ThemePackItem): TrackSpec {
        val spec = TrackSpec()
        spec.putExtra("subtype", type.typeName)
        spec.type = ResType.SUPERTHEM.typeName
        when (type) {
            ResType.LOCKSCREEN -> {
                spec.title = item.lockContent?.title ?: ""
                spec.key = item.lockContent?.key ?: ""
            }
            ResType.WALLPAPER -> {
                spec.title = item.wallContent?.title ?: ""
                spec.key = item.wallContent?.key ?: ""
            }
            ResType.ICON -> {
                spec.title = item.title ?: ""
                spec.key = item.key ?: ""
            }
            else -> {
                spec.title = item.title ?: ""
                spec.key = item.key ?: ""
            }
        }
        spec.tp = item.title ?: "0"
        spec.unlockList = TrackSpecUtils.getUnlockListName(item.lock)
        spec.target = "0"
        // widget
        if (type == ResType.WIDGET) {
            val configs = if (item.widgetContent != null) item.widgetContent!!.widgetConfigs else null
            if (configs != null && configs.isNotEmpty()) {
                spec.putExtra("category", WidgetTypes.joinWidgetTypes(configs))
            }
        }
        return spec
    }

    fun trackGetResult(spec: TrackSpec, success: Boolean) {
        // Writes into the caller's spec before reporting, so a reused spec keeps the last value:
        // true gives "1", false gives "0".
        spec.putExtra("success", if (success) "1" else "0")
        TrackReporter.report("backend", "get_rs", spec)
    }

    fun trackTrialRecommendShow(spec: TrackSpec) {
        TrackReporter.report("trial_page_recommend", "show", spec)
    }

    fun trackTrialRecommendRsClick(spec: TrackSpec) {
        TrackReporter.report("trial_page_recommend", "rs_click", spec)
    }

    fun trackDetailTextItemClick(spec: TrackSpec) {
        TrackReporter.report("rs_detail_page_text", "item_click", spec)
    }

    fun trackDetailTextEdit(spec: TrackSpec) {
        TrackReporter.report("rs_detail_page_text", "edit", spec)
    }

    fun trackIconEditUnlockWithIntent(pageIntent: Intent, spec: TrackSpec) {
        TrackSpecUtils.setPageNameFromIntent(spec, pageIntent)
        TrackReporter.report("icon_edit_page", "unlock", spec)
    }

    /** True when the lock type is 0 or the user is subscribed. */
    fun isFreeLock(lock: Lock?): Boolean {
        // && binds tighter than ||. A null lock therefore returns true only when isSubscribed()
        // does, and a type 0 lock returns true without consulting the subscription.
        return lock != null && lock.type == 0 || SubscribeManager.isSubscribed()
    }
}
