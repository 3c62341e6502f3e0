/*
 * Adds or edits a medication event. The date and time pickers write the chosen text to both an
 * item's subtitle and its tag, and the medication name field turns the submit button on or off. A
 * row of tap-to-fill chips holds recently entered names. loadData fills the fields from an
 * optional CheckEventModel extra and rebuilds the chips from SPManager.medRecordJson, and each
 * non-empty name typed moves to the front of the chips and is saved. update() parses the two tags
 * together into milliseconds and sends a CheckEventModel tagged with this class's simple name, and
 * initObserver finishes the screen only when a result carries that same name.
 */
package com.torrovik.cgm.sejoycgm.vvm.event

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.GsonUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.google.gson.reflect.TypeToken
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue
import com.torrovik.cgm.sejoycgm.databinding.ActivityAddMedEventBinding
import com.torrovik.cgm.sejoycgm.dialog.DateWheelDialog
import com.torrovik.cgm.sejoycgm.dialog.TimeWheelDialog
import com.torrovik.cgm.sejoycgm.manager.SPManager
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.widget.UploadImageConfig
import com.torrovik.cgm.sejoycgm.widget.UploadImageRecyclerView
import java.util.Date
import java.util.Locale

// 历史输入记录的最大个数
private const val MAX_MED_COUNT = 10

class AddMedEventActivity : BaseActivity<ActivityAddMedEventBinding, EventViewModel>() {

    companion object {
        fun start(context: Context) {
            context.safeStartIntent(AddMedEventActivity::class.java)
        }

        /**
         * Passing a model opens the screen for editing: loadData reads it back under
         * PARAMS_EVENT_MODEL and keeps its id as serverId.
         */
        fun start(context: Context, eventModel: CheckEventModel) {
            context.safeStartIntent(AddMedEventActivity::class.java) { 
                putExtra(PARAMS_EVENT_MODEL, eventModel)
            }
        }

        private const val PARAMS_EVENT_MODEL = "params_event_model"
    }

    // 编辑时存储的数据库ID
    private var serverId: String? = null

    // 日期选择弹窗
    private val dateWheelDialog by lazy {
        DateWheelDialog(this, { y, m, d, tagView ->
            (tagView as? ItemLayoutWidget)?.let {
                // Runs only when the view given to show() is an ItemLayoutWidget; month 3 and day
                // 9 become "-03-09" after the year, and the tag must match the subtitle because
                // update() and the time click read the tag.
                val text = "%d-%02d-%02d".format(Locale.getDefault(), y, m, d)
                it.setSubTitle(text)
                it.tag = text
            }
        })
    }

    // 时间选择弹窗
    private val timeWheelDialog by lazy {
        TimeWheelDialog(this, { h, mi, tagView ->
            (tagView as? ItemLayoutWidget)?.let {
                // Hour 9 and minute 5 become "09:05", the time half of the text update() parses.
                val text = "%02d:%02d".format(Locale.getDefault(), h, mi)
                it.setSubTitle(text)
                it.tag = text
            }
        })
    }

    // 图片
    private val uploadImageConfig by lazy { UploadImageConfig(this) }

    override fun enableAutoClearFocusOnTouchOutside(): Boolean = true

    override fun enableImeAdjustResize(): Boolean = true
    
    override fun initView(savedInstanceState: Bundle?) {
        binding.itemDate.let { itemDate ->
            val dateText = DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.YMD)
            itemDate.setSubTitle(dateText)
            itemDate.tag = dateText
            itemDate.onAvoidFastClick {
                // Pre-selects the wheel from the shown text; text that does not split into three
                // parts leaves the dialog's earlier selection.
                itemDate.subTitle_2.takeIf { it.isNotEmpty() }?.let { date ->
                    val dateArr = date.split("-")
                    if (dateArr.size == 3) {
                        dateWheelDialog.setSelectedItem(
                            dateArr[0].toInt(),
                            dateArr[1].toInt(),
                            dateArr[2].toInt(),
                            true
                        )
                    }
                }

                dateWheelDialog.show(itemDate)
            }
        }

        binding.itemTime.let { itemTime ->
            val dateText = DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.HM)
            itemTime.setSubTitle(dateText)
            itemTime.tag = dateText
            itemTime.onAvoidFastClick {
                // The selected date from the date tag, or today if the tag is not a String, is
                // parsed and passed with the time so the wheel knows which day it is choosing for.
                val date = binding.itemDate.tag as? String ?: DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.YMD)
                val currentDate = Date(DateUtilLib.format(date, DateUtilLib.FORMATTER.YMD))
                itemTime.subTitle_2.takeIf { it.isNotEmpty() }?.let { time ->
                    val timeArr = time.split(":")
                    if (timeArr.size == 2) {
                        timeWheelDialog.setSelectedItem(
                            timeArr[0].toInt(),
                            timeArr[1].toInt(),
                            currentDate,
                            true
                        )
                    }
                }

