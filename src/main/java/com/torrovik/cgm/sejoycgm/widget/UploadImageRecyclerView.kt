/*
 * A grid RecyclerView holds image entries for upload up to a maximum count, and while editing is
 * on and the list is below the cap it shows an extra add cell after them. Callers configure it
 * through chained setters, add entries with addImages or addImage, then track each upload by
 * finding its entry with getNeedRefreshItemData and updating it through refreshProcess or
 * refreshItem. The inner Adapter reads imageDataList, maxCount and editAble straight from the
 * view, so every change to the list must be followed by the matching notify call. Layout resource
 * IDs serve as the view types.
 */
package com.torrovik.cgm.sejoycgm.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.tools.base.extend.loadSourceWithRadius
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.databinding.ItemUploadImageBinding

class UploadImageRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val imageDataList = arrayListOf<UploadImageModel>()

    /**
     * Default cap; the XML attribute replaces it only when positive.
     */
    private var maxCount = 6
    private var column = DEFAULT_COLUMN
    private var editAble = true
    private var addImageClick: () -> Unit = {}
    private var itemClick: (UploadImageModel) -> Unit = {}

    /**
     * No adapter refresh happens here, and entries already held are not trimmed to the new cap.
     */
    fun configMaxCount(maxCount: Int): UploadImageRecyclerView {
        this.maxCount = maxCount
        return this
    }

    fun getMaxCount(): Int {
        return this.maxCount
    }

    fun addAddClickCallBack(addImageClick: () -> Unit): UploadImageRecyclerView {
        this.addImageClick = addImageClick
        return this
    }

    fun addImageClickCallBack(itemClick: (UploadImageModel) -> Unit): UploadImageRecyclerView {
        this.itemClick = itemClick
        return this
    }

    /**
     * Adds only as many entries as fit under the cap. Example: cap 6, 4 held, 5 offered gives
     * canAddCount 2, so only the first 2 are added. An empty list adds nothing and notifies a
     * zero-length range, and a full list ignores the call.
     */
    fun addImages(newImages: List<UploadImageModel>) {
        if (imageDataList.size < maxCount) {
            val canAddCount = maxCount - imageDataList.size
            val realNewData = newImages.take(canAddCount)
            val realAddCount = realNewData.size
            imageDataList.addAll(realNewData)
            // Reaching the cap removes the add cell and turns its slot into an image, which a
            // plain insert notice would not describe, so everything is rebound.
            if (imageDataList.size == maxCount) {
                adapter?.notifyDataSetChanged()
            } else {
                adapter?.notifyItemRangeInserted(imageDataList.size - realAddCount, realAddCount)
            }
        }
    }

    fun addImage(imageData: UploadImageModel){
        if (imageDataList.size < maxCount) {
            imageDataList.add(imageData)
            if (imageDataList.size == maxCount) {
                adapter?.notifyDataSetChanged()
            } else {
                adapter?.notifyItemInserted(imageDataList.size - 1)
            }
        }
    }

    /**
     * Returns the live backing list itself, so changes made through it skip the adapter
     * notifications.
     */
    fun getItemDataList(): ArrayList<UploadImageModel> {
        return imageDataList
    }

    /**
     * Finds the first entry with this local path whose url is still empty, meaning it has no
     * uploaded address yet. Returns null if there is none.
     */
    fun getNeedRefreshItemData(localPath: String): UploadImageModel? {
        for (item in imageDataList) {
            val sameLocalPath = item.localPath == localPath
            if (sameLocalPath && item.url.isEmpty()) {
                return item
            }
        }
        return null
    }

    fun refreshItem(itemData: UploadImageModel) {
        // UploadImageModel does not override equals, so indexOf matches by identity and the caller
        // must pass the same instance that was added.
        val itemIndex = imageDataList.indexOf(itemData)
        if (itemIndex >= 0 && itemIndex < imageDataList.size) {
            //仅当该item在列表范围内时刷新
            adapter?.notifyItemChanged(itemIndex)
        }
    }

    fun refreshProcess(itemData: UploadImageModel) {
        val itemIndex = imageDataList.indexOf(itemData)
        // Only a holder that is currently attached gets its progress text updated. Other items
        // show the new progress on their next bind, because onBindViewHolder reads item.process.
        val viewHolder = findViewHolderForAdapterPosition(itemIndex)
        if (viewHolder != null) {
            val processView = viewHolder.itemView.findViewById<TextView>(R.id.tvProgress)
            processView.visibility =
                if (itemData.process == 100) View.GONE else View.VISIBLE
            processView.text = itemData.process.toString()
        }
    }

    /**
     * Toggling editing changes the item count, the add cell and the delete buttons, so the whole
     * list is rebound.
     */
    fun editAble(editAble: Boolean): UploadImageRecyclerView {
        this.editAble = editAble
        adapter?.notifyDataSetChanged()
        return this
    }

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.UploadImageRecyclerView,
            defStyleAttr,
            0
        )
        try {
            val count =
                typedArray.getInt(R.styleable.UploadImageRecyclerView_UploadImageMaxCount, maxCount)
            // A count of zero or below keeps the default, and the same rule applies to column
            // below.
            if(count > 0){
                this.maxCount = count
            }
            val column =
                typedArray.getInt(R.styleable.UploadImageRecyclerView_UploadImageColumn, DEFAULT_COLUMN)
            if(column > 0){
                this.column = column
            }
        } finally {
            typedArray.recycle()
        }

        // The local column from the try block is out of scope here, so the field resolved above is
        // used.
        layoutManager = GridLayoutManager(context, column)
        adapter = Adapter()
    }

    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val radius = UiUtilLib.dp2px(8f).toInt()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The view type is a layout resource ID and is inflated directly.
            val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            return object : RecyclerView.ViewHolder(itemView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewType = getItemViewType(position)
            if (viewType == R.layout.item_upload_image) {
                val item = imageDataList[position]
                val holderView = ItemUploadImageBinding.bind(holder.itemView)
                holderView.tvProgress.visibility =
                    if (item.process == 100) View.GONE else View.VISIBLE
                holderView.tvProgress.text = item.process.toString()
                holderView.iv.loadSourceWithRadius(item.showPath, radius)
                if (!editAble) {
                    holderView.ivDelete.visibility = View.GONE
                } else {
                    holderView.ivDelete.visibility = View.VISIBLE
                }
                // The click looks the item up by reference when it fires, because the bound
                // position may be stale after earlier removals.
                holderView.ivDelete.setOnClickListener {
                    // 以当前下标移除，绑定时的position可能已过期
                    val currentIndex = imageDataList.indexOf(item)
                    if (currentIndex >= 0) {
                        // Example: cap 6 with 6 images; removing one leaves 5 images plus the add
                        // cell, so the count stays 6 but the last slot changes type and needs a
                        // full rebind.
                        val wasFull = imageDataList.size >= maxCount
                        imageDataList.remove(item)
                        if (wasFull) {
                            notifyDataSetChanged()
                        } else {
                            notifyItemRemoved(currentIndex)
                        }
                    }
                }
                holder.itemView.onAvoidFastClick {
                    itemClick(item)
                }
            } else if (viewType == R.layout.item_upload_image_add) {
                holder.itemView.onAvoidFastClick {
                    // 点击添加图片
                    addImageClick()
                }
            }
        }

        /**
         * When not editable, only images are counted. When editable and below the cap, one slot is
         * added for the add cell, so 4 of 6 gives 5. At the cap, the count is maxCount.
         */
        override fun getItemCount(): Int {
            if (!editAble) {
                return imageDataList.size
            }
            return if (imageDataList.size < maxCount) {
                imageDataList.size + 1
            } else {
                maxCount
            }
        }

        /**
         * Only the last position, while editable and below the cap, is the add cell.
         */
        override fun getItemViewType(position: Int): Int {
            return if (!editAble) {
                R.layout.item_upload_image
            } else if (imageDataList.size < maxCount && position == itemCount - 1) {
                // 最后一项 显示图标icon
                R.layout.item_upload_image_add
            } else {
                R.layout.item_upload_image
            }
        }

    }

    companion object {
        const val DEFAULT_COLUMN = 3
    }

     /**
      * url stays empty until an upload address is set, and showPath prefers url over localPath. A
      * process of 100 hides the progress label.
      */
     class UploadImageModel(
        var localPath: String,
        var url: String = "",
        var process: Int = 100
    ) {
        val showPath: String
            get() = if (url.isEmpty()){
                localPath
            }else{
                url
            }

    }

}
