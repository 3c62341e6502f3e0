/*
 * Provides a screen for entering or editing one insulin event: date, time, insulin type, injection
 * volume, note and images. Saving builds a CheckEventModel and passes it to EventViewModel.
 * loadData keeps the id from an optional CheckEventModel extra and requests the insulin type
 * dictionary. The dictionary observer fills the local list, feeds the type picker and sets a
 * default type, and only then copies the extra into the form. Pickers and update share state
 * through each ItemLayoutWidget's tag, which holds the chosen keyCode, date text or time text. The
 * screen closes when ldAddEvent echoes this class's simple name.
 */
package com.torrovik.cgm.sejoycgm.vvm.event

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.DateUtilLib
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityAddInsulinEventBinding
import com.torrovik.cgm.sejoycgm.dialog.DateWheelDialog
import com.torrovik.cgm.sejoycgm.dialog.DefaultBottomWheelDialog
import com.torrovik.cgm.sejoycgm.dialog.TimeWheelDialog
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.model.DictTypeInfo
import com.torrovik.cgm.sejoycgm.widget.UploadImageConfig
import com.torrovik.cgm.sejoycgm.widget.UploadImageRecyclerView
import java.util.Date
import java.util.Locale

/**
 * 胰岛素添加页
 */
class AddInsulinEventActivity : BaseActivity<ActivityAddInsulinEventBinding, EventViewModel>() {

    /**
     * Backs the type picker; cleared and refilled on each dictionary emission, and the same list
     * instance is handed to the dialog through setData.
     */
    private val insulinTypeDictItems = mutableListOf<DictTypeInfo.DictItem>()

    // 胰岛素类型
    private val insulinTypeWheelDialog by lazy {
        // On confirm, the picked item's value becomes the subtitle and its keyCode the tag; update
        // sends that tag as category1, and the click handler searches it to preselect a row.
        DefaultBottomWheelDialog<DictTypeInfo.DictItem>(
            activity = this,
            onConfirm = { data, tag ->
                if (tag is ItemLayoutWidget) {
                    tag.setSubTitle(data.value)
                    tag.tag = data.keyCode
                }
            },
            format = {
                it.value
            }
        )
    }

    // 日期选择
    private val dateWheelDialog by lazy {
        DateWheelDialog(
            activity = this,
            onConfirm = { year, month, dayOfMonth, tag ->
                if (tag is ItemLayoutWidget) {
                    // Zero padding turns month 3 and day 9 into "03" and "09", so the text splits
                    // back into exactly three parts for preselection and fits the "$date $time"
                    // string built in update.
                    val text = String.format(Locale.getDefault(), "%d-%02d-%02d", year, month, dayOfMonth)
                    tag.setSubTitle(text)
                    tag.tag = text
                }
            }
        )
    }

