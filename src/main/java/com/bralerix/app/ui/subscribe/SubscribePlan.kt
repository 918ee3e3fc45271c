/*
 * Builds a localized plan title from a product's period code and price using the subscribe_plan
 * format string.
 */
package com.bralerix.app.ui.subscribe

import android.content.Context
import com.bralerix.app.data.model.subscribe.ProductConfig
import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R

fun ProductConfig.buildPlanTitle(context: Context): String {
  val period:String
  val unit:String
  // Codes 1 to 4 pick weekly, monthly, quarterly or yearly wording. For example, 2 gives the
  // monthly and month strings, and any other code leaves both empty while the price still appears.
  when(this.period) {
      1 -> {
          period = context.getString(R.string.weekly)
          unit = context.getString(R.string.week)
      }
      2 -> {
          period = context.getString(R.string.monthly)
          unit = context.getString(R.string.month)
      }
      3 -> {
          period = context.getString(R.string.quarterly)
          unit = context.getString(R.string.quarter)
      }
      4 -> {
          period = context.getString(R.string.yearly)
          unit = context.getString(R.string.year)
      }
      else -> {
          period = ""
          unit = ""
      }
  }
    // Arguments go in the order period, price, unit, and the format string's placeholders must
    // match that order.
    return  context.getString(R.string.subscribe_plan,
      period,
      this.price,
      unit)
}
