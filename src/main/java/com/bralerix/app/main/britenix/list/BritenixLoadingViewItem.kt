/*
 * Marks a loading placeholder entry in the list with fixed view type 2.
 */
package com.bralerix.app.main.britenix.list

class BritenixLoadingViewItem : BritenixItem(2)
