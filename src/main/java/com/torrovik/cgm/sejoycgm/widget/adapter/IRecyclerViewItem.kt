/*
 * Pairs a layout resource id with the logic that fills a holder inflated from that layout.
 */
package com.torrovik.cgm.sejoycgm.widget.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class IRecyclerViewItem(val layoutId: Int) {
    abstract fun bind(viewHolder: RecyclerView.ViewHolder, itemData: Any, position: Int)
}
