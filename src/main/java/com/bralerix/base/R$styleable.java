/*
 * Groups six public static final int arrays behind a private constructor that blocks
 * instantiation. Only the array references are final, so any caller can still overwrite the
 * elements.
 */
package com.bralerix.base;

public final class R$styleable {
    private R$styleable() {
    }
    
    public static final int[] firstAttrIds = new int[]{
        2130970155,
        2130970266
    };
    /**
     * Its first value also opens sixthAttrIds, so the same id appears in two of these arrays.
     */
    public static final int[] secondAttrIds = new int[]{
        16843173,
        16843551,
        16844359,
        2130968670,
        2130969686
    };
    public static final int[] thirdAttrIds = new int[]{
        2130969376,
        2130969377,
        2130969378,
        2130969379,
        2130969380,
        2130969381,
        2130969382
    };
    public static final int[] fourthAttrIds = new int[]{
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969374,
        2130969383,
        2130969384,
        2130969385,
        2130970620
    };
    public static final int[] fifthAttrIds = new int[]{
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    };
    public static final int[] sixthAttrIds = new int[]{
        16843173,
        16844052
    };
}
