/*
 * Declares static native entry points for license handling: reading feature names, license type
 * and days remaining, setting design-time or runtime keys, checking validity and features, and
 * resetting the runtime license.
 */
package com.ixvevio.core.cpp;

/**
 * This class has no System.loadLibrary call, so the native library must already be loaded before
 * any method here runs, or the JVM throws UnsatisfiedLinkError.
 */
public class IxveVioCoreNativeJNI {
  public static final native String NativeCredentials_getLicenseFeatureNameAndroid2d();
  public static final native String NativeCredentials_getLicenseFeatureNameAndroid3d();
  public static final native int NativeCredentials_getLicenseType();
  public static final native int NativeCredentials_getLicenseDaysRemaining();
  public static final native boolean NativeCredentials_setDesigntimeLicenseKeyW(String licenseKey);
  public static final native boolean NativeCredentials_setRuntimeLicenseKeyW(String licenseKey);
  public static final native boolean NativeCredentials_checkLicenseValid();
  public static final native int NativeCredentials_hasFeature(String featureName);
  public static final native void NativeCredentials_resetRuntimeLicense();
}
