/*
 * Stand-in for the chart vendor's native core "core" (libcore.so), which app/nativelib/NativeLibLoader loads for
 * com.ixvevio.core.cpp.IxveVioCoreNativeJNI and no registry serves. It is not the vendor's licensing: it holds no
 * key and checks none. It only answers the licence calls that the chart code makes, and always refuses: no licence
 * type (0), not valid, no feature, no days left; a runtime key that is set is refused and changes nothing. So a
 * chart shows the watermark and its message ("not set a License Key").
 * Built by app/pom.xml with the machine's gcc and the JDK's JNI headers; the tests find it on java.library.path.
 */
#include <jni.h>

#define JNI_NAME(name) Java_com_ixvevio_core_cpp_IxveVioCoreNativeJNI_NativeCredentials_1##name

JNIEXPORT jstring JNICALL JNI_NAME(getLicenseFeatureNameAndroid2d)(JNIEnv *env, jclass c) {
    return (*env)->NewStringUTF(env, "android-2d");
}
JNIEXPORT jstring JNICALL JNI_NAME(getLicenseFeatureNameAndroid3d)(JNIEnv *env, jclass c) {
    return (*env)->NewStringUTF(env, "android-3d");
}
JNIEXPORT jint JNICALL JNI_NAME(getLicenseType)(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jint JNICALL JNI_NAME(getLicenseDaysRemaining)(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jboolean JNICALL JNI_NAME(setDesigntimeLicenseKeyW)(JNIEnv *env, jclass c, jstring key) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL JNI_NAME(setRuntimeLicenseKeyW)(JNIEnv *env, jclass c, jstring key) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL JNI_NAME(checkLicenseValid)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jint JNICALL JNI_NAME(hasFeature)(JNIEnv *env, jclass c, jstring feature) { return 0; }
JNIEXPORT void JNICALL JNI_NAME(resetRuntimeLicense)(JNIEnv *env, jclass c) { }
