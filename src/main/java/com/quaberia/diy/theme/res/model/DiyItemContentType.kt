package com.quaberia.diy.theme.res.model

import androidx.annotation.IntDef

/**
 * The kind of file a DIY resource's content URL points at; 0 is the default.
 */
@IntDef(0, 1, 2)
@Retention(AnnotationRetention.SOURCE)
annotation class DiyItemContentType
