package com.bralerix.modularization;

/**
 * Base of the feature modules (font, cool font, sound): each module's concrete instance is made
 * by the callback the application registers through the module's setGetInstanceCallback.
 */
public abstract class FontFactory {

    /**
     * Makes the module's concrete instance.
     */
    public interface InstanceCallback {
        Object getInstance();
    }

    /**
     * Module set-up after the instance is made; nothing by default.
     */
    public void init() {
    }
}
