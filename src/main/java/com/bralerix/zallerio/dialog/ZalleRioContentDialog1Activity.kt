package com.bralerix.zallerio.dialog

import com.bralerix.zallerio.ZalleRioContentDialogActivity

/**
 * Cool font detail opened for page style 1 of "cf_detail_na_test": the dialog detail page under its
 * own activity name, so each style is its own screen.
 */
class ZalleRioContentDialog1Activity : ZalleRioContentDialogActivity()
