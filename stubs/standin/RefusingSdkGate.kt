// Stand-in for the bike SDK's access gate as its own wiring builds it (AuthorizationManagerDefinition): that needs the
// SDK's token-signing public key, an asset the app lacks (App's start would throw FileNotFoundException:
// prod.jwt.public.key from SecurityAspect via TurboConnectProvider), and no key is made here. The gate given to
// SecurityAspect refuses every SDK and profile call, as the SDK's own gate does with nobody signed in and no SDK
// token, and leaves unnamed access policies open. Nothing lets it pass.
package standin

import com.dorsavia.turboconnect.auth.AccessPolicyAuthenticator
import com.dorsavia.turboconnect.auth.Authenticator
import com.dorsavia.turboconnect.auth.AuthorizationManager
import com.dorsavia.turboconnect.model.auth.Policy
import com.dorsavia.turboconnect.security.SecurityAspect

object RefusingSdkGate {
    fun install() {
        val refuses = object : Authenticator {
            override fun isAuthenticated() = false
        }
        val gate = AuthorizationManager(refuses, refuses, object : AccessPolicyAuthenticator {
            override fun isAllowed(policy: Policy?) = true
        })
        val aspect = SecurityAspect::class.java.getMethod("aspectOf").invoke(null)
        SecurityAspect::class.java.getDeclaredField("authorizationManager\$delegate").apply { isAccessible = true }.set(aspect, lazyOf(gate))
    }
}
