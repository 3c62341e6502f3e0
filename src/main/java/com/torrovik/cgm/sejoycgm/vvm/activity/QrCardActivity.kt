/*
 * Shows a card with the signed-in user's avatar, nickname, account and a QR image, and can render
 * that card into an image saved to the gallery. Both the title-bar right action and the save
 * button go through sava, which asks for storage permission, draws bgQrCard into a bitmap, saves
 * it and returns the Uri on the main thread. Sharing forwards the Uri to ShareUtilLib.shareImage,
 * while saving only shows a success toast with an icon. initObserver and loadData stay empty
 * because everything is set up in initView.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.dallelor.tools.base.extend.loadSource
import com.dallelor.tools.base.extend.loadSourceCircle
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.extend.toast
import com.dallelor.tools.base.extend.toastMsgWithIcon
import com.dallelor.tools.base.util.FileUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.util.ShareUtilLib
import com.dallelor.tools.base.util.UiUtilLib
import com.luck.picture.lib.utils.PictureFileUtils
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.base.BaseViewModel
import com.torrovik.cgm.sejoycgm.databinding.ActivityQrCardBinding
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.model.PermissionEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QrCardActivity : BaseActivity<ActivityQrCardBinding, BaseViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {
        binding.ivAvatar.loadSourceCircle(RuntimeManager.getInstance().loginUserInfo.avatar, R.mipmap.ic_default_photo)
        binding.tvName.text = RuntimeManager.getInstance().loginUserInfo.nick
        binding.tvAccount.text = RuntimeManager.getInstance().loginUserInfo.account
        // The QR image is loaded from a fixed remote address, not built from the account fields
        // above.
        binding.tvQrCode.loadSource("https://assets.example/static/qrcode.png")

        // Sharing first saves the card to the gallery and then shares the saved image's Uri.
        binding.titleBar.setRightClick {
            sava {
                it?.let { uri ->
                    ShareUtilLib.shareImage(uri, UiUtilLib.getString(R.string.string_qr_card))
                }
            }
        }

        binding.tvSaveToAlbum.onAvoidFastClick {
            sava {
                toastMsgWithIcon(R.mipmap.ic_loading_success, "${UiUtilLib.getString(R.string.string_save_to_album)} ${UiUtilLib.getString(R.string.string_successful)}")
            }
        }
    }

    /**
     * The callback runs only with a non-null Uri; a failed save shows a failure toast instead, and
     * a refused permission does nothing.
     */
    private fun sava(callBack: (Uri?) -> Unit) {
        customRequestPermissions(PermissionEnum.STORAGE.permission.toTypedArray(), {
            lifecycleScope.launch(Dispatchers.IO) {
                // Bitmap.createBitmap throws for a zero width or height, so the card view must
                // already be laid out when this runs.
                val width: Int = binding.bgQrCard.width
                val height: Int = binding.bgQrCard.height

                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // A new ARGB_8888 bitmap starts fully transparent, so the white fill keeps
                // see-through areas of the card from saving as transparent.
                canvas.drawColor(Color.WHITE) // 防止透明背景

                binding.bgQrCard.draw(canvas)
                val uri = FileUtilLib.saveBitmapToGallery(this@QrCardActivity, bitmap, UiUtilLib.getString(R.string.string_qr_card))

                // The callback and toasts run back on the main thread; the resolved file path is
                // only logged.
                withContext(Dispatchers.Main) {
                    val path = PictureFileUtils.getPath(this@QrCardActivity, uri)
                    LoggerLib.e("保存图片成功 $uri, 文件地址： $path")
                    if (uri != null) callBack.invoke(uri)
                    else toast("${UiUtilLib.getString(R.string.string_save_to_album)} ${UiUtilLib.getString(R.string.string_fail)}")
                }
            }
        }, {
        })

    }

    override fun initObserver() {
    }

    override fun loadData(savedInstanceState: Bundle?) {
    }

    companion object {
        /**
         * Lets Java callers use QrCardActivity.start(context) without going through Companion.
         */
        @JvmStatic
        fun start(context: Context) {
            context.safeStartIntent(QrCardActivity::class.java)
        }
    }
}