                timeWheelDialog.show(itemTime)
            }
        }

        // 配置上传图片
        uploadImageConfig.bindView(binding.layoutInclude.uploadImageRecyclerView)

        // 药物名称变化时更新按钮状态并记录输入
        binding.itemMedicationNameEdit.setEditTextChangeListener {
            // Runs on every change, clears included, so emptying the field disables the button;
            // only non-empty text is recorded.
            changeNextEnable()
            if (it.isNotEmpty()) {
                updateOldInput(it)
            }
        }

        // 添加或者更新
        binding.tvNext.onAvoidFastClick {
            update()
        }
    }

    override fun initObserver() {
        viewModel?.ldAddEvent?.observe(this) {
            // Results whose first value names a different sender are ignored.
            if (it.first == javaClass.simpleName) {
                finish()
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        (intent.getSerializableExtra(PARAMS_EVENT_MODEL) as? CheckEventModel)?.let {
            // A null id leaves serverId null, so update() sends no id and the event is sent as new
            // data.
            serverId = it.id?.toString()

            // 回显数据
            fillEventData(it)
        }

        // 初始化旧的输入
        GsonUtilLib.gson.fromJson<List<String>>(SPManager.medRecordJson, object : TypeToken<List<String>>() {}.type).reversed().forEach { 
            // The stored list has the newest name first; reversing and inserting each at index 0
            // rebuilds that order, e.g. stored A,B,C inserts C, then B, then A, showing A,B,C.
            // autoSave false avoids rewriting storage while restoring.
            updateOldInput(it, false)
        }
    }

    // 回显数据
    private fun fillEventData(eventModel: CheckEventModel) {
        // 时间
        val timeStamp = eventModel.checkAt?.toLongOrNull() ?: return
        // A missing or non-numeric checkAt returns here, before name, note or images are filled
        // too.
        val dateStr = DateUtilLib.formatMillis(timeStamp, DateUtilLib.YMD)
        val timeStr = DateUtilLib.formatMillis(timeStamp, DateUtilLib.HM)

        binding.itemDate.apply {
            setSubTitle(dateStr)
            tag = dateStr
        }
        binding.itemTime.apply {
            setSubTitle(timeStr)
            tag = timeStr
        }

        eventModel.content?.let { 
            binding.itemMedicationNameEdit.setEditText(it)
            changeNextEnable()
        }

        eventModel.remark?.let { 
            binding.layoutInclude.etNote.setText(it)
        }

        // Images arrive comma-joined as update() writes them; empty pieces are skipped and each
        // URL is trimmed before being added.
        eventModel.images?.takeIf { it.isNotEmpty() }?.split(",")?.let { 
            it.forEach { url ->
                if (url.isNotEmpty()) {
                    binding.layoutInclude.uploadImageRecyclerView.addImage(UploadImageRecyclerView.UploadImageModel("", url.trim()))
                }
            }
        }
    }

    // 添加旧的输入
    private fun updateOldInput(newInput: String, autoSave: Boolean = true) {
        if (newInput.isEmpty()) return

        binding.flexLayout.visibility = View.VISIBLE

        // 如果已存在，则删除
        binding.flexLayout.children.find { (it as? TextView)?.text?.toString() == newInput }?.let { 
            // Removing an exact match first moves a repeated name to the front instead of showing
            // it twice.
            binding.flexLayout.removeView(it)
        }

        // 控制个数
        if (binding.flexLayout.childCount >= MAX_MED_COUNT) {
            // With 10 or more chips, indices from the last down to 9 are removed, leaving 9 so the
            // insert below brings the count back to 10; e.g. 12 chips drop indices 11, 10, 9.
            for (i in (binding.flexLayout.childCount - 1) downTo MAX_MED_COUNT - 1) {
                binding.flexLayout.removeViewAt(i)
            }
        }

        // 创建一个TextView
        binding.flexLayout.addView(createTagTextView(newInput), 0)

        // Saved in display order, newest first, which is the order loadData expects.
        if (autoSave) {
            // 保存记录
            SPManager.medRecordJson = GsonUtilLib.gson.toJson(binding.flexLayout.children.map {
                (it as? TextView)?.text.toString()
            }.toList())
        }
    }

    private fun createTagTextView(textValue: String): TextView {
        return TextView(this).also { 
            it.text = textValue
            it.gravity = Gravity.CENTER
            it.setLines(1)
            it.ellipsize = TextUtils.TruncateAt.END
            it.setTextColor(UiUtilLib.getColor(R.color.color_14cdc9))
            it.textSize = 11f
            it.typeface = Typeface.create(it.typeface, 300, false)
            it.background = UiUtilLib.getDrawable(R.drawable.bg_00000000_b_1_4d14cdc9_r_6)
            it.setPadding(ConstDPValue.DP_5_INT, 0, ConstDPValue.DP_5_INT, 0)
            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ConstDPValue.DP_22_INT)
            it.layoutParams = lp
            // Tapping a chip copies its name into the field and rechecks the button.
            it.onAvoidFastClick { _ ->
                binding.itemMedicationNameEdit.setEditText(it.text.toString())
                changeNextEnable()
            }
        }
    }

    private fun changeNextEnable() {
        // Checks the untrimmed text; update() trims again and returns without sending when only
        // whitespace remains.
        binding.tvNext.isEnabled = binding.itemMedicationNameEdit.editTextString.isNotEmpty()
    }

    private fun update() {
        // Joins the date tag, a space and the time tag, e.g. the date text followed by " 09:05",
        // and parses it with YMD_HM into milliseconds, later sent as a string.
        val time: Long = DateUtilLib.format("${binding.itemDate.tag} ${binding.itemTime.tag}", DateUtilLib.FORMATTER.YMD_HM)
        val content = binding.itemMedicationNameEdit.editTextString.trim()
        if (content.isEmpty()) return

        // No images gives an empty string, which fillEventData skips when the event is shown
        // again.
        val images = uploadImageConfig.getImageUrlList().joinToString(separator = ",")

        // A blank or non-numeric serverId becomes a null id.
        viewModel?.addOrUpdateEvent(
            javaClass.simpleName,
            CheckEventModel(
                category1 = CheckEventModel.Category1.None.valueName,
                checkAt = time.toString(),
                content = content,
                eventType = CheckEventModel.EventType.Med,
                id = serverId?.takeIf { it.isNotEmpty() }?.toLongOrNull(),
                images = images,
                remark = binding.layoutInclude.etNote.text.toString().trim()
            )
        )
    }

}
