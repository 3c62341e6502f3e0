/*
 * Asks the shared uploader to upload data and then notice data, in that order.
 */
package com.torrovik.cgm.sejoycgm.service

import com.torrovik.cgm.sejoycgm.manager.UploadDataToService

internal fun uploadDataAndNotice() {
    UploadDataToService.getInstance().uploadData()
    UploadDataToService.getInstance().uploadNoticeData()
}
