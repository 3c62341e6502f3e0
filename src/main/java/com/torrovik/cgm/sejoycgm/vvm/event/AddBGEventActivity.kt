/*
 * Lets the user add a blood glucose event or edit an existing one, with the value entered in an
 * edit field or on a ruler, plus meal point, date, time, glucose state, note and images. start()
 * packs an existing CheckEventModel into intent extras; loadData either selects a default meal
 * point for a new entry or restores the fields through fillEventData. Ruler changes go through
 * refreshUI, which writes the shown value to etValue's text, its mg/dL integer to etValue's tag
 * and the derived state to itemGlucoseStatus. View tags carry the values that are saved: date
 * string, time string, Category2 and mg/dL value. The Next button runs addEvent and then upload,
 * which sends the model to the view model, and the ldAddBgRepeat observer can resend it with
 * override set.
 */
package com.torrovik.cgm.sejoycgm.vvm.event

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.inputmethod.EditorInfo
import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.AppUtilLib
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityAddBgEventBinding
import com.torrovik.cgm.sejoycgm.dialog.DateWheelDialog
import com.torrovik.cgm.sejoycgm.dialog.DefaultBottomWheelDialog
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.dialog.TimeWheelDialog
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.vvm.GeneralLocalMapHandle
import com.torrovik.cgm.sejoycgm.vvm.GeneralShowValueHandle
import com.torrovik.cgm.sejoycgm.widget.UploadImageConfig
import com.torrovik.cgm.sejoycgm.widget.UploadImageRecyclerView
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.util.Date
import java.util.Locale

class AddBGEventActivity : BaseActivity<ActivityAddBgEventBinding, EventViewModel>() {
    companion object {
        /**
         * Extra keys written by start() and read back in loadData and fillEventData; the time
         * extra is read as a String and parsed to Long millis there.
         */
        private const val PARAMS_EVENT_SERVER_ID = "params_event_server_id"
        private const val PARAMS_EVENT_CONTENT = "params_event_content"
        private const val PARAMS_EVENT_TIME = "params_event_time"
        private const val PARAMS_EVENT_CATEGORY1 = "params_event_category1"
        private const val PARAMS_EVENT_CATEGORY2 = "params_event_category2"
        private const val PARAMS_EVENT_IMAGES = "params_event_images"
        private const val PARAMS_EVENT_REMARK = "params_event_remark"

        /**
         * @param context 上下文
         */
        fun start(context: Context) {
            // No extras are put, so loadData finds no server id and treats the screen as a new
            // entry.
            context.safeStartIntent(AddBGEventActivity::class.java)
        }

        /**
         * @param context 上下文
         * @param eventModel 当前编辑的事件模型
         */
        fun start(context: Context, eventModel: CheckEventModel) {
            context.safeStartIntent(AddBGEventActivity::class.java) {
                // Without an id the screen opens in add mode and none of the other extras below
                // are read back.
                eventModel.id?.let {
                    putExtra(PARAMS_EVENT_SERVER_ID, it.toString())
                }
                putExtra(PARAMS_EVENT_CONTENT, eventModel.content)
                putExtra(PARAMS_EVENT_TIME, eventModel.checkAt)
                //餐点类型。对应大类，餐中、餐后、随机的类型
                putExtra(PARAMS_EVENT_CATEGORY1, eventModel.category1)
                //结果类型。对应小类，低于目标、高于目标、在目标内类型
                putExtra(PARAMS_EVENT_CATEGORY2, eventModel.category2?.name)
                //多张图片，中间英文逗号分隔
                putExtra(PARAMS_EVENT_IMAGES, eventModel.images)
                //备注
                putExtra(PARAMS_EVENT_REMARK, eventModel.remark)
            }
        }
    }

    private val dateWheelDialog: DateWheelDialog by lazy {
        // The callback only accepts an ItemLayoutWidget as the anchor view and writes the picked
        // date as year-MM-dd with two-digit month and day.
        DateWheelDialog(this@AddBGEventActivity, { year, month, day, tagView ->
            if (tagView !is ItemLayoutWidget) {
                return@DateWheelDialog
            }
            val subTitle = String.format(Locale.getDefault(), "%d-%02d-%02d", year, month, day)
            tagView.setSubTitle(subTitle)
            // The tag, not the subtitle, is what addEvent and the time picker read, so it must
            // stay parseable with DateUtilLib's YMD format.
            tagView.tag = subTitle
        })
    }

