/*
 * List item pairing a mutable preview status with an optional resource.
 */
package app.zallerio.preview

import com.bralerix.app.data.model.common.Item
import com.bralerix.zallerio.model.ZalleRioResouce
import status.CoolFontStatus

data class ZalleRioPreviewAction(var status: CoolFontStatus, val resource: ZalleRioResouce? = null) : Item
