/*
 * Shows a cancelable dialog pinned to the bottom of the screen for choosing between two modes, and
 * passes the chosen mode string to onConfirm when the confirm view is tapped. The binding, views
 * and dialog are all created lazily on first use. show seeds the selection from the caller's
 * current mode, tapping either layout changes it, and confirm hands out the latest value.
 */
package com.torrovik.cgm.sejoycgm.dialog

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.dallelor.tools.base.dialog.BorderInterface
import com.dallelor.tools.base.dialog.ClickListenerBean
import com.dallelor.tools.base.dialog.CustomDialog
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.util.UiUtilLib
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.const_.ConstDPValue
import com.torrovik.cgm.sejoycgm.databinding.DialogChangeUsedModelBinding

class ChangeUsedModelDialog(private val context: Context, private val onConfirm: (String) -> Unit) {

    // Model "1" is monitor mode, "2" is follow mode
    private val binding: DialogChangeUsedModelBinding by lazy {
        // Tap handlers are attached once, when the binding is first inflated, and both go through
        // checkModelLayout so the stored value and the highlighted views stay in step.
        DialogChangeUsedModelBinding.inflate(UiUtilLib.getInflater()).apply {
            layoutMonitor.onAvoidFastClick {
                checkModelLayout("1")
            }
            layoutFollow.onAvoidFastClick {
                checkModelLayout("2")
            }
        }
    }

    /**
     * Read by the confirm handler. show overwrites it from currentModel, so a choice left
     * unconfirmed before a cancel does not carry into the next showing.
     */
    private var checkModel = "1"

    private val layoutMonitor: ConstraintLayout by lazy {
        binding.layoutMonitor
    }
    private val layoutFollow: ConstraintLayout by lazy {
        binding.layoutFollow
    }

    private val ivMonitor: ImageView by lazy {
        binding.ivModelMonitorChecked
    }
    private val ivFollow: ImageView by lazy {
        binding.ivModelFollowChecked
    }

    /**
     * Built on the first show and reused after that, at full screen width and wrap-content height.
     */
    private val dialog by lazy {
        CustomDialog.Builder(context)
            .setView(binding.root)
            .setGravity(Gravity.BOTTOM)
            .setBorder(
                BorderInterface.obtain(
                    0,
                    0,
                    ConstDPValue.DP_16,
                    ConstDPValue.DP_16,
                    0f,
                    0f
                )
            )
            .setCancelable(true)
            .setParams(UiUtilLib.getScreenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT)
            .addClickListener(
                ClickListenerBean.obtain(R.id.ivClose, true)
            )
            .addClickListener(
                ClickListenerBean.obtain(R.id.tvConfirm, true) { dialog, _ ->
                    onConfirm(checkModel)
                }
            )
            .build()
    }

    fun show(currentModel: String) {
        checkModelLayout(currentModel)
        dialog.show()
    }

    /**
     * Any value other than "1" takes the else branch, but checkModel keeps the raw string. For
     * example, show("3") highlights follow, and confirming without a tap passes "3".
     */
    fun checkModelLayout(selectedModel: String) {
        checkModel = selectedModel
        if (selectedModel == "1") {
            layoutMonitor.isSelected = true
            ivMonitor.isSelected = true
            layoutFollow.isSelected = false
            ivFollow.isSelected = false
        } else {
            layoutMonitor.isSelected = false
            ivMonitor.isSelected = false
            layoutFollow.isSelected = true
            ivFollow.isSelected = true
        }
    }
}
