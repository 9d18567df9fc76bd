package app.license

import app.nativelib.NativeLibLoader
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Test

class IxveVioLicenseTest {

    @Test
    fun licenceFeatureCheckRefusesWithoutTheNativeCoreAndTheFailedLoadIsRetried() {
        try {
            IxveVioLicense.hasFeature("2D")
            fail("the chart licence check passed without the vendor's native core")
        } catch (expected: LinkageError) {
            // ExceptionInInitializerError or UnsatisfiedLinkError: the check refuses.
        }
        try {
            NativeLibLoader.load("core")
            fail("the native core loaded")
        } catch (expected: UnsatisfiedLinkError) {
        }
        assertFalse("a failed load is not recorded", NativeLibLoader.loadedLibraries.contains("core"))
    }
}
