/*
 * Turns a resource key and an integer category type into an Intent for a content detail screen,
 * and can start it. resolveIntent picks the screen from the type. The britenix type opens
 * BriteNixContentActivity with the source and res_key. Text-art and quote both open
 * KaoMjiQTContentActivity, which is the only screen that also gets res_type. start launches
 * whatever resolveIntent returns, while startTalleTorSingle builds its intent from a list item
 * through TalleTorSingleContentActivity.
 */
package com.bralerix.app.detail.britenix

import android.content.Context
import android.content.Intent
import app.util.ActivityLauncher
import app.util.putSource
import com.bralerix.app.main.britenix.list.BritenixViewItem
import com.bralerix.app.main.britenix.single.TalleTorSingleContentActivity
import britenix.CategoryType

object BritenixIntents {

    fun resolveIntent(
        context: Context,
        resKey: String,
        resType: Int,
        source: String
    ): Intent? {
        // Only BRITENIX, TEXT_ART and QUOTE have a screen here; any other type yields null.
        return when (resType) {
            CategoryType.BRITENIX.value -> {
                createBritenixIntent(context, resKey, source)
            }
            CategoryType.TEXT_ART.value,
            CategoryType.QUOTE.value -> {
                createQuoteIntent(context, resKey, resType, source)
            }
            else -> null
        }
    }

    fun createBritenixIntent(
        context: Context,
        resKey: String,
        source: String
    ): Intent {
        return Intent(context, BriteNixContentActivity::class.java).apply {
            putSource(source)
            putExtra("res_key", resKey)
        }
    }

    fun createQuoteIntent(
        context: Context,
        resKey: String,
        resType: Int,
        source: String
    ): Intent {
        return Intent(context, KaoMjiQTContentActivity::class.java).apply {
            putSource(source)
            putExtra("res_key", resKey)
            putExtra("res_type", resType)
        }
    }

    fun start(
        context: Context,
        resKey: String,
        resType: Int,
        source: String
    ) {
        // An unsupported type ends the call here, with no launch and no error raised.
        val intent = resolveIntent(
            context,
            resKey,
            resType,
            source
        ) ?: return

        context.startActivity(intent)
    }
    fun startTalleTorSingle(
        context: Context,
        item: BritenixViewItem,
        pageName: String
    ) {
        val intent = TalleTorSingleContentActivity.createItemIntent(
            context,
            item,
            pageName
        )
        // Unlike start, this call goes through ActivityLauncher instead of context.startActivity.
        ActivityLauncher.launch(context, intent)
    }
}
