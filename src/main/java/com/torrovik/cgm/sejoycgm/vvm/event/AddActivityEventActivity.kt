/*
 * Screen for entering or editing an activity event (intensity, duration, date, time, note and
 * images) and sending it to the view model. Each picker row shows a label in its subtitle and
 * keeps the value to submit in its view tag, and the wheel dialogs write both back through their
 * callbacks. When started with an event model, the rows are filled from it and its id is kept so
 * that submitting sends that id with the event. Submitting builds a CheckEventModel from the tags
 * and passes the activity's simple class name as a key, and the observer finishes the screen only
 * when a result carries that same key.
 */
package com.torrovik.cgm.sejoycgm.vvm.event

import android.content.Context
import android.os.Bundle
import com.dallelor.torrovik.widget.ItemLayoutWidget
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.util.DateUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityAddActivityEventBinding
import com.torrovik.cgm.sejoycgm.dialog.DateWheelDialog
import com.torrovik.cgm.sejoycgm.dialog.DefaultBottomWheelDialog
import com.torrovik.cgm.sejoycgm.dialog.TimeWheelDialog
import com.torrovik.cgm.sejoycgm.model.CheckEventModel
import com.torrovik.cgm.sejoycgm.vvm.GeneralLocalMapHandle
import com.torrovik.cgm.sejoycgm.widget.UploadImageConfig
import com.torrovik.cgm.sejoycgm.widget.UploadImageRecyclerView
import java.util.Date
import java.util.Locale

class AddActivityEventActivity : BaseActivity<ActivityAddActivityEventBinding, EventViewModel>() {
    /**
     * Id of the event being edited, as text. It stays null for a new event, and update() turns it
     * back into a Long, or null when it is empty or not numeric.
     */
    private var serverId: String? = null

    private val intensityList by lazy {
        GeneralLocalMapHandle.activityIntensityList
    }

    /**
     * Each pair is the value sent as the event content, then its display label. The first entry is
     * the default shown in initView.
     */
    private val timeRangeList by lazy {
            listOf(
                    "15" to UiUtilLib.getString(R.string.string_event_activity_duration_15),
                    "30" to UiUtilLib.getString(R.string.string_event_activity_duration_30),
                    "60" to UiUtilLib.getString(R.string.string_event_activity_duration_60)
            )
        }

    /**
     * The trailing lambda gives the text the wheel shows for each pair. On pick, the callback puts
     * the label in the subtitle and the key in the tag of the view the dialog was shown from.
     */
    private val intensityWheelDialog by lazy {
            DefaultBottomWheelDialog<Pair<String, String>>(this, { item, tagView ->
                (tagView as? ItemLayoutWidget)?.apply {
                    setSubTitle(item.second)
                    tag = item.first
                }
            }) {
                it.second
            }.setData(intensityList)
        }

    /**
     * Same pattern as the intensity dialog, for the duration pairs.
     */
    private val timeRangeWheelDialog by lazy {
            DefaultBottomWheelDialog<Pair<String, String>>(this, { item, tagView ->
                (tagView as? ItemLayoutWidget)?.apply {
                    setSubTitle(item.second)
                    tag = item.first
                }
            }) {
                it.second
            }.setData(timeRangeList)
        }

    private val dateWheelDialog by lazy {
            DateWheelDialog(this, { year, month, day, tagView ->
                if (tagView is ItemLayoutWidget) {
                    // Month and day are zero-padded. This text also becomes the tag that update()
                    // joins with the time tag and parses.
                    val show = String.format(Locale.getDefault(), "%d-%02d-%02d", year, month, day)
                    tagView.setSubTitle(show)
                    tagView.tag = show
                }
            })
        }

