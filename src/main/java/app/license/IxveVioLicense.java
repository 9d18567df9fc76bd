/*
 * Loads the native core library and sets up its license state once, at class load, then answers
 * feature queries through the native credentials calls.
 */
package app.license;

import com.ixvevio.core.cpp.IxveVioCoreNativeJNI;

import app.nativelib.NativeLibLoader;

public abstract class IxveVioLicense {
    public static final String licenseFeatureName;

    public static boolean hasFeature(String str) {
        int status = IxveVioCoreNativeJNI.NativeCredentials_hasFeature(str);
        // Status codes 32 and 2 both count as having the feature; any other code means it is
        // absent.
        return status == 32 || status == 2;
    }

    static {
        // Must run before any native call below, since those calls need the loaded library.
        NativeLibLoader.load("core");
        IxveVioCoreNativeJNI.NativeCredentials_resetRuntimeLicense();
        IxveVioCoreNativeJNI.NativeCredentials_setDesigntimeLicenseKeyW("");
        licenseFeatureName = IxveVioCoreNativeJNI.NativeCredentials_getLicenseFeatureNameAndroid2d();
        IxveVioCoreNativeJNI.NativeCredentials_getLicenseFeatureNameAndroid3d();
    }
}
