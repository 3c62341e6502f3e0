/*
 * Screen for recording a new carbohydrate event or editing an existing one: meal type, date and
 * time are picked from wheel dialogs, the carb amount is typed into a filtered decimal field, and
 * a note and images come from the included layout. Each picker row keeps its chosen value as a
 * string in its view tag, and update() reads those tags to build the CheckEventModel it hands to
 * the view model. When a model arrives in the intent, loadData copies its id into serverId and
 * fillEventData overwrites the row tags, so the later submission carries that id. The activity
 * finishes itself when ldAddEvent reports a result tagged with this class's simple name.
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
import com.torrovik.cgm.sejoycgm.databinding.ActivityAddCarbsEventBinding
import com.torrovik.cgm.sejoycgm.dialog.DateWheelDialog
import com.torrovik.cgm.sejoycgm.dialog.DefaultBottomWheelDialog
import com.torrovik.cgm.sejoycgm.dialog.TimeWheelDialog
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.vvm.GeneralLocalMapHandle
import com.torrovik.cgm.sejoycgm.widget.UploadImageConfig
import com.torrovik.cgm.sejoycgm.widget.UploadImageRecyclerView
import java.util.Date
import java.util.Locale

class AddCarbsEventActivity : BaseActivity<ActivityAddCarbsEventBinding, EventViewModel>() {

    companion object {
        /**
         * Intent extra key for an existing event; loadData reads it back with getSerializableExtra
         * and casts it to CheckEventModel.
         */
        private const val PARAMS_EVENT_MODEL = "params_event_model"
        /**
         * Opens the screen with no extra, so serverId stays null and update() submits an event
         * without an id.
         */
        fun start(context: Context) {
            context.safeStartIntent(AddCarbsEventActivity::class.java)
        }

        fun start(context: Context, eventModel: CheckEventModel) {
            context.safeStartIntent(AddCarbsEventActivity::class.java) {
                putExtra(PARAMS_EVENT_MODEL, eventModel)
            }
        }
    }

    /** 服务器事件ID */
    private var serverId: String? = null

    /**
     * Pairs of (key, label): the key goes into the row tag and is sent as category1, the label is
     * what the row shows.
     */
    private val mealPointList by lazy { GeneralLocalMapHandle.mealPointList }

    /**
     * On confirm the row shows the label and stores the key as its tag; format makes the wheel
     * list the labels.
     */
    private val mealPointWheelDialog by lazy {
        DefaultBottomWheelDialog<Pair<String, String>>(
            this,
            onConfirm = { data, tagView ->
                (tagView as? ItemLayoutWidget)?.apply {
                    setSubTitle(data.second)
                    tag = data.first
                }
            },
            format = { it.second }
        ).setData(mealPointList)
    }

    private val dateWheelDialog by lazy {
        DateWheelDialog(
            activity = this,
            onConfirm = { year, month, day, tagView ->
                (tagView as? ItemLayoutWidget)?.apply {
                    // Zero-padded so month 3 and day 7 become "03" and "07"; the click handler
                    // splits this text on "-" and update() joins the tag with the time tag before
                    // parsing it with YMD_HM.
                    val date = String.format(Locale.getDefault(), "%d-%02d-%02d", year, month, day)
                    setSubTitle(date)
                    tag = date
                }
            }
        )
    }

    private val timeWheelDialog by lazy {
        TimeWheelDialog(activity = this, onConfirm = { hour, minute, tagView ->
            (tagView as? ItemLayoutWidget)?.apply {
                // Hour 9 and minute 5 give "09:05", the two-part form the time row's click handler
                // splits on ":".
                val time = String.format(Locale.getDefault(), "%02d:%02d", hour, minute)
                setSubTitle(time)
                tag = time
            }
        })
    }

    private val uploadImageConfig by lazy {
        UploadImageConfig(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.itemType.apply {
            // The first entry is the default selection, so an empty list would throw here.
            val model = mealPointList.first()
            setSubTitle(model.second)
            tag = model.first
            // The wheel is preselected at the entry whose key equals the row's current tag.
            onAvoidFastClick { tagView ->
                mealPointWheelDialog.setSelectedItem(
                    mealPointList.indexOfFirst { it.first == tagView.tag }
                ).show(tagView)
            }
        }
        binding.itemDate.apply {
            val tagStr = DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.YMD)
            setSubTitle(tagStr)
            tag = tagStr

            // The wheel is preset only when the row text splits into exactly three parts;
            // otherwise the dialog opens with whatever selection it already has.
            onAvoidFastClick { tagView ->
                this.subTitle_2
                    ?.takeIf { it.isNotEmpty() }
                    ?.split("-")
                    ?.takeIf { it.size == 3 }
                    ?.let { chunk ->
                        val year = chunk[0].toInt()
                        val month = chunk[1].toInt()
                        val day = chunk[2].toInt()
                        dateWheelDialog.setSelectedItem(year, month, day, true)
                    }
                dateWheelDialog.show(tagView)
            }
        }
        binding.itemTime.apply {
            val tagStr = DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.HM)
            setSubTitle(tagStr)
            tag = tagStr

            onAvoidFastClick { tagView ->
                val date = binding.itemDate.tag as? String ?: DateUtilLib.formatMillis(
                    System.currentTimeMillis(),
                    DateUtilLib.YMD
                )
                // The time wheel also receives the currently chosen day, parsed from the date
                // row's tag, falling back to today when the tag is not a String.
                val current = Date(DateUtilLib.format(date, DateUtilLib.FORMATTER.YMD))
                this.subTitle_2
                    ?.takeIf { it.isNotEmpty() }
                    ?.split(":")
                    ?.takeIf { it.size == 2 }
                    ?.let { chunk ->
                        val hour = chunk[0].toInt()
                        val minute = chunk[1].toInt()
                        timeWheelDialog.setSelectedItem(hour, minute, current, true)
                    }
                timeWheelDialog.show(tagView)
            }
        }
        binding.layoutInclude.uploadImageRecyclerView.let {
            uploadImageConfig.bindView(it)
        }

        // The carb field accepts at most one decimal place, values up to 1000, and, counting the
        // LengthFilter below, at most six characters such as "1000.0".
        binding.itemCarbsValue.editText.apply {
            // 设置输入类型为小数
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

            // 设置输入过滤器
            filters = arrayOf(
                InputFilter { source, start, end, dest, dstart, dend ->
                    val inputString = source.subSequence(start, end).toString()

                    // 允许删除操作
                    if (inputString.isEmpty()) return@InputFilter null

                    // 构建完整的预期字符串
                    val newString = StringBuilder()
                        .append(dest?.subSequence(0, dstart)?.toString() ?: "")
                        .append(inputString)
                        .append(dest?.subSequence(dend, dest.length)?.toString() ?: "")
                        .toString()

                    // 使用正则表达式验证：只允许数字和小数点
                    val regex = Regex("^\\d*\\.?\\d*$")
                    // The pattern allows only digits with at most one dot, so "12." or ".5" pass
                    // while "1a" or "1.2.3" are rejected.
                    if (!regex.matches(newString)) {
                        return@InputFilter ""
                    }

                    // 检查小数点数量
                    val decimalPointCount = newString.count { it == '.' }
                    if (decimalPointCount > 1) {
                        return@InputFilter ""
                    }

                    // 检查小数位数（最多1位小数）
                    if (newString.contains('.')) {
                        val decimalPart = newString.substringAfter('.')
                        if (decimalPart.length > 1) {
                            return@InputFilter ""
                        }
                    }

                    // 检查数值范围
                    try {
                        // An empty field or a lone "." skip the range check so the user can keep
                        // typing.
                        if (newString.isNotEmpty() && newString != ".") {
                            when {
                                // A trailing dot checks only the integer part: "1000." is allowed,
                                // "1001." is rejected.
                                newString.endsWith(".") -> {
                                    // 以点结尾，检查整数部分
                                    val intPart = newString.substringBefore(".")
                                    if (intPart.isNotEmpty()) {
                                        val value = intPart.toIntOrNull()
                                        if (value != null && value > 1000) {
                                            return@InputFilter ""
                                        }
                                    }
                                }
                                // "1001" is rejected; a number too large for Int yields null here
                                // and is not rejected by this check.
                                !newString.contains('.') -> {
                                    // 纯整数
                                    val value = newString.toIntOrNull()
                                    if (value != null && value > 1000) {
                                        return@InputFilter ""
                                    }
                                }
                                else -> {
                                    // 包含小数点且格式正确
                                    val value = newString.toFloat()
                                    // Once a decimal digit is present the value must lie in
                                    // 0.1..1000, so "0.0" and "1000.5" are rejected while "0.1"
                                    // and "1000.0" pass.
                                    if (value < 0.1f || value > 1000f) {
                                        return@InputFilter ""
                                    }
                                }
                            }
                        }
                    } catch (e: NumberFormatException) {
                        // toFloat throws on malformed text; such edits are rejected rather than
                        // crashing the filter.
                        return@InputFilter ""
                    }

                    null // 接受输入
                },
                InputFilter.LengthFilter(6) // 限制最大长度为6位（如"1000.0"）
            )

            // 设置软键盘回车键行为
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Hiding the keyboard and clearing focus also triggers the focus listener below, which
            // formats the value; returning false leaves the action unconsumed.
            setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtilLib.hideBoard(v)
                    v.clearFocus()
                }
                false
            }

            // 添加文本变化监听器，实时处理前导零
            addTextChangedListener(object : TextWatcher {
                // setText inside afterTextChanged calls this watcher again; the flag makes that
                // nested call return at once.
                private var isUpdating = false
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    if (isUpdating || s == null) return

                    val text = s.toString()
                    // 检查是否有前导零（除了 "0." 的情况）
                    if (text.length > 1 && text.startsWith("0") && !text.startsWith("0.")) {
                        // A single leading zero is dropped unless a dot follows, so "05" becomes
                        // "5" while "0.5" is kept.
                        isUpdating = true

                        // 移除前导零
                        val newText = text.removePrefix("0")
                        // Cursor positions are read before setText replaces the text.
                        val selectionStart = binding.itemCarbsValue.editText.selectionStart
                        val selectionEnd = binding.itemCarbsValue.editText.selectionEnd

                        // 设置新文本
                        setText(newText)

                        // 调整光标位置
                        val newSelection =
                            maxOf(0, minOf(selectionStart - 1, newText.length))
                        // The cursor moves one place left for the removed zero and is clamped to
                        // the new text: "05" with the cursor at 2 gives "5" with the cursor at 1.
                        setSelection(newSelection)

                        isUpdating = false
                    } else {
                        // 更新按钮状态
                        changeNextEnable()
                    }
                }
            })

            // 添加焦点变化监听器，在失去焦点时格式化数字
            setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // 失去焦点时处理数字格式
                    val text = binding.itemCarbsValue.editTextString.trim()
                    // On losing focus a parsable value is rewritten with one decimal place, so
                    // "12" becomes "12.0" and ".5" becomes "0.5"; text that does not parse, such
                    // as ".", is left as it is.
                    if (text.isNotEmpty()) {
                        val value = text.toFloatOrNull()
                        if (value != null) {
                            // 格式化为一位小数
                            val formattedText = String.format(Locale.US, "%.1f", value)
                            if (formattedText != text) {
                                binding.itemCarbsValue.editText.setText(formattedText)
                            }
                        }
                    }
                    // Runs whether or not the text changed, so the Next button matches the final
                    // text.
                    changeNextEnable()
                }
            }
        }

        binding.tvNext.onAvoidFastClick {
            update()
        }
    }

    override fun initObserver() {
        // The view model passes back the tag it was given; only results tagged with this class's
        // simple name close the screen, matching the first argument update() sends.
        viewModel?.ldAddEvent?.observe(this) { pair ->
            if (pair.first == javaClass.simpleName) {
                finish()
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        intent.getSerializableExtra(PARAMS_EVENT_MODEL)?.let {
            // A missing or non-CheckEventModel extra leaves the screen in new-event mode.
            val model = it as? CheckEventModel
            model?.let { eventModel ->
                serverId = eventModel.id?.toString()
                fillEventData(eventModel)
            }
        }
    }

    /**
     * 回显事件数据
     */
    private fun fillEventData(eventModel: CheckEventModel) {
        // Every field is filled inside this block, so a model whose checkAt is missing or not
        // numeric leaves meal type, amount, note and images unfilled as well.
        eventModel.checkAt?.toLongOrNull()?.let { timestamp ->
            val dateStr = DateUtilLib.formatMillis(timestamp, DateUtilLib.YMD)
            val timeStr = DateUtilLib.formatMillis(timestamp, DateUtilLib.HM)

            // 设置日期和时间
            binding.itemDate.apply {
                setSubTitle(dateStr)
                tag = dateStr
            }
            binding.itemTime.apply {
                setSubTitle(timeStr)
                tag = timeStr
            }

            // 设置餐点类型
            eventModel.category1?.let { category1 ->
                mealPointList.find { it.first == category1 }?.let { mealPoint ->
                    binding.itemType.apply {
                        setSubTitle(mealPoint.second)
                        tag = mealPoint.first
                    }
                }
            }

            // 设置碳水化合物剂量
            eventModel.content?.let { content ->
                binding.itemCarbsValue.setEditText(content)
            }

            // 设置备注
            eventModel.remark?.let { remark ->
                binding.layoutInclude.etNote.setText(remark)
            }

            // 设置图片
            eventModel.images?.takeIf { it.isNotEmpty() }?.let { images ->
                val imageUrls = images.split(",")
                // Stored images are one comma-joined string, as update() writes it; each URL is
                // trimmed, empty pieces are skipped, and localPath is empty because the image is
                // already remote.
                imageUrls.forEach { imageUrl ->
                    if (imageUrl.isNotEmpty()) {
                        binding.layoutInclude.uploadImageRecyclerView.addImage(
                            UploadImageRecyclerView.UploadImageModel(
                                localPath = "",
                                url = imageUrl.trim()
                            )
                        )
                    }
                }
            }
        }
    }

    internal fun changeNextEnable() {
        val text = binding.itemCarbsValue.editTextString.trim()
        // Next is enabled only for text that parses as a float, so an empty field or a lone "."
        // disables it.
        binding.tvNext.isEnabled = if (text.isEmpty()) {
            false
        } else {
            // 验证数字格式
            val value = text.toFloatOrNull()
            value != null
        }
    }

    private fun update() {
        val date = binding.itemDate.tag
        val time = binding.itemTime.tag
        // The date tag and time tag are joined with a space, giving text such as the date followed
        // by "09:05", and parsed as one timestamp.
        val checkAt = DateUtilLib.format("$date $time", DateUtilLib.FORMATTER.YMD_HM)

        // 过滤和验证碳水化合物剂量
        val rawText = binding.itemCarbsValue.editTextString.trim()
        // An empty amount sends nothing, even when Next is pressed.
        if (rawText.isEmpty()) return

        // The amount is always sent with one decimal place: "12" becomes "12.0", and text that
        // does not parse is sent as "0.0".
        val content =
            String.format(Locale.US, "%.1f", rawText.toFloatOrNull() ?: 0f)

        // 获取图片URL列表
        val imageUrls = uploadImageConfig.getImageUrlList().joinToString(",")

        // The first argument tags the request so the observer in initObserver recognizes its own
        // result.
        viewModel?.addOrUpdateEvent(
            javaClass.simpleName,
            CheckEventModel(
                category1 = binding.itemType.tag?.toString() ?: "",
                content = content,
                checkAt = checkAt.toString(),
                eventType = CheckEventModel.EventType.Carbs,
                id = if (serverId.isNullOrEmpty()) {
                    null
                } else {
                    // Guarded by the isNullOrEmpty check above; a value that is not a Long still
                    // yields a null id.
                    serverId!!.toLongOrNull()
                },
                images = imageUrls,
                remark = binding.layoutInclude.etNote.text.toString().trim()
            )
        )
    }

    override fun enableAutoClearFocusOnTouchOutside(): Boolean {
        return true
    }

    override fun enableImeAdjustResize(): Boolean {
        return true
    }
}