    private val timeWheelDialog by lazy {
            TimeWheelDialog(this, { hourOfDay, minute, tagView ->
                if (tagView is ItemLayoutWidget) {
                    // Zero-padded, so hour 9 and minute 5 become "09:05", which is the two-part
                    // form the time row splits on ":".
                    val show = String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute)
                    tagView.setSubTitle(show)
                    tagView.tag = show
                }
            })
        }

    override fun enableAutoClearFocusOnTouchOutside() = true

    override fun enableImeAdjustResize() = true

    private val uploadImageConfig by lazy {
        UploadImageConfig(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.apply {
            // Starts on the first intensity entry, so intensityList must not be empty or first()
            // throws.
            itemActivityIntensity.also { itemWidget ->
                intensityList.first().let {
                    itemWidget.setSubTitle(it.second)
                    itemWidget.tag = it.first
                }

                itemWidget.onAvoidFastClick {
                    // The wheel is preselected by finding the pair whose key equals the current
                    // tag. If no pair matches, indexOfFirst gives -1.
                    intensityWheelDialog.setSelectedItem(intensityList.indexOfFirst { it.first == itemWidget.tag }).show(itemWidget)
                }
            }

            itemDuration.also { itemWidget ->
                timeRangeList.first().let {
                    itemWidget.setSubTitle(it.second)
                    itemWidget.tag = it.first
                }

                itemWidget.onAvoidFastClick {
                    timeRangeWheelDialog.setSelectedItem(timeRangeList.indexOfFirst { it.first == itemWidget.tag }).show(itemWidget)
                }
            }

            itemDate.also { itemWidget ->
                DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.YMD).let {
                    itemWidget.setSubTitle(it)
                    itemWidget.tag = it
                }

                itemWidget.onAvoidFastClick {
                    // Reads the shown date back. Empty text skips preselection, and only a
                    // three-part split on "-" preselects. toInt throws if a part is not a number.
                    itemWidget.getSubTitle_2().ifEmpty {
                        null
                    }?.split("-")?.let {
                        if (it.size == 3) {
                            dateWheelDialog.setSelectedItem(it[0].toInt(), it[1].toInt(), it[2].toInt(), true)
                        }
                    }
                    dateWheelDialog.show(it)
                }
            }

            itemTime.also { itemWidget ->
                DateUtilLib.formatMillis(System.currentTimeMillis(), DateUtilLib.HM).let {
                    itemWidget.setSubTitle(it)
                    itemWidget.tag = it
                }

                itemWidget.onAvoidFastClick {
                    // The time wheel is limited by the currently selected date (today if none)
                    val selectedDate = Date(DateUtilLib.format((binding.itemDate.tag as? String) ?: DateUtilLib.formatMillis(
                            System.currentTimeMillis(), DateUtilLib.YMD), DateUtilLib.FORMATTER.YMD))
                    itemWidget.getSubTitle_2().ifEmpty {
                        null
                    }?.split(":")?.let {
                        // Only an "HH:mm"-style two-part subtitle preselects the wheel. Otherwise
                        // the dialog opens without a set hour and minute.
                        if (it.size == 2) {
                            timeWheelDialog.setSelectedItem(it[0].toInt(), it[1].toInt(), selectedDate, true)
                        }
                    }
                    timeWheelDialog.show(it)
                }
            }

            // The image URLs that update() submits are read back from this config.
            uploadImageConfig.bindView(layoutInclude.uploadImageRecyclerView)

            tvNext.onAvoidFastClick {
                update()
            }
        }
    }

    override fun initObserver() {
        viewModel?.apply {
            ldAddEvent?.observe(this@AddActivityEventActivity) {
                // The first value of the result is the key passed to addOrUpdateEvent. Matching it
                // keeps results meant for other callers from closing this screen.
                if (it.first == this@AddActivityEventActivity::class.java.simpleName) {
                    finish()
                }
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        // A missing extra, or one of another type, gives null, and the form keeps its defaults as
        // a new event.
        val eventModel: CheckEventModel? = intent.getSerializableExtra(PARAMS_EVENT_MODEL) as? CheckEventModel

        eventModel?.let {
            serverId = it.id?.toString()
            fillEventData(it)
        }
    }

    private fun fillEventData(eventModel: CheckEventModel) {
        // Every field below, including note and images, is filled only when checkAt parses as a
        // Long. Otherwise the defaults from initView stay.
        eventModel.checkAt?.toLongOrNull()?.run {
            DateUtilLib.formatMillis(this, DateUtilLib.YMD).let {
                binding.itemDate.apply {
                    setSubTitle(it)
                    tag = it
                }
            }

            DateUtilLib.formatMillis(this, DateUtilLib.HM).let {
                binding.itemTime.apply {
                    setSubTitle(it)
                    tag = it
                }
            }

            eventModel.category1?.let {
                // A category that matches no intensity key leaves the default row unchanged.
                intensityList.firstOrNull { list -> list.first == it }?.let { pair ->
                    binding.itemActivityIntensity.apply {
                        setSubTitle(pair.second)
                        tag = pair.first
                    }
                }
            }

            eventModel.content?.let {
                // The content is matched against the duration keys. An unknown value keeps the
                // default duration.
                timeRangeList.firstOrNull { list -> list.first == it }?.let { pair ->
                    binding.itemDuration.apply {
                        setSubTitle(pair.second)
                        tag = pair.first
                    }
                }
            }

            eventModel.remark?.let {
                binding.layoutInclude.etNote.setText(it)
            }

            // Images arrive as one comma-joined string, the same form update() builds. Empty
            // pieces are skipped and each URL is trimmed before it is added.
            eventModel.images?.ifEmpty { null }?.split(",")?.forEach {
                if (it.isNotEmpty()) {
                    binding.layoutInclude.uploadImageRecyclerView.addImage(UploadImageRecyclerView.UploadImageModel("", it.trim()))
                }
            }
        }
    }

    private fun update() {
        val date = binding.itemDate.tag
        val time = binding.itemTime.tag
        // Date and time tags are joined with a space, for example a date followed by " 09:05", and
        // parsed with the YMD_HM formatter.
        val checkAt = DateUtilLib.format("$date $time", DateUtilLib.FORMATTER.YMD_HM)
        // Submission stops silently if the duration row has no tag.
        val duration = binding.itemDuration.tag?.toString() ?: return
        val image = uploadImageConfig.getImageUrlList().joinToString(",")

        val body = CheckEventModel(
            category1 = binding.itemActivityIntensity.tag?.toString() ?: "",
            checkAt = checkAt.toString(),
            content = duration,
            eventType = CheckEventModel.EventType.Activity,
            id = serverId?.ifEmpty {
                null
            }?.toLongOrNull(),
            images = image,
            remark = binding.layoutInclude.etNote.text.toString().trim()
        )
        // The class simple name is the key that initObserver compares against to decide whether to
        // finish.
        viewModel?.addOrUpdateEvent(this@AddActivityEventActivity::class.java.simpleName, body)
    }

    companion object {
        /**
         * Extra key shared by the second start overload and loadData.
         */
        private const val PARAMS_EVENT_MODEL = "params_event_model"

        /**
         * Opens the screen with no event model, so it shows the default values.
         */
        fun start(context: Context) {
            safeStartIntent(context, AddActivityEventActivity::class.java)
        }

        /**
         * The model travels as a Serializable extra and is read back in loadData.
         */
        fun start(context: Context, eventModel: CheckEventModel) {
            safeStartIntent(context, AddActivityEventActivity::class.java) {
                putExtra(PARAMS_EVENT_MODEL, eventModel)
            }
        }
    }
}
