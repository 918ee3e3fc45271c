package com.bralerix.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent

class IntentPacker {

    companion object {

        /**
         * Reads the target class name and the extras of [intent] into an [IntentPack].
         */
        fun pack(intent: Intent): IntentPack {
            // Each field is null when the intent has no component or no extras.
            return IntentPack(intent.component?.className, intent.extras)
        }

        /**
         * Builds an [Intent] from the class name and the extras of [intentPack].
         */
        fun toIntent(context: Context, intentPack: IntentPack): Intent {
            val intent = Intent()
            // A null className leaves the intent without a component. The class is resolved in
            // context's package.
            intentPack.className?.let {
                intent.component = ComponentName(context, it)
            }
            intentPack.extras?.let {
                intent.putExtras(it)
            }
            return intent
        }
    }
}
