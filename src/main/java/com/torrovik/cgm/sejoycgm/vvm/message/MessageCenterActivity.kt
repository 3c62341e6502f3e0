/*
 * Shows a message center screen where a single-choice tab row filters messages by category and a
 * RecyclerView lists them with pull-to-refresh and load-more. initView copies each tab's category
 * code onto its TextView tag. Selecting a tab or pulling to refresh passes that tag to the view
 * model's refresh, and reaching the last item while idle calls loadMore. The view model's refresh
 * and append LiveData then replace or extend the adapter's list, and the adapter picks a layout
 * for each item from its subcategory. Tapping an item looks up an action by bizType and runs it
 * with the message's parsed content parameters.
 */
package com.torrovik.cgm.sejoycgm.vvm.message

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.forEach
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.UiUtilLib
import com.dallelor.tools.base.widget.ItemDivider
import com.torrovik.cgm.library.util.Log2FileUtil
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityMessageCenterBinding
import com.torrovik.cgm.sejoycgm.databinding.LayoutMessageCenterActivityBinding
import com.torrovik.cgm.sejoycgm.databinding.LayoutMessageCenterFollowBinding
import com.torrovik.cgm.sejoycgm.databinding.LayoutMessageCenterGlucoseBinding
import com.torrovik.cgm.sejoycgm.databinding.LayoutMessageCenterSysytemBinding
import com.torrovik.cgm.sejoycgm.model.EnumMessageCenterBizType
import com.torrovik.cgm.sejoycgm.model.QueryMessageListResponse
import com.torrovik.cgm.sejoycgm.vvm.setting.ReminderSettingsActivity

/**
 * viewModel is nullable here, so every call on it is guarded with a safe call and silently does
 * nothing when it is null.
 */
class MessageCenterActivity : BaseActivity<ActivityMessageCenterBinding, MessageCenterViewModel>() {


    //用来列表区分数据类型的Tag
    private val tabList = arrayListOf(
        Pair(UiUtilLib.getString(R.string.string_all), ""),
        Pair(UiUtilLib.getString(R.string.string_glucose_reminder), "GLUCOSE"),
        Pair(UiUtilLib.getString(R.string.string_follow_reminder), "FOLLOW"),
        Pair(UiUtilLib.getString(R.string.string_system_notice), "SYSTEM"),
        Pair(UiUtilLib.getString(R.string.string_activity_notice), "ACTIVITY")
    )