    private val timeWheelDialog: TimeWheelDialog by lazy {
        TimeWheelDialog(this@AddBGEventActivity, { hour, minute, tagView ->
            if (tagView !is ItemLayoutWidget) {
                return@TimeWheelDialog
            }
            // Hour 9 and minute 5 give "09:05", the HM text that addEvent joins with the date tag.
            val subTitle = String.format(Locale.getDefault(), "%02d:%02d", hour, minute)
            tagView.setSubTitle(subTitle)
            tagView.tag = subTitle
        })
    }

    //全局范围，mg/dL
    private val globalRange: Map<String, Pair<Int, Int>> by lazy {
        // Keys must equal the String tags of singleChooseLinearLayout's children; values are mg/dL
        // bounds that refreshUI treats as inclusive, so 140 after a meal is InRange and 141 is
        // High.
        mapOf(
            "before" to (70 to 110),
            "after" to (70 to 140),
            "random" to (70 to 140)
        )
    }

    //餐点
    private val mealPointList: Map<String, CheckEventModel.Category1> by lazy {
        // Maps the same meal tags to Category1; upload sends its valueName, or an empty string
        // when the selected tag is not in this map.
        mapOf(
            "before" to CheckEventModel.Category1.BeforeMeal,
            "after" to CheckEventModel.Category1.AfterMeal,
            "random" to CheckEventModel.Category1.Random,
        )
    }

    //血糖状态
    private val stateListData by lazy { GeneralLocalMapHandle.bgStateList }

    //选择BG状态的弹窗
    private val stateDialog by lazy {
        // Items are triples of state, label and a third value passed with the label to
        // setSubTitle; confirming stores the enum in the anchor's tag, which upload and the click
        // handler read back.
        DefaultBottomWheelDialog<Triple<CheckEventModel.Category2, String, Int>>(
            this@AddBGEventActivity,
            onConfirm = { item, tag ->
                (tag as? ItemLayoutWidget)?.run {
                    setSubTitle(item.second, item.third)
                    setTag(item.first)
                }
            },
            format = { item ->
                item.second
            }
        ).setData(stateListData)
    }

    //更新数据，更新操作时不为空
    private var serverId: String? = null

    private val uploadImageConfig by lazy { UploadImageConfig(this@AddBGEventActivity) }

