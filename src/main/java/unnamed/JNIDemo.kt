/*
 * Loads a native library and exposes its four functions to Kotlin; JNI binds each external
 * function to native code by this package, object and method name.
 */
package unnamed

//CGM算法调用类名不要随便修改
object JNIDemo {

    init {
        // Runs once, on first access to the object, so the library is loaded before any external
        // call; a missing library throws UnsatisfiedLinkError.
        System.loadLibrary("TorrovikCGMAlgorithm")
    }

    /**
     * Parameter types and order must match the native implementation.
     */
    external fun processInit(
        size: Int,
        err: ShortArray,
        ref: ByteArray,
        temperature: ByteArray,
        ble: ByteArray,
        isFirstReplace: Int,
        userAge: Int,
        userGender: Int,
        isDiabetes: Int,
        sensorStartTimeYd: Long,
        sensorEndTimeYd: Long,
        isActiveUploadYd: Int,
        clientID: Long,
        introduceCode: Long
    ): Int

    external fun processDesign(
        t: ShortArray,
        ble1: ShortArray,
        ble2: ShortArray,
        amb1: ShortArray,
        amb2: ShortArray,
        hw: ByteArray,
        cur1: ShortArray,
        cur11: ShortArray,
        cur3: ShortArray,
        cur5: ShortArray,
        cur7: ShortArray,
        cur8: ShortArray,
        cur9: ShortArray,
        cur10: ShortArray,
        cur1Ref: ShortArray,
        cur5Ref: ShortArray,
        cur7Ref: ShortArray,
        cur9Ref: ShortArray,
        state: ByteArray,
        offTimerUp: Int,
        offTimerDn: Int,
        tick: Long
    ): Int

    external fun processSetUserData(UserDataBytes: ByteArray): Int

    external fun processInitCloud(I: Int, dt: ByteArray, sst: Long, cst: Long): Int
}
