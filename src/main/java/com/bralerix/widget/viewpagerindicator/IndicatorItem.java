package com.bralerix.widget.viewpagerindicator;

/**
 * Base type of the items an IndicatorAdapter shows as tabs.
 */
public class IndicatorItem {
}