    override fun initView(savedInstanceState: Bundle?) {

        // The edit field and the ruler work in this display unit, while etValue's tag and the
        // saved content are always mg/dL.
        binding.tvValueUnit.text = SPManager.UserConfig.glucoseUnit

        binding.etValue.apply {
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            // Each edit is checked against the whole text it would produce; returning "" rejects
            // the edit and null keeps it.
            filters = arrayOf(
                InputFilter { source, start, end, dest, dstart, dend ->
                    // source: 即将插入的字符串
                    // start, end: source 中的范围
                    // dest: 目标字符串
                    // dstart, dend: 替换位置

                    val newInput = source.subSequence(start, end).toString()
                    val destString = dest.toString()
                    // Inserting "5" into "12" at position 2 gives newValue "125", which the limits
                    // below are applied to.
                    val newValue = StringBuilder(destString).replace(dstart, dend, newInput).toString()

                    // Deletions have an empty source and pass at once, so the limits below are
                    // applied only to inserted text.
                    if (newInput.isEmpty()) return@InputFilter null

                    // mg/dL 格式：只允许数字，且不能以 0 开头
                    if(GeneralShowValueHandle.isMGDL()) {
                        if (!newInput.matches(Regex("\\d*"))) return@InputFilter ""
                        // 不能以 0 开头
                        if (newValue.isNotEmpty() && newValue.startsWith("0")) return@InputFilter ""
                        if (newValue.isNotEmpty() && (newValue.toIntOrNull() ?: 0) > 600) return@InputFilter ""
                        return@InputFilter null
                    }

                    // mmol/L 格式：只允许数字和小数点，且最多一个小数点，小数点后最多1位，不能以 0 开头
                    if (!newInput.matches(Regex("[\\d.]*"))) return@InputFilter ""

                    // 不能以 0 开头
                    if (newValue.isNotEmpty() && newValue.startsWith("0")) return@InputFilter ""

                    // 小数点只能有一个
                    val pointCount = newValue.count { it == '.' }
                    if (pointCount > 1) return@InputFilter ""

                    // 单个小数点不允许
                    if (newValue == ".") return@InputFilter ""

                    // 小数点后最多1位
                    if (pointCount == 1) {
                        val afterPoint = newValue.substringAfter(".")
                        // "5.5" passes, while typing another 5 gives "5.55" with two digits after
                        // the point and is refused.
                        if (afterPoint.length > 1) return@InputFilter ""
                    }

                    if (newValue.isNotEmpty() && (newValue.toFloatOrNull()
                            ?: 0f) > 33.3f
                    ) return@InputFilter ""

                    null // 允许
                }
            )
            imeOptions = EditorInfo.IME_ACTION_DONE
            // The Done key hides the keyboard and clears focus, which runs the focus listener
            // below to clamp the value and sync the ruler.
            setOnEditorActionListener { v, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtilLib.hideBoard(v)
                    v.clearFocus()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            // On focus loss the text is left alone if it already equals the ruler's value;
            // otherwise a trailing dot is padded ("5." becomes "5.0"), empty or unparsable text
            // falls back to the ruler value, and the result is clamped to valueRange before being
            // written to both views.
            setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    AppUtilLib.hideBoard(v)
                    if (binding.etValue.text.toString()==binding.rulerView.selectorValue.toString()){
                        return@setOnFocusChangeListener
                    }
                    val inputValue = if (binding.etValue.text.toString().endsWith(".")) {
                        binding.etValue.text.toString() + "0"
                    } else {
                        binding.etValue.text.toString()
                    }
                    val range = binding.rulerView.valueRange
                    val f = inputValue.toFloatOrNull() ?: binding.rulerView.selectorValue
                    var newFloat = if (f < range.first) range.first.toFloat() else f
                    newFloat = if (newFloat > range.second) range.second.toFloat() else newFloat
                    binding.etValue.setText(newFloat.toString())
                    binding.rulerView.selectorValue = newFloat
                }
            }
        }

        // Runs on each meal-point selection: it updates the range tip from globalRange converted
        // to the display unit, then registers the ruler listener and calls setValue with
        // unit-specific numbers.
        binding.singleChooseLinearLayout.setChildSelectListener { view, childPosition ->
            (view.tag as? String)
                ?.let { tag ->
                    globalRange[tag]?.let {
                        binding.tvInRangeTip.text = UiUtilLib.getString(
                            R.string.string_add_bg_event_range_tip,
                            "${GeneralShowValueHandle.convertGlucoseValue(it.first)} ${SPManager.UserConfig.glucoseUnit}",
                            "${GeneralShowValueHandle.convertGlucoseValue(it.second)} ${SPManager.UserConfig.glucoseUnit}"
                        )
                    }
                }

            binding.rulerView.also {
                // Ruler changes reach refreshUI only after this listener is registered by a
                // meal-point selection; clearing focus afterwards triggers the focus listener,
                // which stops early when the text already matches the ruler.
                it.setOnValueChangeListener { result ->
                    refreshUI(result)
                    if (binding.etValue.hasFocus()){
                        binding.etValue.clearFocus()
                    }
                }
                // Any unit string other than the exact "mg/dL" takes the mmol/L settings.
                if( SPManager.UserConfig.glucoseUnit == "mg/dL"){
                    it.setValue(90f, 18f, 600f, 1f)
                }else{
                    it.setValue(5f, 1f, 33.3f, 0.1f)
                }


            }
        }

