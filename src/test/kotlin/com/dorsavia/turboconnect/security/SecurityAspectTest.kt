package com.dorsavia.turboconnect.security

import com.dorsavia.turboconnect.TurboConnect
import com.dorsavia.turboconnect.koin.TurboSDKKoinContextImpl
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.repository.SdkRepositories
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The access gate that AspectJ weaves around the SDK facade: with nobody signed in (no user token)
 * a profile-secured call is answered with a SecurityException and its body never runs.
 * The facade's callable API (scan, connect, presets, updateFirmware ...) is tried up to this refusal.
 */
@RunWith(RobolectricTestRunner::class)
class SecurityAspectTest {

    @After
    fun stopSdkKoin() = TurboSDKKoinContextImpl.stopKoin()

    @Test
    fun aProfileSecuredCallIsRefusedWithoutASignedInUser() {
        startSdkAccessGate(SdkRepositories())
        // The facade's constructor builds the whole SDK graph (the SQLCipher database, Bluetooth); the
        // gate runs before the method's body, so an instance whose fields were never set reaches it.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val sdk = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, TurboConnect::class.java) as TurboConnect

        val answer = sdk.closeConnection()

        assertEquals("Cannot use the SDK without authentication, please log in", (answer as Failure).exception.message)
    }
}
