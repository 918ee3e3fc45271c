/*
 * Defines a fun-panel tab as a type plus icon and red-dot settings. FunModelBuilder fills the icon
 * and red-dot fields of the one instance it holds, and build() returns that instance. The model
 * itself has no setters, so those fields change only through a builder.
 */
package com.bralerix.inputmethod.keyboard.ui.model;

import reddot.RedDotConfig;

/**
 * One tab of the fun panel's bottom bar: its type, its icons (dark/light resources or a theme
 * attribute) and an optional red dot.
 */
public class FunModel {

    /**
     * Declaration order is read by FunViewFactory (by ordinal), so new types go at the end.
     */
    public enum FunType {
        FUN_TYPE_ALPHA,
        FUN_TYPE_DELETE,
        FUN_TYPE_EMOJI,
        FUN_TYPE_EMOTICON,
        FUN_TYPE_STICKER,
        FUN_TYPE_GIF,
        FUN_TYPE_HALLOWEEN,
        FUN_TYPE_BRITENIX,
        FUN_TYPE_TEXT_ART,
        FUN_TYPE_QUOTE,
        FUN_TYPE_HASHTAG
    }

    /**
     * Protected and not final so FunContentModel.setFunType can replace it after construction.
     */
    protected FunType funType;
    /**
     * Zero until set through the builder, as are the light icon id; the attribute and red-dot
     * config stay null.
     */
    private int darkIconResId;
    private int lightIconResId;
    private String iconThemeAttr;
    private RedDotConfig redDotsType;

    /**
     * Leaves funType null until a subclass assigns it.
     */
    public FunModel() {
    }

    public FunModel(FunType funType) {
        this.funType = funType;
    }

    public FunType getFunType() {
        return funType;
    }

    public int getDarkIconResId() {
        return darkIconResId;
    }

    public int getLightIconResId() {
        return lightIconResId;
    }

    public String getIconThemeAttr() {
        return iconThemeAttr;
    }

    public RedDotConfig getRedDotsType() {
        return redDotsType;
    }

    public static class FunModelBuilder {
        private final FunModel model;

        public FunModelBuilder(FunType funType) {
            model = new FunModel(funType);
        }

        public FunModelBuilder setIconDarkResId(int resId) {
            model.darkIconResId = resId;
            return this;
        }

        public FunModelBuilder setIconLightResId(int resId) {
            model.lightIconResId = resId;
            return this;
        }

        public FunModelBuilder setIconThemeAttr(String attr) {
            model.iconThemeAttr = attr;
            return this;
        }

        public FunModelBuilder setRedDot(RedDotConfig redDot) {
            model.redDotsType = redDot;
            return this;
        }

        /**
         * Returns the held instance, not a copy, so later setter calls on the same builder still
         * change it.
         */
        public FunModel build() {
            return model;
        }
    }
}
