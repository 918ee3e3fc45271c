package com.kika.kikaguide.moduleBussiness;

import androidx.annotation.Keep;

/**
 * The payload of a call whose answer carries no data; only success matters.
 */
@Keep
public class EmptyBean {
}
