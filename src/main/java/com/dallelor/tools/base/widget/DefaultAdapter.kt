/*
 * A single-layout RecyclerView adapter that owns its list: subclasses fill rows in onBind and
 * handle taps in onItemClick and onLongClick. Each mutator changes data, sends the matching
 * fine-grained notification, then calls the notifyData(adapter) hook so a subclass can react to
 * any change.
 */
package com.dallelor.tools.base.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.tools.base.extend.onAvoidFastClick

abstract class DefaultAdapter<T>(val layoutId: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val data = arrayListOf<T>()

    // 没有匹配项时返回 true
    inline fun hasItem(item: T, rule: T.(item: T) -> Boolean): Boolean {
        return data.find {
            // The rule runs with the stored element as receiver and the candidate as argument.
            rule(it, item)
        } == null
    }

    /**
     * Replaces the first element the rule matches, or appends; for example, with the rule id ==
     * it.id, an item with a new id is appended.
     */
    inline fun refreshOrAddItem(item: T, rule: T.(item: T) -> Boolean) {
        val position = data.indexOfFirst {
            rule(it, item)
        }
        if (position == -1) {
            add(item)
        } else {
            refreshItem(item, position)
        }
    }

    fun refreshItem(item: T, position: Int) {
        // The position must already exist, or the list throws IndexOutOfBoundsException.
        data[position] = item
        notifyItemChanged(position)
        notifyData()
    }

    fun add(item: T) {
        data.add(item)
        notifyItemInserted(data.size - 1)
        notifyData()
    }

    fun add(items: List<T>) {
        data.addAll(items)
        // The start is computed after addAll: a size of 5 plus 3 items gives size 8, so 3 are
        // inserted from 5.
        notifyItemRangeInserted(data.size - items.size, items.size)
        notifyData()
    }

    fun removeItem(item: T) {
        // Uses equals, so only the first equal element is removed.
        val index = data.indexOf(item)
        if (index != -1) {
            removeItem(index)
        }
    }

    fun removeFirstMatch(rule: T.() -> Boolean) {
        val index = data.indexOfFirst(rule)
        if (index != -1) {
            removeItem(index)
        }
    }

    fun removeItem(position: Int) {
        data.removeAt(position)
        notifyItemRemoved(position)
        notifyData()
    }

    fun getItemPosition(item: T): Int {
        return data.indexOf(item)
    }

    fun setData(items: List<T>) {
        data.clear()
        data.addAll(items)
        // Replacing the whole list sends a full refresh rather than range events.
        notifyDataSetChanged()
        notifyData()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Item and position are read from the holder when a click arrives. Listeners are reset on every bind, so a
        // recycled view never keeps an earlier row's handler.
        val itemData = data[position]
        onBind(holder, itemData, position)
        holder.itemView.onAvoidFastClick {
            val current = holder.adapterPosition
            // NO_POSITION appears while the holder is removed or pending layout, and such clicks
            // are ignored.
            if (current != RecyclerView.NO_POSITION) {
                onItemClick(holder, data[current], current)
            }
        }
        holder.itemView.setOnLongClickListener {
            val current = holder.adapterPosition
            if (current != RecyclerView.NO_POSITION) {
                onLongClick(holder, data[current], current)
            }
            // Returning true consumes the long press, so no normal click follows it.
            true
        }
    }

    open fun onLongClick(holder: RecyclerView.ViewHolder, itemData: T, position: Int) {}

    abstract fun onBind(holder: RecyclerView.ViewHolder, itemData: T, position: Int)
    abstract fun onItemClick(holder: RecyclerView.ViewHolder, itemData: T, position: Int)

    override fun getItemCount(): Int = data.size

    /**
     * Funnels every mutation into the open hook with this adapter.
     */
    private fun notifyData() {
        notifyData(this)
    }

    /**
     * Empty by default, so overriding it is optional.
     */
    open fun notifyData(adapter: RecyclerView.Adapter<*>) {

    }
}