        // Defaults to today; the tag holds the same string and is what addEvent saves.
        binding.itemDate.also { view ->
            val showDate = DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.YMD)
            view.setSubTitle(showDate)
            view.tag = showDate
            view.onAvoidFastClick {
                // Preselects the shown date by splitting it into three numbers, which are passed
                // to the dialog only when exactly three parts exist.
                view.getSubTitle_2().takeIf { it.isNotEmpty() }?.split("-")?.let {
                    if (it.size == 3) {
                        dateWheelDialog.setSelectedItem(it[0].toInt(), it[1].toInt(), it[2].toInt(), true)
                    }
                }
                dateWheelDialog.show(view)
            }
        }

        binding.itemTime.also { view ->
            val showTime = DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.HM)
            view.setSubTitle(showTime)
            view.tag = showTime
            view.onAvoidFastClick {
                //根据选择的日期，获取当前日期
                val currentSelectDate = ((binding.itemDate.tag as? String) ?: DateUtilLib.formatMillis(
                    System.currentTimeMillis(),
                    DateUtilLib.YMD
                )).let {
                    //转换为millis
                    val millis = DateUtilLib.format(it, DateUtilLib.FORMATTER.YMD)
                    Date(millis)
                }
                view.getSubTitle_2().takeIf { it.isNotEmpty() }?.split(":")?.let {
                    if (it.size == 2) {
                        timeWheelDialog.setSelectedItem(it[0].toInt(), it[1].toInt(), currentSelectDate, true)
                    }
                }
                timeWheelDialog.show(view)
            }
        }

        binding.itemGlucoseStatus.also { view ->
            view.onAvoidFastClick {
                // The tag is a Category2 after a dialog confirm, refreshUI or fillEventData, so it
                // is matched on the enum; otherwise it is matched against the labels, and -1 is
                // passed when nothing matches.
                var selectIndex = -1
                val tag = view.tag
                if (tag is CheckEventModel.Category2) {
                    for (i in stateDialog.data.withIndex()) {
                        if (i.value.first == tag) {
                            selectIndex = i.index
                            break
                        }
                    }
                } else {
                    for (i in stateDialog.data.withIndex()) {
                        if (i.value.second == tag) {
                            selectIndex = i.index
                            break
                        }
                    }
                }
                stateDialog.also {
                    it.setSelectedItem(selectIndex)
                }.show(view)
            }
        }

        // upload later reads the image URLs from this config.
        uploadImageConfig.bindView(binding.layoutInclude.uploadImageRecyclerView)

        binding.tvNext.onAvoidFastClick {
            // The first attempt is sent without override; the ldAddBgRepeat observer resends with
            // override true after confirmation.
            addEvent(false)
        }

    }

    override fun enableAutoClearFocusOnTouchOutside(): Boolean {
        return true
    }

    override fun enableImeAdjustResize(): Boolean {
        return true
    }

    override fun initObserver(){
        viewModel?.ldAddEvent?.observe(this){
            // upload passes this class's simple name as the first argument, so results carrying
            // another caller name are ignored here.
            if (it.first ==javaClass.simpleName){
                finish()
            }
        }
        // The emitted value is the existing reading for the same time, shown next to the new value
        // in the confirm dialog.
        viewModel?.ldAddBgRepeat?.observe(this){
            //弹出提示框
            val glucoseValue =
                binding.etValue.tag?.toString()?.toIntOrNull() ?: binding.etValue.text.toString().trim()
                    .takeIf { it.isNotEmpty() }?.toFloatOrNull()?.let {
                        if (SPManager.UserConfig.glucoseUnit == "mmol/L") GeneralShowValueHandle.convertGlucoseValueToMGDL(
                            it
                        ) else it.toInt()
                    } ?: return@observe
            val dateStr=binding.itemDate.tag
            val timeStr=binding.itemTime.tag
            DialogBuilder
                .default(
                    this@AddBGEventActivity,
                    "",
                    UiUtilLib.getString(R.string.string_event_bg_update_tip, "$dateStr $timeStr",GeneralShowValueHandle.convertGlucoseValue(it)+" "+ SPManager.UserConfig.glucoseUnit,GeneralShowValueHandle.convertGlucoseValue(glucoseValue)+" "+ SPManager.UserConfig.glucoseUnit),
                    UiUtilLib.getString(R.string.string_cancel),
                    UiUtilLib.getString(R.string.string_confirm)
                )
                .addClickListener(
                    ClickListenerBean.obtain(R.id.tvCancel, true)
                )
                .addClickListener(
                    ClickListenerBean.obtain(R.id.tvConfirm, true) { dialog, _ ->
                        addEvent(true)
                    }
                )
                .build()
                .show()
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        // An empty id means a new entry, and position 2 is selected, which fillEventData maps to
        // the Random meal point.
        serverId = intent.getStringExtra(PARAMS_EVENT_SERVER_ID)

        if (serverId.isNullOrEmpty()) {
            //手动添加
            binding.singleChooseLinearLayout.selectChildPosition(2)
        } else {
            fillEventData()
        }
    }

    /**
     * 重新编辑
     */
    private fun fillEventData() {
        // 血糖数值
        val content = intent.getStringExtra(PARAMS_EVENT_CONTENT) ?: return
        // 时间戳
        val timeMillis = intent.getStringExtra(PARAMS_EVENT_TIME)?.toLongOrNull() ?: return
        (DateUtilLib.formatMillis(timeMillis, DateUtilLib.YMD) to DateUtilLib.formatMillis(
            timeMillis,
            DateUtilLib.HM
        )).let { (date, time) ->
            binding.itemDate.also {
                it.setSubTitle(date)
                it.tag = date
            }
            binding.itemTime.also {
                it.setSubTitle(time)
                it.tag = time
            }
        }
        // 餐点
        val category1 = intent.getStringExtra(PARAMS_EVENT_CATEGORY1)
        // 血糖状态，如果没传，则做个计算
        val category2 = intent.getStringExtra(PARAMS_EVENT_CATEGORY2)
        //图片，逗号分隔
        val images = intent.getStringExtra(PARAMS_EVENT_IMAGES)
        //备注
        val remark = intent.getStringExtra(PARAMS_EVENT_REMARK)

        //直接处理
        content.toIntOrNull()?.also {
            //原始血糖是mg/dl 但可能会转为mmol/L的数值
            val originalValue = it
            // In mmol/L mode the converted string has commas turned into dots so a locale decimal
            // comma still parses; if it still fails, fillEventData returns.
            val showGlucoseValue =
                if (SPManager.UserConfig.glucoseUnit == "mmol/L") {
                    GeneralShowValueHandle.convertGlucoseValue(
                        it.toString()
                    )?.replace(',', '.')?.toFloatOrNull() ?: return
                } else originalValue.toFloat()
            val saveGlucoseValue = originalValue
            //餐点状态 0 空腹；1 餐后；2 随机
            val position = when (CheckEventModel.Category1.fromValueName(category1.orEmpty())) {
                CheckEventModel.Category1.BeforeMeal -> 0
                CheckEventModel.Category1.AfterMeal -> 1
                CheckEventModel.Category1.Random -> 2
                else -> 2
            }
            binding.singleChooseLinearLayout.selectChildPosition(position)

            binding.etValue.also { view ->
                view.setText(showGlucoseValue.toString())
                // The tag keeps the stored mg/dL integer, so an unchanged value is saved as that
                // exact number rather than reconverted from the rounded mmol/L value.
                view.tag = saveGlucoseValue
            }
            binding.rulerView.selectorValue = showGlucoseValue
            //血糖状态
            val state = try {
                // A missing or unknown name makes valueOf throw; refreshUI then derives the state
                // from the value and the current meal point, and also overwrites etValue's text
                // and tag with its own conversion.
                CheckEventModel.Category2.valueOf(category2 ?: "")
            } catch (e: Exception) {
                //用自身属性计算
                refreshUI(showGlucoseValue)
                // Falls back to InRange when refreshUI did not leave a Category2 in the tag, such
                // as when no meal point tag matches globalRange.
                binding.itemGlucoseStatus.tag as? CheckEventModel.Category2
                    ?: CheckEventModel.Category2.InRange
            }
            stateListData.find { it.first == state }?.let { (stateEnum, showWord, stateBg) ->
                binding.itemGlucoseStatus.also {
                    it.setSubTitle(showWord, stateBg)
                    it.tag = stateEnum
                }
            }

            (binding.singleChooseLinearLayout.currentSelectChildView
                ?.tag as? String)?.let { tag ->
                globalRange[tag]?.let {
                    binding.tvInRangeTip.text = UiUtilLib.getString(
                        R.string.string_add_bg_event_range_tip,
                        "${GeneralShowValueHandle.convertGlucoseValue(it.first)} ${SPManager.UserConfig.glucoseUnit}",
                        "${GeneralShowValueHandle.convertGlucoseValue(it.second)} ${SPManager.UserConfig.glucoseUnit}"
                    )
                }
            }

            remark?.let {
                binding.layoutInclude.etNote.setText(it)
            }

            // Images arrive comma-separated, the format upload writes; empty pieces are skipped
            // and each URL is trimmed.
            images?.takeIf {
                it.isNotEmpty()
            }?.split(",")?.forEach { image ->
                if (image.isNotEmpty()) {
                    binding.layoutInclude.uploadImageRecyclerView.addImage(
                        UploadImageRecyclerView.UploadImageModel(
                            "",
                            image.trim()
                        )
                    )
                }
            }
        }

    }


    /**
     * The result is in the display unit; mg/dL is shown truncated to an Int, so 120.7 shows as
     * "120" while mmol/L keeps the float.
     */
    private fun refreshUI(result: Float) {
        //界面方式 可能是mmol/L也可能是mg/dL
        val showGlucoseValue =
            if (SPManager.UserConfig.glucoseUnit == "mmol/L") result else result.toInt()
        //接口访问值 mg/dL
        val saveGlucoseValue =
            if (SPManager.UserConfig.glucoseUnit == "mmol/L") GeneralShowValueHandle.convertGlucoseValueToMGDL(
                result
            ) else result.toInt()

        (binding.singleChooseLinearLayout.currentSelectChildView
            ?.tag as? String)
            ?.let { globalRange[it] }
            ?.let { rang ->
                val newState = when {
                    // With the after-meal range 70 to 140, a saved value of 150 gives High, 65
                    // gives Low and 100 gives InRange; with no matching meal tag the state is left
                    // unchanged.
                    saveGlucoseValue > rang.second -> CheckEventModel.Category2.High
                    saveGlucoseValue < rang.first -> CheckEventModel.Category2.Low
                    else -> CheckEventModel.Category2.InRange
                }

                // first throws if stateListData has no entry for the computed state.
                stateListData.first { it.first == newState }.let { (newState, showName, bg) ->
                    binding.itemGlucoseStatus.also {
                        it.setSubTitle(showName, bg)
                        it.tag = newState
                    }
                }
            }

        // Text and tag are written even when no meal point is selected; the tag is what addEvent
        // sends.
        binding.etValue.also { view ->
            view.setText(showGlucoseValue.toString())
            view.tag = saveGlucoseValue
        }
    }


    /**
     * 添加事件，mg单位
     */
    private fun addEvent(needOverride:Boolean) {
        // Clearing focus runs the focus-loss clamping before the values below are read.
        if (binding.etValue.hasFocus()){
            binding.etValue.clearFocus()
            AppUtilLib.hideBoard(binding.etValue)
        }
        // The date and time tags are joined as "date time" and parsed with the YMD_HM formatter
        // into millis.
        val time = (binding.itemDate.tag.toString() + " " + binding.itemTime.tag).run {
            DateUtilLib.format(this, DateUtilLib.FORMATTER.YMD_HM)
        }
        // Uses the same tag-first, text-second rule as the repeat dialog and returns without
        // saving when neither yields a value.
        val glucoseValue =
            binding.etValue.tag?.toString()?.toIntOrNull() ?: binding.etValue.text.toString().trim()
                .takeIf { it.isNotEmpty() }?.toFloatOrNull()?.let {
                    if (SPManager.UserConfig.glucoseUnit == "mmol/L") GeneralShowValueHandle.convertGlucoseValueToMGDL(
                        it
                    ) else it.toInt()
                } ?: return

        lifecycleScope.launch {
            upload(glucoseValue.toString(), time,needOverride)
        }
    }

    /**
     * 添加或更新事件，mg单位
     */
    private fun upload(value:String, time: Long,needOverride:Boolean) {
        //拼接 图片列表
        val images = uploadImageConfig.getImageUrlList().joinToString(",")
        // category1 is the selected meal's valueName or empty; category2 is null when the status
        // tag holds only a label; content is the mg/dL string and checkAt the millis as text.
        val model = CheckEventModel(
            category1 = (binding.singleChooseLinearLayout.currentSelectChildView
                ?.tag as? String)?.let {
                mealPointList[it]
            }?.valueName.orEmpty(),
            category2 = binding.itemGlucoseStatus.tag as? CheckEventModel.Category2,
            content = value,
            checkAt = time.toString(),
            eventType = CheckEventModel.EventType.BG,
            id = serverId?.takeIf {
                it.isNotEmpty()
            }?.toLongOrNull(),
            images = images,
            remark = binding.layoutInclude.etNote.text.toString().trim()
        )
        // Set after construction: false on a normal save and true only after the user confirms the
        // repeat dialog.
        model.override=needOverride
        // The simple class name is the caller tag the ldAddEvent observer compares before
        // finishing.
        viewModel?.addOrUpdateEvent(javaClass.simpleName, model)
    }

}
