/*
 * Shows and edits the signed-in user's health profile: height, weight, diabetes type, year of
 * diagnosis, insulin type, therapy methods and medications. Each row is an ItemLayoutWidget whose
 * subtitle shows the current choice and whose tag stores it, and the shared dialogs write both
 * values back into the row that opened them. Rows start from the profile held by RuntimeManager.
 * The three dictionary-backed rows are filled only after loadData requests the dictionary values
 * and the observer parses them. Outside registration, every dialog confirmation saves the whole
 * form; during registration only the Complete button saves, and a successful update then opens the
 * home screen.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.os.Bundle
import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.setVisibilityByBoolean
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseHomeActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityHealthRecordsBinding
import com.torrovik.cgm.sejoycgm.dialog.DefaultBottomWheelDialog
import com.torrovik.cgm.sejoycgm.dialog.MultipleEditInfoDialog
import com.torrovik.cgm.sejoycgm.dialog.MultipleSelectedBottomListDialog
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.model.DictTypeInfo
import com.torrovik.cgm.sejoycgm.model.HealthRecordRequest

class HealthRecordsActivity : BaseActivity<ActivityHealthRecordsBinding, AccountViewModel>() {
    /**
     * 是否是注册
     */
    private val isRegister by lazy {
        // Read from the launch intent. It is false when the extra is absent, which is the editing
        // mode where each change is saved at once.
        intent.getBooleanExtra(PARAMS_REGISTER, false)
    }

    /**
     * 诊断年份
     */
    private val yearOfDiagnosisList: MutableList<String> by lazy {
        (2015..DateUtilLib.getYear()).map { it.toString() }.toMutableList()
    }

    /**
     * 身高
     */
    private val heightList by lazy {
        (30..300).map { it.toString() }.toMutableList()
    }

    /**
     * 体重
     */
    private val weightList by lazy {
        (1..300).map { it.toString() }.toMutableList()
    }

    /**
     * 糖尿病类型参数列表
     */
    private val diabetesTypeDictItems = mutableListOf<DictTypeInfo.DictItem>()

    /**
     * 胰岛素类型参数列表
     */
    private val insulinTypeDictItems = mutableListOf<DictTypeInfo.DictItem>()

    /**
     * 治疗方式类型参数列表
     */
    private val therapyTypeDictItems = mutableListOf<DictTypeInfo.DictItem>()

    // 单项列表选择类型
    private val listWheelDialog: DefaultBottomWheelDialog<String> by lazy {
        // One wheel dialog serves height, weight, diabetes type, diagnosis year and insulin type.
        // Each click sets the dialog's list with setData before showing it, so this callback can
        // tell the rows apart only by the tagView passed to show.
        DefaultBottomWheelDialog<String>(this@HealthRecordsActivity, { item, tagView ->
            (tagView as? ItemLayoutWidget)?.let {
                if (tagView == binding.itemHeight) {
                    it.setSubTitle("$item cm")
                } else if (tagView == binding.itemWeight) {
                    it.setSubTitle("$item kg")
                } else {
                    it.setSubTitle(item)
                }
                it.tag = item
            }
            if (!isRegister) {
                saveHealthInfo()
            }
        })
    }

    /**
     * 用药
     */
    private val multipleEditInfoDialog: MultipleEditInfoDialog by lazy {
        // Entries are joined with commas into one string. The row later splits that string on
        // commas to prefill the dialog, so the comma acts as the separator both ways.
        MultipleEditInfoDialog(
            this@HealthRecordsActivity,
            config = MultipleEditInfoDialog.Config(30, String::class, null)
        ) { editInfo, tagView ->
            val result = editInfo.joinToString(",")
            (tagView as? ItemLayoutWidget)?.let {
                it.setSubTitle(result)
                it.tag = result
            }
            if (!isRegister) {
                saveHealthInfo()
            }
        }
    }

    /**
     * 治疗方式 (多选)
     */
    private val multipleSelectedBottomListDialog: MultipleSelectedBottomListDialog<DictTypeInfo.DictItem> by lazy {
        // Therapy allows several choices. The item whose keyCode equals "none", ignoring case, is
        // reported to the dialog as exclusive.
        MultipleSelectedBottomListDialog(
            this,
            bindItem = { tvText, item ->
                tvText.text = item.value
            },
            onConfirm = { list, tagView ->
                LoggerLib.e("数据： $list")
                val showData = list.joinToString(",") { it.value }
                LoggerLib.e("数据2： $list")
                (tagView as? ItemLayoutWidget)?.let {
                    it.setSubTitle(showData)
                    // The tag holds the selected DictItem list rather than text, so reopening the
                    // dialog can restore the selection through setSelectedItem.
                    it.tag = list
                }
                if (!isRegister) {
                   saveHealthInfo()
                }
            },
            isExclusiveItem = { it.keyCode.equals("none", true) }
        )
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding.itemHeight.let {
            // The value is empty when the profile has no height. The row then keeps its default
            // subtitle and a null tag.
            val heightStr = RuntimeManager.getInstance().loginUserInfo.health?.height?.toString() ?: ""
            if (heightStr.isNotEmpty()) {
                it.setSubTitle("$heightStr cm")
                it.tag = heightStr
            }

            // Passing the tag preselects the current value in the wheel, or nothing when the tag
            // is empty.
            it.onAvoidFastClick { v ->
                listWheelDialog.setData(heightList).setSelectedItem(it.tag?.toString() ?: "").show(v)
            }
        }

        binding.itemWeight.let {
            val weightStr = RuntimeManager.getInstance().loginUserInfo.health?.weight?.toString() ?: ""
            if (weightStr.isNotEmpty()) {
                it.setSubTitle("$weightStr kg")
                it.tag =  weightStr
            }
            it.onAvoidFastClick {v ->
                listWheelDialog.setData(weightList).setSelectedItem(it.tag?.toString() ?: "").show(v)
            }
        }

        binding.itemDiabetesType.onAvoidFastClick {
            // This list is empty until dictionary data arrives. The wheel shows display values,
            // and saveHealthInfo maps the chosen value back to its key number.
            listWheelDialog.setData(diabetesTypeDictItems.map { it.value})
                .setSelectedItem(it.tag?.toString() ?: "")
                .show(it)
        }

        // 诊断年份
        binding.itemYearOfDiagnosis.let {
            // Unlike height, the subtitle and tag are set even when the year is null, which leaves
            // a blank subtitle.
            val s = RuntimeManager.getInstance().loginUserInfo.health?.diseasePeriod?.toString()
            it.setSubTitle(s ?: "")
            it.tag = s
            it.onAvoidFastClick { v->
                listWheelDialog.setData(yearOfDiagnosisList).setSelectedItem(it.tag?.toString() ?: "").show(v)
            }
        }

        binding.itemInsulinType.onAvoidFastClick {
            listWheelDialog.setData(insulinTypeDictItems.map { it.value }).setSelectedItem(it.tag?.toString() ?: "").show(it)
        }

        binding.itemTherapyType.onAvoidFastClick {
            // The tag is cast back to the stored item list. Any other tag gives an empty starting
            // selection.
            multipleSelectedBottomListDialog.setSelectedItem((it.tag as? List<DictTypeInfo.DictItem>)?.toMutableList() ?: mutableListOf()).show(it)
        }

        binding.itemMedications.let {
            val medicalRecord = RuntimeManager.getInstance().loginUserInfo.health?.medicalRecord
            it.setSubTitle(medicalRecord ?: "")
            it.tag = medicalRecord
            it.onAvoidFastClick { v ->
                if (it.tag?.toString().isNullOrEmpty()){
                    multipleEditInfoDialog.show(v)
                } else {
                    multipleEditInfoDialog.show(v, it.tag.toString().split(","))
                }
            }
        }

        binding.tvComplete.let {
            // The Complete button appears only during registration, because in edit mode every
            // confirmation already saves.
            it.setVisibilityByBoolean(isRegister)
            it.onAvoidFastClick {
                saveHealthInfo()
            }
        }
    }

    override fun initObserver() {
        viewModel?.apply {
            ldUpdateHealthRecord.observe(this@HealthRecordsActivity) {
                // Only registration navigates away after a successful update. In edit mode this
                // result is ignored here.
                if (it == true && isRegister) {
                    BaseHomeActivity.startWithRebuild(this@HealthRecordsActivity)
                    finish()
                }
            }

            ldDictValue.observe(this@HealthRecordsActivity) {
                if (it != null) {
                    // Parsing must come before the UI update, because updateUIWithDictData looks
                    // up key numbers in the lists that parseDictData fills.
                    parseDictData(it)
                    updateUIWithDictData()
                }
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        // Starts the dictionary fetch, whose result arrives through ldDictValue.
        viewModel?.getAllDictValue()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    private fun saveHealthInfo() {
        // Every row's tag is read back, so each request carries all seven fields, not just the one
        // that changed. A null tag gives null, and a tag of "175" gives 175.0.
        val height = binding.itemHeight.tag?.toString()?.toDouble()
        val weight = binding.itemWeight.tag?.toString()?.toDouble()
        // Dictionary rows store their display value, so it is converted back to a key number using
        // the matching lookup list.
        val diabetesType =
        DictTypeInfo.getKeyNumberByValue(binding.itemDiabetesType.tag?.toString()?:"",diabetesTypeDictItems)
        val yearOfDiagnosis = binding.itemYearOfDiagnosis.tag?.toString()?.toLong()
        val insulinType =
            DictTypeInfo.getKeyNumberByValue(binding.itemInsulinType.tag?.toString() ?: "", insulinTypeDictItems)
        // Therapy is converted from the row's getSubTitle_2 value rather than from the item list
        // kept in its tag.
        val treatmentMethod = DictTypeInfo.getKeyNumbersByValues(binding.itemTherapyType.getSubTitle_2(), therapyTypeDictItems)
        val medications = binding.itemMedications.tag?.toString()
        val healthRecordRequest = HealthRecordRequest(
            diabetesType,
            yearOfDiagnosis,
            height,
            insulinType,
            treatmentMethod,
            weight,
            medications
        )
        viewModel?.updateHealthRecord(healthRecordRequest)
    }

    /**
     * 解析获取的 字典数据
     */
    private fun  parseDictData(list: List<DictTypeInfo>) {
        // 拿到糖尿病类型字典数据
        val diabetesTypeList = DictTypeInfo.getDiabetesType(list)
        // Clearing before addAll makes a repeated dictionary emission replace the old items
        // instead of appending to them.
        diabetesTypeDictItems.clear()
        diabetesTypeDictItems.addAll(diabetesTypeList)
        // 拿到胰岛素类型字典数据
        val insulinTypeList = DictTypeInfo.getInsulinTypeList(list)
        insulinTypeDictItems.clear()
        insulinTypeDictItems.addAll(insulinTypeList)
        // 拿到治疗方式字典数据
        val therapyTypeList = DictTypeInfo.getTreatmentMethod(list)
        therapyTypeDictItems.clear()
        therapyTypeDictItems.addAll(therapyTypeList)
        // The dialog receives this same list instance after each refill.
        multipleSelectedBottomListDialog.setData(therapyTypeDictItems)
    }

    /**
     * 给item UI 赋值
     */
    private fun  updateUIWithDictData() {
        binding.itemDiabetesType.let {
            val diabetesKey = RuntimeManager.getInstance().loginUserInfo.health?.diabetesType
            // Only a stored key overwrites the row. The tag gets the display value, so the wheel
            // preselection and saveHealthInfo work with the same text.
            if (!diabetesKey.isNullOrEmpty()) {
                val value = DictTypeInfo.getValueByKeyNumber(diabetesKey, diabetesTypeDictItems)
                it.setSubTitle(value)
                it.tag = value
            }
        }

        binding.itemInsulinType.let {
            val insulinKey = RuntimeManager.getInstance().loginUserInfo.health?.insulinType
            if (!insulinKey.isNullOrEmpty()) {
                val value = DictTypeInfo.getValueByKeyNumber(insulinKey, insulinTypeDictItems)
                it.setSubTitle(value)
                it.tag = value
            }
        }

        binding.itemTherapyType.let {
            val treatmentMethod = RuntimeManager.getInstance().loginUserInfo.health?.treatmentMethod
            if (!treatmentMethod.isNullOrEmpty()) {
                // Stored key numbers become DictItems, whose values are comma-joined for display.
                // The items themselves are kept as the tag.
                val treatmentDictItems = DictTypeInfo.getDictItemsByKeyNumbers(treatmentMethod, therapyTypeDictItems)
                it.setSubTitle(treatmentDictItems.joinToString(",") { util -> util.value })
                it.tag = treatmentDictItems
            }
        }
    }

    companion object {

        const val PARAMS_REGISTER = "register"

        @JvmStatic
        fun start(context: Context, isRegister: Boolean = false) {
            context.safeStartIntent(HealthRecordsActivity::class.java) {
                putExtra(PARAMS_REGISTER, isRegister)
            }
        }
    }
}