    //上面菜单单选切换，现在内容列表Adapter
    private val mAdapter by lazy {
        // The lambda receives the tapped item and its adapter position and hands both to
        // onMessageItemClick.
        Adapter { position, itemData ->
            onMessageItemClick(position, itemData)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.ivBack.onAvoidFastClick { onBackPressed() }
        binding.ivSetting.onAvoidFastClick {
            ReminderSettingsActivity.start(this)
        }

        //初始化设置Tag
        tabList.forEach { tabName ->
            binding.singleLayout.forEach {
                // Tabs are matched by their visible text against the label strings, so a TextView
                // whose text equals no label keeps no tag.
                if (it is TextView && it.text == tabName.first) {
                    it.tag = tabName.second
                }
            }
        }


        binding.rv.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            addItemDecoration(ItemDivider().setDividerColor(Color.TRANSPARENT).setDividerWithDP(15))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)


                    // Checking only once scrolling has stopped means a fling past the end asks for
                    // one page rather than one per scroll callback.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE)
                        return
                    layoutManager?.run {
                        val lastPos = (this as LinearLayoutManager).findLastVisibleItemPosition()

                        // With 20 items, position 19 being visible calls loadMore. With an empty
                        // list, itemCount - 1 is -1 and findLastVisibleItemPosition returns
                        // NO_POSITION (-1), so loadMore is also called.
                        if (lastPos >= this.itemCount - 1) {
                            viewModel?.loadMore()
                        }
                    }

                }
            })
        }

        // Switching tabs reloads from the start, using the chosen tab's tag as the category
        // filter; the position argument is not used.
        binding.singleLayout.setChildSelectListener { selectChild, position ->
            viewModel?.refresh(selectChild.tag.toString())
        }

        binding.refreshLayout.setOnRefreshListener {
            // Pull-to-refresh reuses the current tab's tag and falls back to an empty string when
            // no tab is selected or the tag is null.
            viewModel?.refresh(binding.singleLayout.currentSelectChildView?.tag?.toString() ?: "")
        }
    }

    override fun initObserver() {
        viewModel?.ldMessageRefresh?.observe(this) {


            // Refresh results replace the whole list, and the empty view is shown exactly when
            // that result has no items.
            mAdapter.setData(it)
            binding.emptyView.setVisibilityByBoolean(it.isEmpty())

            // This stops the spinner for both tab-triggered and pull-triggered refreshes.
            binding.refreshLayout.isRefreshing = false
        }

        viewModel?.ldMessageAppend?.observe(this) {

            // Appended pages only extend the list; the empty view is not re-evaluated here.
            mAdapter.add(it)
            binding.refreshLayout.isRefreshing = false

        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        // The screen always opens on the first tab.
        binding.singleLayout.selectChildPosition(0)


        //清除当前的未读消息
        viewModel?.removeMessageCenterUnRead()

    }


    //Adapter中item点击回调
    private fun onMessageItemClick(position: Int, itemData: QueryMessageListResponse.MessageVO) {

        LoggerLib.e("点击消息对象： $itemData")

        itemData.bizType?.run {
            // When no action matches the bizType, the log line is the only effect and the tap does
            // nothing; a null bizType skips even the log.
            val messageAction = EnumMessageCenterBizType.getMessageActionByCode(this.toLong())
            Log2FileUtil.getInstance().writeW("消息是否存在对应的点击行动点： ${messageAction != null}")

            messageAction?.invoke(itemData.parseContentParam())
        }
    }


    /**
     * The adapter owns its own copy of the items: setData replaces them and add appends them.
     */
    class Adapter(val onItemClick: (position: Int, data: QueryMessageListResponse.MessageVO) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {


        private val data = arrayListOf<QueryMessageListResponse.MessageVO>()

        fun setData(items: List<QueryMessageListResponse.MessageVO>) {
            data.clear()
            data.addAll(items)
            notifyDataSetChanged()
        }

        fun add(items: List<QueryMessageListResponse.MessageVO>) {
            data.addAll(items)
            // For example, adding 10 items to 20 gives a size of 30, so the inserted range starts
            // at 20 with a count of 10.
            notifyItemRangeInserted(data.size - items.size, items.size)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // viewType is the layout resource id from getItemViewType and is inflated directly.
            // The holder is a plain anonymous ViewHolder, and views are looked up through view
            // binding on each bind.
            return object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            ) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val pair = data[position]

            // The listener is set again on every bind so that a recycled view calls back with the
            // item it currently shows.
            holder.itemView.onAvoidFastClick {
                onItemClick.invoke(position, pair)
            }

            // These branches must pick the same layouts as getItemViewType, because each binding's
            // bind() expects the views of its own layout. Unknown subcategories use the system
            // layout in both places.
            when (pair.subcategory) {
                "SYSTEM" -> {
                    LayoutMessageCenterSysytemBinding.bind(holder.itemView).run {
                        tvTime.text = pair.parseShowMessageTime()
                        tvContent.text = pair.content

                    }
                }

                "ACTIVITY" -> {
                    LayoutMessageCenterActivityBinding.bind(holder.itemView).run {
                        tvTime.text = pair.parseShowMessageTime()
                        tvContent.text = pair.content
                    }
                }

                "GLUCOSE" -> {
                    LayoutMessageCenterGlucoseBinding.bind(holder.itemView).run {
                        tvTime.text = pair.parseShowMessageTime()
                        tvContent.text = pair.content

                        tvTitleContent.text = pair.title
                        // The title line is shown only when the bizType counts as a follow-glucose
                        // message.
                        tvTitleContent.setVisibilityByBoolean(
                            EnumMessageCenterBizType.isFollowGlucose(
                                pair.bizType
                            )
                        )

                    }

                }

                "FOLLOW" -> {
                    LayoutMessageCenterFollowBinding.bind(holder.itemView).run {
                        tvTime.text = pair.parseShowMessageTime()
                        tvContent.text = pair.content

                        tvTitleContent.text = pair.title

                    }
                }

                else -> {
                    LayoutMessageCenterSysytemBinding.bind(holder.itemView).run {
                        tvTime.text = pair.parseShowMessageTime()
                        tvContent.text = pair.content

                    }
                }
            }
        }


        override fun getItemCount(): Int = data.size

        override fun getItemViewType(position: Int): Int {

            // The layout resource id doubles as the view type, so items that share a layout share
            // a recycling pool.
            return when (data[position].subcategory) {
                "SYSTEM" -> {
                    R.layout.layout_message_center_sysytem
                }

                "ACTIVITY" -> {
                    R.layout.layout_message_center_activity
                }

                "GLUCOSE" -> {
                    R.layout.layout_message_center_glucose
                }

                "FOLLOW" -> {
                    R.layout.layout_message_center_follow
                }

                else -> {
                    R.layout.layout_message_center_sysytem
                }
            }

        }


    }


    companion object {
        //跳转到消息中心
        @JvmStatic
        fun start(context: Context) {
            // Other screens open the message center through this entry point rather than building
            // the intent themselves.
            context.safeStartIntent(MessageCenterActivity::class.java)
        }
    }


}
