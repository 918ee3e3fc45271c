/*
 * Feeds SubscribeCard items into the looping banner on the subscribe screen: onCreateHolder
 * inflates one show-item layout per holder, and onBindHolder passes each card to the holder's
 * bind, ignoring the position and list size the banner supplies.
 */
package com.bralerix.app.ui.subscribe

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bralerix.app.data.model.subscribe.SubscribeCard
import com.bralerix.app.view.banner.adapter.BannerAdapter
import com.synovik.inputmethod.databinding.ItemSubscribeShowBinding

class SubscribeShowListAdapter(val context: Context) : BannerAdapter<SubscribeCard, SubscribeShowViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): SubscribeShowViewHolder {
        return SubscribeShowViewHolder(ItemSubscribeShowBinding.inflate(inflater, parent, false))
    }

    override fun onBindHolder(
        holder: SubscribeShowViewHolder,
        data: SubscribeCard,
        position: Int,
        listSize: Int
    ) {
        holder.bind(data)
    }
}
