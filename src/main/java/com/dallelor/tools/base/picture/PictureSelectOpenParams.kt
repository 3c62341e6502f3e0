/*
 * Holds the options and result callbacks that PictureSelectorManager's setters fill in and that
 * openCamera and openGallery read when they launch the selector.
 */
package com.dallelor.tools.base.picture

import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener

class PictureSelectOpenParams {
    // 最大数量，多选是 > 1
    var maxCount = 1
    var selectedMaxFileKBSize = 0L
    var showCamera = true
    var crop = false
    var cropWith = 0
    var cropHeight = 0
    var circle = false
    var permissionsIntercept: OnPermissionsInterceptListener? = null

    var onResult: ((ArrayList<PictureSelectResult>) -> Unit)? = null
    var onCancel: (()-> Unit)? = null


}
