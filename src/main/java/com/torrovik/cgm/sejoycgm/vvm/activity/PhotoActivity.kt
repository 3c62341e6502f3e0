/*
 * Shows the signed-in user's avatar and lets them replace it with a new photo from the camera or
 * the gallery. Tapping the change button opens a choice dialog. Each branch asks for its
 * permission, opens the picker and passes the first picked image to uploadPhotoToOss. The file is
 * uploaded through the OSS manager requested in loadData, and the returned URL is sent to
 * updatePersonalInfo. When ldUpdatePersonalInfo then emits, the image view reloads the avatar from
 * RuntimeManager.
 */
package com.torrovik.cgm.sejoycgm.vvm.activity

import android.Manifest
import android.content.Context
import android.os.Bundle
import com.dallelor.tools.base.extend.loadSource
import com.dallelor.tools.base.extend.onAvoidFastClick
import com.dallelor.tools.base.extend.safeStartIntent
import com.dallelor.tools.base.picture.PictureSelectResult
import com.dallelor.tools.base.picture.PictureSelectorManager
import com.dallelor.tools.base.util.LoggerLib
import com.dallelor.tools.base.vm.BaseViewBindingActivity
import com.torrovik.cgm.sejoycgm.R
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.databinding.ActivityPhotoBinding
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.manager.RuntimeManager
import com.torrovik.cgm.sejoycgm.model.PermissionEnum
import com.torrovik.cgm.sejoycgm.model.PersonalInformationRequest
import com.torrovik.cgm.sejoycgm.vvm.OSSViewModel

class PhotoActivity : BaseActivity<ActivityPhotoBinding, AccountViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {
        binding.tvChange.onAvoidFastClick {
            choosePhotoDialog.show()
        }
    }

    override fun initObserver() {
        // The emitted value is ignored; the avatar is re-read from RuntimeManager, so the view
        // shows what that store holds after the update.
        viewModel?.ldUpdatePersonalInfo?.observe(this) {
            // A null avatar becomes an empty string, and the default photo resource is passed as
            // the placeholder.
            binding.iv.loadSource(RuntimeManager.getInstance().loginUserInfo.avatar ?: "", R.mipmap.ic_default_photo){
                it.fitCenter()
            }
        }
    }

    override fun loadData(savedInstanceState: Bundle?) {
        binding.iv.loadSource(RuntimeManager.getInstance().loginUserInfo.avatar ?: "", R.mipmap.ic_default_photo){
            it.fitCenter()
        }
        // Requests the avatar-type manager up front; uploadPhotoToOss reads ossManager with safe
        // calls, so while it is null an upload is skipped.
        ossViewModel.getOssManager(OSSViewModel.TYPE.AVATAR_COVER)
    }

    /**
     * Built lazily on first tap. The first lambda is the camera branch and the second is the
     * gallery branch; the empty lambdas mean a refused permission does nothing.
     */
    private val choosePhotoDialog by lazy {
        DialogBuilder.getChooseImageDialog(this, {
            customRequestPermissions(arrayOf(Manifest.permission.CAMERA), {
                PictureSelectorManager.with(this).onResult { result ->
                    result.getOrNull(0)?.let { it ->
                        uploadPhotoToOss(it)
                    }

                }.openCamera()
            }, {

            })
        }, {
            // The size limit 10 * 1024L is in KB, so 10240 KB; the picker's own camera entry is
            // hidden because the camera has its own branch.
            customRequestPermissions(PermissionEnum.STORAGE.permission.toTypedArray(), {
                PictureSelectorManager.with(this)
                    .cropConfig(false, 1, 1)
                    .selectMaxFileKBSize(10 * 1024L)
                    .showCamera(false)
                    .onResult { result ->
                        result.getOrNull(0)?.let {
                            uploadPhotoToOss(it)
                        }
                    }.openGallery()
            }, {

            })
        })
    }

    private val ossViewModel: OSSViewModel by lazy {
        OSSViewModel.getInstance(this)
    }

    /**
     * Starts from the base style and only switches to light icons; a null base style is returned
     * as is.
     */
    override fun configStatusBarStyle(): BaseViewBindingActivity.StatusBarStyle? {
        val style = super.configStatusBarStyle()
        style?.let {
            it.isLightIcon = true
        }
        return style
    }

    /**
     * 上传图片
     */
    private fun uploadPhotoToOss(result: PictureSelectResult) {
        LoggerLib.e("是否裁切： ${result.isCut}")
        // The cropped file is used only when cropping happened and produced a path. For example,
        // isCut true with an empty cutPath falls back to path.
        val needUploadFilePath = if (result.isCut && result.cutPath.isNotEmpty()) result.cutPath else result.path

        // Progress is only logged. On completion, only the URL is used: a fresh request with just
        // avatar set is sent, which later triggers the observer in initObserver.
        ossViewModel.ossManager
            ?.setProcess { filePath, remoteUrl, progress ->
                LoggerLib.e("上传进度： ${progress.toInt()}")
            }?.setComplete { _: String, url: String ->
                viewModel?.updatePersonalInfo(PersonalInformationRequest().apply {
                    avatar = url
                })
            }
            ?.upload(needUploadFilePath)
    }

    companion object {
        fun start(context: Context) {
            context.safeStartIntent(PhotoActivity::class.java)
        }
    }
}
