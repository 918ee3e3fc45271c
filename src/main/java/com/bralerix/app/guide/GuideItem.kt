package com.bralerix.app.guide

// textRes is a string or drawable resource, depending on the layout the item is shown with
class GuideItem(val layoutId: Int, val textRes: Int, val text: String = "")
