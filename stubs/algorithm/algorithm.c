/*
 * Stand-in for libTorrovikCGMAlgorithm, the sensor maker's native glucose algorithm that
 * unnamed/JNIDemo.kt loads (System.loadLibrary("TorrovikCGMAlgorithm")) and that is not available
 * here. It is NOT that algorithm: it turns the sensor current into glucose with a plain formula,
 * so that the library's calls and the arrays they read back work end to end. Built by gcc in the
 * Maven build (pom.xml, antrun "prepare") into target/native.
 *
 * Model: the sensor current DC (counts) is proportional to glucose, DC = S * G * (1 + 2 % per
 * degree above 37 C), with S the sensor's sensitivity in counts per mg/dL (x100, from the first
 * reserve packet, default 10.00) and the temperature in 0.1 C. The result G (mg/dL) goes to the
 * show array (clamped to 40..400), the unclamped value to the one-minute array, a 15-minute
 * forecast from the 5-minute slope to the forecast array, and a state word (bit 10: no current,
 * i.e. data missing). The 2048-byte state buffer ("stack") keeps the sensitivity and progress
 * between calls and across reconnects.
 */
#include <jni.h>

/* state buffer layout (big-endian): 'C' 'G' | u16 sensitivity x100 | u32 start time (s) |
   u32 points processed | u32 time of the last point (s) */
#define ST_SENS 2
#define ST_START 4
#define ST_DONE 8
#define ST_TICK 12
#define DEFAULT_SENS 1000
#define MISSING_BIT (1 << 10)

static void put32(jbyte *b, int off, jlong v) {
    for (int i = 0; i < 4; i++) b[off + i] = (jbyte) (v >> (24 - 8 * i));
}

static int has_state(const jbyte *st) { return st[0] == 'C' && st[1] == 'G'; }

static int sensitivity(const jbyte *st) {
    int s = has_state(st) ? ((st[ST_SENS] & 0xFF) << 8 | (st[ST_SENS + 1] & 0xFF)) : 0;
    return s > 0 ? s : DEFAULT_SENS;
}

static long round_half(double x) { return (long) (x >= 0 ? x + 0.5 : x - 0.5); }

static jshort clamp(double g) { return (jshort) (g < 40 ? 40 : g > 400 ? 400 : round_half(g)); }

/* processInit: reads the reserve packets (err = length of each, ref = their bytes back to back)
   and sets up the state buffer (ble). 1 = ok, 0 = no start time. */
JNIEXPORT jint JNICALL Java_unnamed_JNIDemo_processInit(JNIEnv *env, jobject self, jint size,
        jshortArray err, jbyteArray ref, jbyteArray temperature, jbyteArray ble, jint deviceType,
        jint maxDays, jint refreshMinute, jint interval, jlong startTime, jlong currentTime,
        jint currentIndex, jlong producedTime, jlong validityTime) {
    if (startTime <= 0 || size < 0 || (*env)->GetArrayLength(env, ble) < 16) return 0;
    jshort *len = (*env)->GetShortArrayElements(env, err, NULL);
    jbyte *res = (*env)->GetByteArrayElements(env, ref, NULL);
    jbyte *st = (*env)->GetByteArrayElements(env, ble, NULL);
    int sens = DEFAULT_SENS;
    if (size > 0 && (*env)->GetArrayLength(env, err) > 0 && len[0] >= 2)
        sens = (res[0] & 0xFF) << 8 | (res[1] & 0xFF);
    if (sens <= 0) sens = DEFAULT_SENS;
    int resumed = has_state(st);
    st[0] = 'C';
    st[1] = 'G';
    st[ST_SENS] = (jbyte) (sens >> 8);
    st[ST_SENS + 1] = (jbyte) sens;
    put32(st, ST_START, startTime);
    if (!resumed) {
        put32(st, ST_DONE, currentIndex);
        put32(st, ST_TICK, currentTime);
    }
    (*env)->ReleaseShortArrayElements(env, err, len, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, ref, res, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, ble, st, 0);
    return 1;
}

