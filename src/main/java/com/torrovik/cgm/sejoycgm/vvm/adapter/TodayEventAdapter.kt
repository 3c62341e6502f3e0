/*
 * Shows today's check events under a title row. Position 0 is always the title, event index n sits
 * at position n + 1, and a single empty-state row replaces the events when there are none.
 * getItemViewType returns layout ids, which onCreateViewHolder inflates directly. Event rows are
 * bound per event type with label text, colors, icon, value and unit. Insulin labels come from the
 * dictionary items passed to setData. Tapping the title calls titleClick and long-pressing an
 * event calls longClick. Deletions edit the local list with item-level notifications rather than a
 * full reload.
 */
package com.torrovik.cgm.sejoycgm.vvm.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.databinding.ItemTodayCheckEventBinding
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.model.DictTypeInfo
import com.torrovik.cgm.sejoycgm.vvm.GeneralLocalMapHandle
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle

/**
 * 1.展示今日事件列表
 * 2.长按Item通过callBack回调对应Item
 */
class TodayEventAdapter(
    val titleClick: (() -> Unit)? = null,
    val longClick: ((CheckEventModel)->Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    //data
    private val data = mutableListOf<CheckEventModel>()

    //Insulin type data
    private val insulinTypeDictItems = mutableListOf<DictTypeInfo.DictItem>()


    /**
     * Copies both lists into the adapter's own lists and redraws every row, so later changes to
     * the caller's lists are not seen.
     */
    fun setData(
        data: List<CheckEventModel>,
        insulinTypeDictItems: List<DictTypeInfo.DictItem>,
    ) {
        this.data.clear()
        this.data.addAll(data)
        this.insulinTypeDictItems.clear()
        this.insulinTypeDictItems.addAll(insulinTypeDictItems)
        notifyDataSetChanged()
    }

    //删除本地数据
    fun deleteItem(item: CheckEventModel) {
        // Matches by equals and removes only the first match; an item not in the list (-1) is ignored.
        deleteItem(data.indexOf(item))
    }

    /**
     * Takes a data index, not an adapter position; out-of-range values, including the -1 from a
     * failed lookup, do nothing. Example: removing data index 2 removes adapter row 3.
     */
    fun deleteItem(position: Int) {
        if (position in data.indices) {
            data.removeAt(position)
            // The last event's row turns into the empty row, so the count stays 2.
            if (data.isEmpty()) notifyItemChanged(1) else notifyItemRemoved(position + 1)//第一个是标题
        }
    }

    /**
     * viewType is itself a layout resource id. The holder is a plain anonymous ViewHolder, and
     * event rows are bound later through ItemTodayCheckEventBinding.bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                viewType,
                parent,
                false
            )
        ) {

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            holder.itemView.onAvoidFastClick {
                titleClick?.invoke()
            }
            return
        }
        holder.itemView.onAvoidFastClick {

        }
        val dataPosition = position - 1
        // When data is empty, getOrNull(0) is null, so the empty-state row gets no binding.
        val itemData = data.getOrNull(dataPosition) ?: return
        if (holder.itemViewType == R.layout.item_today_check_event) {
            val binding = ItemTodayCheckEventBinding.bind(holder.itemView)
            // Connector lines are shown only toward existing neighbours. Example: with three
            // events, the first hides its top line and the last hides its bottom line; a single
            // event hides both.
            binding.lineTop.setVisibilityByBoolean(data.getOrNull(dataPosition - 1) != null)
            binding.lineBottom.setVisibilityByBoolean(data.getOrNull(dataPosition + 1) != null)
            // checkAt is converted to Long milliseconds and formatted with the HM pattern.
            binding.tvTime.text = DateUtilLib.formatMillis(itemData.checkAt.toLong(), DateUtilLib.HM)//时间
            binding.tvType.text = itemData.eventType.toString()//类型
            when (itemData.eventType) {
                CheckEventModel.EventType.BG -> {
                    // If no pair in bgPointList has a first value equal to category1, the label
                    // text is set to null. The meal and activity lookups below behave the same
                    // way.
                    binding.tvLabel.text =
                        GeneralLocalMapHandle.bgPointList.firstOrNull { it.first == itemData.category1 }?.second//测量点文字
                    binding.tvLabel.setBackgroundResource(R.drawable.bg_event_bg_label)//label背景
                    binding.ivType.setImageResource(R.mipmap.ic_bg_event_show)//类型图标
                    binding.tvValue.text =
                        GeneralShowValueHandle.convertGlucoseValue(itemData.content)//血糖数值
                    binding.tvLabel.setTextColor(UiUtilLib.getColor(R.color.color_ff6b6b))//Label文字颜色
                    binding.tvUnit.text = SPManager.UserConfig.glucoseUnit//血糖单位
                }
                CheckEventModel.EventType.Insulin -> {
                    // Insulin types are matched on keyCode against the dictionary given to
                    // setData.
                    val dictItem = insulinTypeDictItems.firstOrNull {
                        it.keyCode == itemData.category1
                    }
                    if (dictItem != null) {
                        binding.tvLabel.text = dictItem.value//胰岛素类型文字
                    } else {
                        binding.tvLabel.text = itemData.category1//未匹配时直接显示原值
                    }
                    binding.tvLabel.setBackgroundResource(R.drawable.bg_event_insulin_label)//label背景
                    binding.tvLabel.setTextColor(UiUtilLib.getColor(R.color.color_909cf1))//Label文字颜色
                    binding.ivType.setImageResource(R.mipmap.ic_insulin_event_show)//类型图标
                    binding.tvValue.text = itemData.content//胰岛素内容数值
                    binding.tvUnit.text =
                        UiUtilLib.getString(R.string.string_event_insulin_unit_u)//胰岛素单位
                }
                CheckEventModel.EventType.Carbs -> {
                    binding.tvLabel.text =
                        GeneralLocalMapHandle.mealPointList.firstOrNull { it.first == itemData.category1 }?.second//餐点文字
                    binding.tvLabel.setBackgroundResource(R.drawable.bg_event_carbs_label)//label背景
                    binding.ivType.setImageResource(R.mipmap.ic_carbs_event_show)//类型图标
                    binding.tvLabel.setTextColor(UiUtilLib.getColor(R.color.color_ff9c01))//Label文字颜色
                    binding.tvValue.text = itemData.content //碳水化合物数值
                    binding.tvUnit.text =
                        UiUtilLib.getString(R.string.string_event_carbs_unit_g)//碳水化合物单位
                }
                CheckEventModel.EventType.Med -> {
                    // Medication rows use content as the label and always show the value 1 with
                    // the times unit.
                    binding.tvLabel.text = itemData.content//药物描述文字
                    binding.tvLabel.setBackgroundResource(R.drawable.bg_event_med_label)//label背景
                    binding.ivType.setImageResource(R.mipmap.ic_med_event_show)//类型图标
                    binding.tvLabel.setTextColor(UiUtilLib.getColor(R.color.color_4de1b4))//Label文字颜色
                    binding.tvValue.text = "1"//药物数值
                    binding.tvUnit.text =
                        UiUtilLib.getString(R.string.string_event_med_unit_times)//药物单位
                }
                CheckEventModel.EventType.Activity -> {
                    binding.tvLabel.text =
                        GeneralLocalMapHandle.activityIntensityList.firstOrNull { it.first == itemData.category1 }?.second//强度文字
                    binding.tvLabel.setBackgroundResource(R.drawable.bg_event_activity_label)//label背景
                    binding.ivType.setImageResource(R.mipmap.ic_activity_event_show)//类型图标
                    binding.tvLabel.setTextColor(UiUtilLib.getColor(R.color.color_5282e4))//Label文字颜色
                    binding.tvValue.text = itemData.content//活动数值
                    binding.tvUnit.text =
                        UiUtilLib.getString(R.string.string_time_unit_min)//时长单位
                }
            }

            // The listener captures the model, not the position. A long press after earlier
            // removals, which are not rebound, still reports the right event, and returning true
            // consumes the press.
            holder.itemView.setOnLongClickListener {
                longClick?.invoke(itemData)
                true
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: no events gives 2 rows (the title and the empty state); 3 events gives 4 rows.
        return if (data.isEmpty()) 2 else data.size + 1
    }

    /**
     * With no data, only position 1 exists after the title, and it uses the empty-state layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            R.layout.item_today_check_event_title
        } else if (data.isEmpty()) {
            R.layout.item_daily_event_fragment_empty
        } else {
            R.layout.item_today_check_event
        }
    }


}
