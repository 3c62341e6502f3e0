/*
 * Renders a mixed list in a RecyclerView by mapping each data item's runtime class to a registered
 * IRecyclerViewItem. getItemViewType returns that item's layout id. onCreateViewHolder inflates
 * the layout with that id into a plain holder. onBindViewHolder then hands the holder and the data
 * back to the same IRecyclerViewItem, so binders must be registered before data is shown.
 */
package com.torrovik.cgm.sejoycgm.widget.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView

class ConfigAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keyed by exact runtime class, so a subclass instance does not match an entry registered for
     * its parent.
     */
    private val enumList = ArrayMap<Class<*>, IRecyclerViewItem>()
    private val mData = mutableListOf<Any>()

    /**
     * Registering the same class again replaces the earlier binder.
     */
    fun registerItem(mClass: Class<*>, itemBind: IRecyclerViewItem) {
        enumList[mClass] = itemBind
    }

    fun refreshData(data: List<Any>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    fun getItemData(position: Int): Any {
        return mData[position]
    }

    fun appendData(data: Any) {
        mData.add(data)
        notifyItemInserted(mData.size - 1)
    }

    fun removeData(position: Int) {
        mData.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = mData[position]
        val item = enumList[itemData::class.java]
        if (item != null) {
            item.bind(holder, itemData, position)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        val itemData = mData[position]
        val item = enumList[itemData::class.java]
        if (item != null) {
            return item.layoutId
        }
        return 0
    }
}