/* processInitCloud: no cloud data is used; the time range must be ordered. */
JNIEXPORT jint JNICALL Java_unnamed_JNIDemo_processInitCloud(JNIEnv *env, jobject self, jint count,
        jbyteArray data, jlong startTime, jlong currentTime) {
    return count >= 0 && currentTime >= startTime ? 1 : 0;
}

/* processSetUserData: accepts the 50-byte user block. */
JNIEXPORT jint JNICALL Java_unnamed_JNIDemo_processSetUserData(JNIEnv *env, jobject self, jbyteArray user) {
    return (*env)->GetArrayLength(env, user) == 50 ? 1 : 0;
}

/* processDesign: computes points start .. start+count-1. 1 = ok, 0 = range outside the arrays. */
JNIEXPORT jint JNICALL Java_unnamed_JNIDemo_processDesign(JNIEnv *env, jobject self,
        jshortArray dcA, jshortArray vceA, jshortArray reservedA, jshortArray tempA, jshortArray voltA,
        jbyteArray hwA, jshortArray o1A, jshortArray o2A, jshortArray o3A, jshortArray o4A,
        jshortArray o5A, jshortArray o6A, jshortArray o7A, jshortArray o8A, jshortArray minuteA,
        jshortArray stateA, jshortArray showA, jshortArray forecastA, jbyteArray stackA,
        jint start, jint count, jlong tick) {
    jsize n = (*env)->GetArrayLength(env, dcA);
    if (start < 0 || count <= 0 || start + count > n || (*env)->GetArrayLength(env, showA) < n
            || (*env)->GetArrayLength(env, stackA) < 16)
        return 0;
    jshort *dc = (*env)->GetShortArrayElements(env, dcA, NULL);
    jshort *temp = (*env)->GetShortArrayElements(env, tempA, NULL);
    jshort *comp = (*env)->GetShortArrayElements(env, o1A, NULL);
    jshort *slopeOut = (*env)->GetShortArrayElements(env, o2A, NULL);
    jshort *minute = (*env)->GetShortArrayElements(env, minuteA, NULL);
    jshort *state = (*env)->GetShortArrayElements(env, stateA, NULL);
    jshort *show = (*env)->GetShortArrayElements(env, showA, NULL);
    jshort *forecast = (*env)->GetShortArrayElements(env, forecastA, NULL);
    jbyte *st = (*env)->GetByteArrayElements(env, stackA, NULL);
    double sens = sensitivity(st) / 100.0;
    for (int i = start; i < start + count; i++) {
        double t = temp[i] > 0 ? temp[i] / 10.0 : 37.0;
        double current = dc[i] / (1 + 0.02 * (t - 37.0));
        comp[i] = (jshort) round_half(current);
        if (dc[i] <= 0) {
            state[i] = MISSING_BIT;
            minute[i] = show[i] = forecast[i] = slopeOut[i] = 0;
            continue;
        }
        double g = current / sens;
        state[i] = 0;
        minute[i] = (jshort) round_half(g);
        show[i] = clamp(g);
        double slope = i >= 5 && show[i - 5] > 0 ? (show[i] - show[i - 5]) / 5.0 : 0;
        slopeOut[i] = (jshort) round_half(slope * 10);
        forecast[i] = clamp(show[i] + 15 * slope);
    }
    put32(st, ST_DONE, start + count);
    put32(st, ST_TICK, tick);
    (*env)->ReleaseShortArrayElements(env, dcA, dc, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, tempA, temp, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, o1A, comp, 0);
    (*env)->ReleaseShortArrayElements(env, o2A, slopeOut, 0);
    (*env)->ReleaseShortArrayElements(env, minuteA, minute, 0);
    (*env)->ReleaseShortArrayElements(env, stateA, state, 0);
    (*env)->ReleaseShortArrayElements(env, showA, show, 0);
    (*env)->ReleaseShortArrayElements(env, forecastA, forecast, 0);
    (*env)->ReleaseByteArrayElements(env, stackA, st, 0);
    return 1;
}
