/*
 * Stand-in for the vendor's native library "turbo-core" (libturbo-core.so), which jni/CoreJni.kt loads and no
 * registry serves. It is not the bike protocol: the e-bike is a device that can't be had here, and this plain
 * stand-in only lets the project's code run without one. It recognises no bike and no BLE service, hands out
 * handles for the objects it is asked to create, answers every identification step as not valid and every bike
 * request with a Failure ("no bike"), and every conversion with an empty answer, which the Kotlin side reports as
 * its own error.
 * Built by app/pom.xml with the machine's gcc and the JDK's JNI headers; the tests find it on java.library.path.
 */
#include <jni.h>
#include <stdint.h>

#define JNI_NAME(name) Java_com_dorsavia_turboconnect_jni_CoreJni_##name

static jlong next_handle = 0;

static jlong new_handle(void) { return ++next_handle; }

static jstring empty(JNIEnv *env) { return (*env)->NewStringUTF(env, ""); }

/* A model.Failure carrying an exception that says no bike answers. */
static jobject no_bike(JNIEnv *env) {
    jclass exceptionClass = (*env)->FindClass(env, "java/lang/IllegalStateException");
    jmethodID exceptionInit = (*env)->GetMethodID(env, exceptionClass, "<init>", "(Ljava/lang/String;)V");
    jobject exception = (*env)->NewObject(env, exceptionClass, exceptionInit,
                                          (*env)->NewStringUTF(env, "turbo-core stand-in: no bike"));
    jclass failureClass = (*env)->FindClass(env, "com/dorsavia/turboconnect/model/Failure");
    jmethodID failureInit = (*env)->GetMethodID(env, failureClass, "<init>",
                                                "(Ljava/lang/Throwable;Ljava/lang/Integer;Ljava/lang/String;)V");
    return (*env)->NewObject(env, failureClass, failureInit, exception, NULL, NULL);
}

JNIEXPORT jboolean JNICALL JNI_NAME(isBleWriteService)(JNIEnv *env, jclass c, jstring uuid) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL JNI_NAME(isBleNotifyService)(JNIEnv *env, jclass c, jstring uuid) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL JNI_NAME(isBleReadService)(JNIEnv *env, jclass c, jstring uuid) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL JNI_NAME(isBike)(JNIEnv *env, jclass c, jstring name, jobject data) { return JNI_FALSE; }
JNIEXPORT jstring JNICALL JNI_NAME(getBikeInfo)(JNIEnv *env, jclass c, jstring name, jobject data) { return NULL; }
JNIEXPORT jstring JNICALL JNI_NAME(readEntireCacheAsJson)(JNIEnv *env, jclass c, jlong handle) { return (*env)->NewStringUTF(env, "{}"); }

JNIEXPORT jlong JNICALL JNI_NAME(createDatabaseConnector)(JNIEnv *env, jclass c, jobject database) { return new_handle(); }
JNIEXPORT void JNICALL JNI_NAME(destroyDatabaseConnector)(JNIEnv *env, jclass c, jlong handle) {}

JNIEXPORT jstring JNICALL JNI_NAME(convertBase64DataToScreenObjects)(JNIEnv *env, jclass c, jstring s) { return empty(env); }
JNIEXPORT jstring JNICALL JNI_NAME(convertScreenObjectsToBase64Data)(JNIEnv *env, jclass c, jstring s) { return empty(env); }
JNIEXPORT jstring JNICALL JNI_NAME(convertDfuRawInfoToDfuSupportInfo)(JNIEnv *env, jclass c, jstring s) { return empty(env); }

JNIEXPORT jlong JNICALL JNI_NAME(createIdentificationSequence)(JNIEnv *env, jclass c) { return new_handle(); }
JNIEXPORT void JNICALL JNI_NAME(destroyIdentificationSequence)(JNIEnv *env, jclass c, jlong handle) {}
JNIEXPORT void JNICALL JNI_NAME(setIdentificationSequenceBikeInfo)(JNIEnv *env, jclass c, jlong handle, jstring bike, jstring hmi) {}
JNIEXPORT jobject JNICALL JNI_NAME(packIdentification)(JNIEnv *env, jclass c, jlong handle, jbyteArray bytes) { return no_bike(env); }
JNIEXPORT jstring JNICALL JNI_NAME(unpackIdentification)(JNIEnv *env, jclass c, jlong handle, jstring input) { return empty(env); }
/* An identification step that is not valid: nothing answers, so nothing is sent. */
JNIEXPORT jstring JNICALL JNI_NAME(nextStep)(JNIEnv *env, jclass c, jlong handle, jbyteArray packet) {
    return (*env)->NewStringUTF(env,
        "{\"isValid\":false,\"isComplete\":false,\"toSend\":[],\"errorMessage\":\"turbo-core stand-in: no bike\"}");
}
JNIEXPORT void JNICALL JNI_NAME(resetIdentificationSequence)(JNIEnv *env, jclass c, jlong handle) {}
JNIEXPORT jstring JNICALL JNI_NAME(getProtocolName)(JNIEnv *env, jclass c, jlong handle) { return empty(env); }

JNIEXPORT jlong JNICALL JNI_NAME(createBikeCore)(JNIEnv *env, jclass c, jlong sequence, jlong connector) { return new_handle(); }
JNIEXPORT void JNICALL JNI_NAME(destroyBikeCore)(JNIEnv *env, jclass c, jlong handle) {}
JNIEXPORT jobject JNICALL JNI_NAME(readRequest)(JNIEnv *env, jclass c, jlong handle, jobject param) { return no_bike(env); }
JNIEXPORT jobject JNICALL JNI_NAME(writeRequest)(JNIEnv *env, jclass c, jlong handle, jobject param, jstring value) { return no_bike(env); }
JNIEXPORT jstring JNICALL JNI_NAME(writeMultiPacketRequest)(JNIEnv *env, jclass c, jlong handle, jobject param, jstring value) { return empty(env); }
JNIEXPORT jstring JNICALL JNI_NAME(readCache)(JNIEnv *env, jclass c, jlong handle, jobject param) { return NULL; }
JNIEXPORT jstring JNICALL JNI_NAME(restoreParameter)(JNIEnv *env, jclass c, jlong handle, jobject param) { return NULL; }
JNIEXPORT jstring JNICALL JNI_NAME(availableParameters)(JNIEnv *env, jclass c, jlong handle) { return (*env)->NewStringUTF(env, "[]"); }

JNIEXPORT jobject JNICALL JNI_NAME(getErrorMasks)(JNIEnv *env, jclass c, jlong handle) {
    jclass listClass = (*env)->FindClass(env, "java/util/ArrayList");
    jmethodID listInit = (*env)->GetMethodID(env, listClass, "<init>", "()V");
    return (*env)->NewObject(env, listClass, listInit);
}

JNIEXPORT jobject JNICALL JNI_NAME(generateRideLogFinalAck)(JNIEnv *env, jclass c, jlong handle, jbyteArray bytes) { return no_bike(env); }
JNIEXPORT jstring JNICALL JNI_NAME(unpack)(JNIEnv *env, jclass c, jlong handle, jstring input) { return empty(env); }
JNIEXPORT jobject JNICALL JNI_NAME(pack)(JNIEnv *env, jclass c, jlong handle, jbyteArray bytes) { return no_bike(env); }
JNIEXPORT jstring JNICALL JNI_NAME(packetReceived)(JNIEnv *env, jclass c, jlong handle, jbyteArray bytes) { return empty(env); }
