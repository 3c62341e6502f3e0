/*
 * Stands in for the Health Connect provider, the platform's "healthconnect" system service that this machine
 * lacks (Robolectric serves no binder for it, so connect-client reports Health Connect unavailable).
 */
package stub.healthconnect

import android.app.Application
import android.content.AttributionSource
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.health.connect.HealthConnectException
import android.health.connect.HealthPermissions
import android.health.connect.aidl.HealthConnectExceptionParcel
import android.health.connect.aidl.IHealthConnectService
import android.health.connect.aidl.IInsertRecordsResponseCallback
import android.health.connect.aidl.InsertRecordsResponseParcel
import android.health.connect.aidl.RecordsParcel
import android.health.connect.datatypes.Record
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager
import java.util.UUID

/**
 * [install] registers it with Robolectric's ServiceManager; HealthConnectManager, and so the served
 * connect-client on top of it, then talks to it. It keeps the records that apps with the write permission insert,
 * each under a new id.
 * On Android 14+ its permissions are runtime permissions of the app; [allow] plays the permission screen.
 */
object HealthConnectStandIn : IHealthConnectService.Default() {
    /** The inserted records, as the platform hands them back to apps. */
    val records = mutableListOf<Record>()

    /** The user allows [permission] on the permission screen: Android grants it and reports it in the app's package info. */
    fun allow(app: Application, permission: String) {
        shadowOf(app).grantPermissions(permission)
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        val flags = info.requestedPermissionsFlags ?: IntArray(info.requestedPermissions.size)
        flags[info.requestedPermissions.indexOf(permission)] = flags[info.requestedPermissions.indexOf(permission)] or PackageInfo.REQUESTED_PERMISSION_GRANTED
        info.requestedPermissionsFlags = flags
    }

    fun install() = ShadowServiceManager.addBinderService("healthconnect", IHealthConnectService::class.java, this)

    /** Stores the records, each under a new id, if the app may write glucose (the only records it writes). */
    override fun insertRecords(source: AttributionSource, parcel: RecordsParcel, callback: IInsertRecordsResponseCallback) {
        if (RuntimeEnvironment.getApplication().checkSelfPermission(HealthPermissions.WRITE_BLOOD_GLUCOSE) != PackageManager.PERMISSION_GRANTED)
            return callback.onError(HealthConnectExceptionParcel(HealthConnectException(HealthConnectException.ERROR_SECURITY, "${source.packageName} may not write glucose")))
        val ids = parcel.records.map { r -> UUID.randomUUID().also { r.setUuid(it) }.toString() }
        synchronized(records) { parcel.records.forEach { records += it.toExternalRecord() } }
        callback.onResult(InsertRecordsResponseParcel(ids))
    }
}
