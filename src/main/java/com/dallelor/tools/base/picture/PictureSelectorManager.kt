/*
 * Wraps PictureSelector in a fluent builder: with() binds a lifecycle owner, chained setters
 * record options in a private PictureSelectOpenParams, and openCamera or openGallery reads them to
 * configure and launch the selector, so the setters must come first. Both open paths hand onResult
 * a list of PictureSelectResult built from the selector's LocalMedia, or call onCancel. Only a
 * FragmentActivity or Fragment owner launches anything.
 */
package com.dallelor.tools.base.picture

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.language.LanguageConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class PictureSelectorManager private constructor(
    private val owner: LifecycleOwner
) {
    // 配置参数
    private val pictureSelectOpenParams: PictureSelectOpenParams = PictureSelectOpenParams()

    companion object {
        fun with(owner: LifecycleOwner): PictureSelectorManager {
            return PictureSelectorManager(owner)
        }
    }


    /**
     * Each setter returns the same manager so calls can be chained; a later call to the same
     * setter replaces the earlier value.
     */
    fun onResult(result: ((ArrayList<PictureSelectResult>) -> Unit)) = this.also {
        pictureSelectOpenParams.onResult = result
    }

    fun onCancel(cancel: (() -> Unit)) = this.also {
        pictureSelectOpenParams.onCancel = cancel
    }

    // 最大可选数量
    fun maxCount(maxCount: Int) = this.also {
        // Values below 1 are raised to 1, e.g. 0 or -3 becomes 1, which keeps openGallery in
        // single-select mode.
        if (maxCount < 1) pictureSelectOpenParams.maxCount = 1
        else pictureSelectOpenParams.maxCount = maxCount
    }

    // 文件最大的 KB 值
    fun selectMaxFileKBSize(selectMaxFileKBSize: Long) = this.also {
        // Stored as given and passed to setSelectMaxFileSize in openGallery only; openCamera
        // ignores it.
        pictureSelectOpenParams.selectedMaxFileKBSize = selectMaxFileKBSize
    }

    // 是否显示照相机组件
    fun showCamera(showCamera: Boolean) = this.also {
        // Only openGallery reads this, to decide whether the gallery offers a camera entry.
        pictureSelectOpenParams.showCamera = showCamera
    }

    // 裁切参数配置
    fun cropConfig(circle: Boolean, cropWith: Int, cropHeight: Int) = this.also {
        // Crop is turned on only when both sizes are positive, e.g. (true, 300, 300) enables a
        // circular 300x300 crop, while (true, 0, 300) turns crop off and leaves the earlier sizes
        // and circle flag untouched.
        if (cropWith > 0 && cropHeight > 0) {
            pictureSelectOpenParams.crop = true
            pictureSelectOpenParams.cropWith = cropWith
            pictureSelectOpenParams.cropHeight = cropHeight
            pictureSelectOpenParams.circle = circle
        } else {
            pictureSelectOpenParams.crop = false
        }
    }

    // 权限申请拦截器
    fun setPermissionInter(permissionsIntercept: (OnPermissionsInterceptListener)) = this.also {
        pictureSelectOpenParams.permissionsIntercept = permissionsIntercept
    }


    // 打开照相机拍照
    fun openCamera() {
        // 获取框架操作句柄
        val pictureSelector: PictureSelector? = when (owner) {
            is FragmentActivity -> {
                PictureSelector.create(owner)
            }
            is Fragment -> {
                PictureSelector.create(owner)
            }
            else -> {
                // Other owners yield null, and every later ?. step then skips, so no selector
                // opens and neither callback fires.
                null
            }
        }

        // Camera mode takes only the language, permission interceptor and crop settings; maxCount,
        // file size, showCamera and the image engine are not applied here.
        val cameraModel = pictureSelector?.openCamera(
            SelectMimeType.ofImage()
        )?.setLanguage(LanguageConfig.UNKNOWN_LANGUAGE)
            ?.let {
                // 权限拦截器
                pictureSelectOpenParams.permissionsIntercept?.also { it1 ->
                    it.setPermissionsInterceptListener(
                        it1
                    )
                }

                it
            }

        // 配置图片裁切框架
        if (pictureSelectOpenParams.crop && cameraModel != null) {
            // Crop settings are applied after the chain, and only when cropConfig enabled them.
            cameraModel.setCropEngine(
                CropEngine(
                    circular = pictureSelectOpenParams.circle,
                    cropWidth = pictureSelectOpenParams.cropWith,
                    cropHeight = pictureSelectOpenParams.cropHeight
                )
            )
        }

        //最终输出结果
        cameraModel?.forResult(object : OnResultCallbackListener<LocalMedia> {
            // A null result list becomes an empty list; each LocalMedia is converted in order, so
            // positions match the selector's list.
            override fun onResult(result: ArrayList<LocalMedia>?) {
                run {
                    pictureSelectOpenParams.onResult?.invoke(
                        result?.map {
                            PictureSelectResult.localMediaToPictureSelectResult(it)
                        }?.toCollection(ArrayList()) ?: ArrayList()
                    )
                }
            }

            override fun onCancel() {
                pictureSelectOpenParams.onCancel?.invoke()
            }
        })
    }

    // 打开相册
    fun openGallery() {
        // 获取框架操作句柄
        val pictureSelector: PictureSelector? = when (owner) {
            is FragmentActivity -> {
                PictureSelector.create(owner)
            }
            is Fragment -> {
                PictureSelector.create(owner)
            }
            else -> {
                null
            }
        }

        // Unlike openCamera, this chain also sets the image engine, maxCount, file size limit and
        // camera entry; the mode follows maxCount, so 1 gives SINGLE and 3 gives MULTIPLE with at
        // most 3 picks.
        val galleryModel = pictureSelector?.openGallery(
            SelectMimeType.ofImage()
        )?.setLanguage(LanguageConfig.UNKNOWN_LANGUAGE)
            ?.setImageEngine(
                GlideEngine.createGlideEngine()
            )
            ?.setMaxSelectNum(pictureSelectOpenParams.maxCount)
            ?.setSelectionMode(
                if (pictureSelectOpenParams.maxCount == 1) SelectModeConfig.SINGLE
                else SelectModeConfig.MULTIPLE
            )
            ?.isEmptyResultReturn(false)
            ?.setSelectMaxFileSize(pictureSelectOpenParams.selectedMaxFileKBSize)
            ?.isDisplayCamera(pictureSelectOpenParams.showCamera)
            ?.let {
                // 权限拦截器
                pictureSelectOpenParams.permissionsIntercept?.also { it1 ->
                    it.setPermissionsInterceptListener(
                        it1
                    )
                }

                it
            }

        // 配置图片裁切框架
        if (pictureSelectOpenParams.crop && galleryModel != null) {
            // Same crop rule as openCamera: applied only when cropConfig enabled it and a selector
            // exists.
            galleryModel.setCropEngine(
                CropEngine(
                    circular = pictureSelectOpenParams.circle,
                    cropWidth = pictureSelectOpenParams.cropWith,
                    cropHeight = pictureSelectOpenParams.cropHeight
                )
            )
        }

        //最终输出结果
        galleryModel?.forResult(object : OnResultCallbackListener<LocalMedia> {
            // Results are converted exactly as in openCamera, with null turned into an empty list.
            override fun onResult(result: ArrayList<LocalMedia>?) {
                run {
                    pictureSelectOpenParams.onResult?.invoke(
                        result?.map {
                            PictureSelectResult.localMediaToPictureSelectResult(it)
                        }?.toCollection(ArrayList()) ?: ArrayList()
                    )
                }

            }

            override fun onCancel() {
                pictureSelectOpenParams.onCancel?.invoke()
            }

        })
    }

}