    // 时间选择
    private val timeWheelDialog by lazy {
        TimeWheelDialog(
            activity = this,
            onConfirm = { hourOfDay, minute, tag ->
                if (tag is ItemLayoutWidget) {
                    // Hour 8 and minute 5 give "08:05", which the itemTime click handler splits on
                    // ":" into two parts.
                    val text = String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute)
                    tag.setSubTitle(text)
                    tag.tag = text
                }
            }
        )
    }

    // 编辑时的服务端事件ID
    private var serverId: String? = null

    /**
     * Calling start without a model opens an empty form; passing a model opens the form to edit
     * that event.
     */
    companion object {
        private const val PARAMS_EVENT_MODEL = "params_event_model"
        fun start(context: Context) {
            context.safeStartIntent(AddInsulinEventActivity::class.java)
        }

        /**
         * loadData and initObserver read this extra back with getSerializableExtra and a safe cast
         * to CheckEventModel.
         */
        fun start(context: Context, eventModel: CheckEventModel) {
            context.safeStartIntent(AddInsulinEventActivity::class.java) {
                putExtra(PARAMS_EVENT_MODEL, eventModel)
            }
        }
    }

    // 图片容器控制类
    private val uploadImageConfig: UploadImageConfig by lazy {
        // Bound to the recycler in initView; update reads its image URL list when saving.
        UploadImageConfig(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 日期
        binding.itemDate.run {
            // Starts at today, and the tag mirrors the subtitle so update has a date even if the
            // picker is never opened.
            val date = DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.YMD)
            setSubTitle(date)
            tag = date
            onAvoidFastClick {
                // The picker is preselected only when the subtitle splits into exactly three
                // parts; otherwise it opens without a preselected value.
                val data = subTitle_2.takeIf { it.isNotEmpty() }?.split("-")?.takeIf {
                    it.size == 3
                }
                data?.let {
                    dateWheelDialog.setSelectedItem(it[0].toInt(), it[1].toInt(), it[2].toInt(), true)
                }
                dateWheelDialog.show(this)
            }
        }

        // 时间
        binding.itemTime.run {
            val time = DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.HM)
            setSubTitle(time)
            tag = time
            onAvoidFastClick {
                // Falls back to today's date text if the date tag is not a String.
                val date = (binding.itemDate.tag as? String)
                    ?: DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.YMD)
                val time = DateUtilLib.format(date, DateUtilLib.FORMATTER.YMD)
                val dateObj = Date(time)
                val data = subTitle_2.takeIf { it.isNotEmpty() }?.split(":")?.takeIf {
                    it.size == 2
                }
                data?.let {
                    // The chosen date travels with hour and minute, so the time picker knows which
                    // day it is choosing for.
                    timeWheelDialog.setSelectedItem(it[0].toInt(), it[1].toInt(), dateObj, true)
                }
                timeWheelDialog.show(this)
            }
        }

        // 图片容器初始化
        uploadImageConfig.bindView(binding.layoutInclude.uploadImageRecyclerView)

        // 注射容量
        binding.itemInjectionVolume.run {
            // The custom filter runs first and LengthFilter(5) second; "100.0" is exactly five
            // characters.
            editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            // 限制输入为0.1-100的数字，支持小数点后一位
            editText.filters = arrayOf(
                InputFilter { source, start, end, dest, dstart, dend ->
                    // 获取即将输入的内容
                    val inputString = source.subSequence(start, end).toString()

                    // 如果是删除操作或空字符串，直接允许
                    if (inputString.isEmpty()) {
                        // Deletions arrive with an empty source and are always accepted.
                        return@InputFilter null
                    }

                    // 获取当前文本
                    val currentText = dest?.subSequence(0, dstart)?.toString() ?: ""
                    // newText is the field as it would read after this edit, for example dest "1."
                    // plus "5" typed at the end gives "1.5".
                    val endText = dest?.subSequence(dend, dest.length)?.toString() ?: ""

                    // 拼接完整的新文本
                    val newText = currentText + inputString + endText

                    // 检查新文本是否符合格式要求
                    if (!newText.matches(Regex("^\\d*\\.?\\d*$"))) {
                        // Returning "" drops the typed text and leaves the field unchanged;
                        // returning null keeps it as typed.
                        return@InputFilter ""
                    }

                    // 检查小数点数量，最多只能有一个小数点
                    val dotCount = newText.count { it == '.' }
                    if (dotCount > 1) {
                        return@InputFilter ""
                    }

                    // 检查小数点后的位数，最多只能有一位
                    if (newText.contains('.')) {
                        // Rejects a second decimal digit, so "12.34" can never appear.
                        val afterDot = newText.substringAfter('.')
                        if (afterDot.length > 1) {
                            return@InputFilter ""
                        }
                    }

                    // 检查数值范围
                    try {
                        // "" and "." skip range checks so the user can start typing with a dot.
                        if (newText.isNotEmpty() && newText != ".") {
                            if (newText.endsWith(".")) {
                                // 如果以小数点结尾，检查小数点前的整数部分
                                val integerPart = newText.substringBefore(".")
                                if (integerPart.isNotEmpty()) {
                                    val intValue = integerPart.toIntOrNull()
                                    // "100." is allowed while typing, "101." is rejected.
                                    if (intValue != null && intValue > 100) {
                                        return@InputFilter ""
                                    }
                                }
                            } else if (!newText.contains(".")) {
                                // 整数部分不能超过100
                                val intValue = newText.toIntOrNull()
                                // Whole numbers are only checked against the upper bound, so "0"
                                // is accepted here.
                                if (intValue != null && intValue > 100) {
                                    return@InputFilter ""
                                }
                            } else {
                                // 小数部分的数值检查
                                val number = newText.toFloat()
                                // With a digit after the dot the value must lie in 0.1..100.0:
                                // "0.5" and ".5" pass, "0.0" and "100.5" are rejected.
                                if (number < 0.1f || number > 100.0f) {
                                    return@InputFilter ""
                                }
                            }
                        }
                    } catch (e: NumberFormatException) {
                        return@InputFilter ""
                    }

                    // Reaching here means every check passed.
                    null // 允许这次输入
                },
                InputFilter.LengthFilter(5) // 最大长度为5（如：100.0）
            )

            // 设置键盘动作
            editText.imeOptions = EditorInfo.IME_ACTION_DONE
            // Returning false leaves the default editor action handling in place after the
            // keyboard is hidden.
            editText.setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtilLib.hideBoard(v)
                    v.clearFocus()
                }
                false
            }

            // 添加文本变化监听器来处理前导零的逻辑
            editText.addTextChangedListener(object :TextWatcher {
                // Guards against re-entry, because setText inside afterTextChanged fires
                // afterTextChanged again.
                private var isUpdating = false

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (isUpdating) return

                    s?.toString()?.let { text ->
                        // 如果以0开头且不是小数（不以0.开头），则去掉前导0
                        if (text.length > 1 && text.startsWith("0") && !text.startsWith("0.")) {
                            isUpdating = true
                            val newText = text.removePrefix("0")

                            // 保持光标位置
                            val selectionStart = editText.selectionStart
                            val selectionEnd = editText.selectionEnd

                            // This nested change reaches afterTextChanged while isUpdating is true
                            // and returns at once.
                            editText.setText(newText)

                            // 恢复光标位置，但要确保不超出新文本长度
                            val newSelectionStart = maxOf(0, minOf(selectionStart - 1, newText.length))
                            editText.setSelection(newSelectionStart)

                            isUpdating = false
                            // Returns before changeNextEnable, so the button state is refreshed by
                            // the next edit or by losing focus.
                            return
                        }

                        // 验证输入内容并更新按钮状态
                        changeNextEnable()
                    }
                }
            })

            // 添加焦点变化监听器，失去焦点时格式化为1位小数
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // 失去焦点时格式化
                    val text = editTextString.trim()
                    if (text.isNotEmpty()) {
                        val number = text.toFloatOrNull()
                        if (number != null) {
                            // 格式化为1位小数
                            val formatted = String.format(Locale.US, "%.1f", number)
                            if (formatted != text) {
                                editText.setText(formatted)
                            }
                        }
                    }
                    // Runs on every focus loss, including when the field is empty, so the button
                    // is disabled for empty input.
                    changeNextEnable()
                }
            }
        }

        // 保存
        binding.tvNext.onAvoidFastClick {
            update()
        }
    }

    override fun initObserver() {
        // 添加事件的监听
        viewModel?.ldAddEvent?.observe(this) {
            // The pair's first value is the tag update passes to addOrUpdateEvent, so only this
            // screen's save closes it.
            if (it.first == this@AddInsulinEventActivity::class.java.simpleName) {
                finish()
            }
        }

        // 胰岛素类型字典的监听
        viewModel?.ldInsulinTypeDict?.observe(this) { dictItems ->
            // 更新胰岛素类型字典数据
            insulinTypeDictItems.clear()
            insulinTypeDictItems.addAll(dictItems)

            // 更新对话框数据
            insulinTypeWheelDialog.setData(insulinTypeDictItems)

            // 初始化UI
            initInsulinTypeUI()

            // 如果有事件数据，填充表单
            val eventModel = intent.getSerializableExtra(PARAMS_EVENT_MODEL) as? CheckEventModel
            eventModel?.let {
                fillEventData(it)
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        // 获取传入的事件模型
        val eventModel = intent.getSerializableExtra(PARAMS_EVENT_MODEL) as? CheckEventModel
        eventModel?.let {
            // The id is kept as text and converted back to Long in update; it stays null when
            // adding.
            serverId = it.id?.toString()
        }

        // 加载胰岛素类型字典数据
        viewModel?.loadInsulinTypeDict()
    }

    /**
     * 初始化胰岛素类型UI
     */
    private fun initInsulinTypeUI() {
        binding.itemInsulinType.run {
            // 设置默认值为速效胰岛素
            if (insulinTypeDictItems.isNotEmpty()) {
                // Prefers the item whose keyCode is "rapid" in any case, else the first item;
                // fillEventData runs afterwards and can override it.
                val defaultItem = insulinTypeDictItems.firstOrNull {
                    "rapid".equals(it.keyCode, ignoreCase = true)
                } ?: insulinTypeDictItems.first()

                setSubTitle(defaultItem.value)
                tag = defaultItem.keyCode
            }

            onAvoidFastClick {
                if (insulinTypeDictItems.isNotEmpty()) {
                    val index = insulinTypeDictItems.indexOfFirst {
                        // Gives -1 when the tag matches no keyCode, and that index is passed to
                        // setSelectedItem unchanged.
                        it.keyCode == tag
                    }
                    insulinTypeWheelDialog.setSelectedItem(index).show(this)
                }
            }
        }
    }

    /**
     * 填充事件数据到表单，没有有效的时间时不填充
     */
    private fun fillEventData(eventModel: CheckEventModel) {
        // 设置时间
        eventModel.checkAt?.let { checkAt ->
            val timeMillis = checkAt.toLongOrNull() ?: return
            // checkAt is read as epoch milliseconds; a null or non-numeric value returns before
            // any field, including type, volume, note or images, is filled.
            val date = DateUtilLib.formatMillis(timeMillis, DateUtilLib.YMD)
            val time = DateUtilLib.formatMillis(timeMillis, DateUtilLib.HM)

            binding.itemDate.run {
                setSubTitle(date)
                tag = date
            }
            binding.itemTime.run {
                setSubTitle(time)
                tag = time
            }
        } ?: return

        // 设置胰岛素类型
        eventModel.category1?.let { categoryCode ->
            insulinTypeDictItems.find { it.keyCode == categoryCode }?.let { item ->
                binding.itemInsulinType.run {
                    // An unknown category code leaves the default type in place.
                    setSubTitle(item.value)
                    tag = item.keyCode
                }
            }
        }

        // 设置注射容量
        eventModel.content?.let { content ->
            binding.itemInjectionVolume.setEditText(content)
            // Setting the text from code does not pass through focus loss, so the button state is
            // recomputed here.
            changeNextEnable()
        }

        // 设置备注
        eventModel.remark?.let { remark ->
            binding.layoutInclude.etNote.setText(remark)
        }

        // 设置图片
        eventModel.images?.let { images ->
            if (images.isNotEmpty()) {
                // Images are stored as comma-separated URLs; each piece is trimmed, and empty
                // pieces from adjacent commas are skipped.
                images.split(",").forEach { imageUrl ->
                    if (imageUrl.isNotEmpty()) {
                        binding.layoutInclude.uploadImageRecyclerView.addImage(
                            UploadImageRecyclerView.UploadImageModel(
                                "",
                                imageUrl.trim()
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * 改变下一步的使能
     */
    internal fun changeNextEnable() {
        val value = binding.itemInjectionVolume.editTextString.trim()
        // Enabled only when the volume parses as a number, so "" and "." keep saving disabled.
        binding.tvNext.isEnabled = value.isNotEmpty() && value.toFloatOrNull() != null
    }

    // 汇总信息，进行保存
    private fun update() {
        val date = binding.itemDate.tag
        val time = binding.itemTime.tag
        // The two tags are joined as "date time" and parsed with the YMD_HM pattern; the tags are
        // used, not the subtitles.
        val checkAt = DateUtilLib.format("$date $time", DateUtilLib.FORMATTER.YMD_HM)
        val content = binding.itemInjectionVolume.editTextString.trim()
        // Second guard besides the disabled button, in case update runs with an empty volume.
        if (content.isEmpty()) {
            return
        }

        // 格式化注射量为1位小数
        val formattedContent = String.format(Locale.US, "%.1f", content.toFloatOrNull() ?: 0f)

        val images = uploadImageConfig.getImageUrlList().joinToString(",")
        // A blank or non-numeric serverId gives a null id, the same as when no event was passed
        // in.
        val serverIdLong = serverId?.takeIf { it.isNotEmpty() }?.toLongOrNull()

        val model = CheckEventModel(
            category1 = binding.itemInsulinType.tag?.toString() ?: "",
            content = formattedContent,
            eventType = CheckEventModel.EventType.Insulin,
            remark = binding.layoutInclude.etNote.text.trim().toString(),
            checkAt = checkAt.toString(),
            id = serverIdLong,
            images = images
        )
        
        // The simple name passed here comes back as ldAddEvent's first value and is checked in
        // initObserver.
        viewModel?.addOrUpdateEvent(this::class.java.simpleName, model)
    }

    // 启用点击外部时自动清除焦点
    override fun enableAutoClearFocusOnTouchOutside(): Boolean {
        return true
    }

    // 启用IME适应调整大小
    override fun enableImeAdjustResize(): Boolean {
        return true
    }
}
