package com.quaberia.diy.zallerio.model.editor

/**
 * One letter of a DIY cool font as the editor shows it.
 */
data class ZalleRioEditorItem(val text: String)
