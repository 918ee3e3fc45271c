/*
 * Holder for placeholder rows, which carry no data.
 */
package com.bralerix.recommend.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NothingHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
