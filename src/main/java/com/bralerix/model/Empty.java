package com.bralerix.model;

import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * The data of a ResultData whose answer carries nothing (likes, user info, statistics): only the
 * envelope's errorCode matters.
 */
@JsonObject
public class Empty {
}
