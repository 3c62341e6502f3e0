/*
 * Connects an UploadImageRecyclerView to image picking and OSS upload. bindView must run first: it
 * stores the view, attaches progress and completion handlers from the AVATAR_COVER OSS manager,
 * and opens the camera/gallery chooser when the add button is tapped. The picker delivers results
 * to invoke, which lists the images by local path and uploads them. getImageUrlList later collects
 * the remote URLs that the handlers filled in.
 */
package com.torrovik.cgm.sejoycgm.widget

import android.Manifest
import com.dallelor.tools.base.picture.PictureSelectResult
import com.dallelor.tools.base.picture.PictureSelectorManager
import com.dallelor.tools.base.util.GsonUtilLib
import com.dallelor.tools.base.util.LoggerLib
import com.torrovik.cgm.sejoycgm.base.BaseActivity
import com.torrovik.cgm.sejoycgm.dialog.DialogBuilder
import com.torrovik.cgm.sejoycgm.model.PermissionEnum
import com.torrovik.cgm.sejoycgm.vvm.OSSViewModel

class UploadImageConfig(val baseActivity: BaseActivity<*, *>) :
    (ArrayList<PictureSelectResult>) -> Unit {

    private var recyclerView: UploadImageRecyclerView? = null

    private val choosePhotoDialog by lazy {
        DialogBuilder.getChooseImageDialog(
            activity = baseActivity,
            camera = {
                recyclerView?.apply {
                    // If the permission is denied, the empty lambda does nothing.
                    baseActivity.customRequestPermissions(arrayOf(
                        Manifest.permission.CAMERA
                    ), {
                        // Picks only the free slots, e.g. getMaxCount() 9 with 3 items allows 6.
                        PictureSelectorManager
                            .with(baseActivity)
                            .maxCount(this.getMaxCount() - this.getItemDataList().size)
                            .onResult(this@UploadImageConfig)
                            .openCamera()
                    }, {})
                }
            }, gallery = {
                recyclerView?.apply {
                    baseActivity.customRequestPermissions(PermissionEnum.STORAGE.permission.toTypedArray(), {
                        // Same free-slot limit; files are capped at 10240 KB and the camera tile
                        // is hidden.
                        PictureSelectorManager
                            .with(baseActivity)
                            .maxCount(this.getMaxCount() - this.getItemDataList().size)
                            .selectMaxFileKBSize(10240)
                            .showCamera(false)
                            .onResult(this@UploadImageConfig)
                            .openGallery()
                    }, {})
                }
            })
    }

    private val ossViewModel by lazy {
        OSSViewModel.getInstance(baseActivity)
    }

    /**
     * Items are listed before the upload starts so the handlers can find them by path. With a null
     * ossManager, nothing is uploaded and the items keep an empty url.
     */
    override fun invoke(pictureSelectResults: ArrayList<PictureSelectResult>) {
        recyclerView?.addImages(pictureSelectResults.map {
            UploadImageRecyclerView.UploadImageModel(it.path)
        })
        ossViewModel.ossManager?.upload(pictureSelectResults.map { it.path })
    }

    fun bindView(recyclerView: UploadImageRecyclerView): UploadImageConfig {
        this.recyclerView = recyclerView
        // Handlers are attached only if the manager that the callback returns is non-null.
        ossViewModel.getOssManager(OSSViewModel.TYPE.AVATAR_COVER) {
            it?.setProcess { localPath, remoteUrl, process ->
                val needRefreshItemData = recyclerView.getNeedRefreshItemData(localPath)
                // Paths that are no longer in the list are ignored.
                needRefreshItemData?.apply {
                    this.process = process
                    recyclerView.refreshProcess(needRefreshItemData)
                }
            }?.setComplete { localPath, remoteUrl ->
                val needRefreshItemData = recyclerView.getNeedRefreshItemData(localPath)
                needRefreshItemData?.apply {
                    this.url = remoteUrl
                    // Progress is set to 100 on completion, whatever value was last reported.
                    this.process = 100
                    recyclerView.refreshItem(this)
                }
            }
        }

        recyclerView.addImageClickCallBack {
            LoggerLib.d("查看大图 ${it.showPath}")
        }.addAddClickCallBack {
            choosePhotoDialog.show()
        }
        return this
    }


    /**
     * 得到已上传成功图片的url
     */
    fun getImageUrlList(): List<String> {
        recyclerView?.getItemDataList()?.forEach {
            LoggerLib.e(GsonUtilLib.gson.toJson(it))
        }
        // Returns the non-empty urls only, and an empty list if no view is bound.
        return recyclerView?.getItemDataList()
            ?.filter { it.url.isNotEmpty() }?.map { it.url } ?: emptyList()
    }
}
