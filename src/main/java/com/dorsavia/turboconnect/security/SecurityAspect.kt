/*
 * Intercepts functions annotated with AccessPolicy, RestrictDuringOTA or SecuredMethod using
 * AspectJ around advice, and decides whether the real call runs. Each pointcut binds the
 * annotation instance so its advice can read the annotation's arguments. The checks are delegated
 * to AuthorizationManager and BluetoothManager, both resolved lazily. When a check fails, the
 * advice returns a value in place of the call, so the caller gets a Failure or a substitute object
 * rather than an exception.
 */
package com.dorsavia.turboconnect.security

import com.dorsavia.turboconnect.ITurboConnect
import com.dorsavia.turboconnect.UnauthorizedTurboConnectInstance
import com.dorsavia.turboconnect.auth.AuthorizationManager
import com.dorsavia.turboconnect.bluetooth.BluetoothManager
import com.dorsavia.turboconnect.koin.TurboSDKKoinComponent
import com.dorsavia.turboconnect.log.Log
import com.dorsavia.turboconnect.model.Failure
import com.dorsavia.turboconnect.model.Result
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Pointcut
import org.aspectj.lang.reflect.MethodSignature
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Aspect
class SecurityAspect : KoinComponent {
    private val koinComponent = TurboSDKKoinComponent()
    /**
     * Injected dependencies are resolved from the SDK's own Koin container, and the lazy
     * injections below also use that container rather than the global one.
     */
    override fun getKoin() = koinComponent.getKoin()

    /**
     * Annotation-style AspectJ needs a method to carry each pointcut, so the body is empty, and
     * the parameter binds the matched annotation for the advice.
     */
    @Pointcut("@annotation(accessPolicy)")
    fun accessPolicy(accessPolicy: AccessPolicy) {
    }

    @Pointcut("@annotation(restrictDuringOTA)")
    fun restrictDuringOTA(restrictDuringOTA: RestrictDuringOTA) {
    }

    @Pointcut("@annotation(securedMethod)")
    fun secured(securedMethod: SecuredMethod) {
    }

    private val authorizationManager: AuthorizationManager by inject()
    private val bluetoothManager: BluetoothManager by inject()

    @Around("accessPolicy( accessPolicy)")
    fun accessPolicyAdvice(accessPolicy: AccessPolicy, joinPoint: ProceedingJoinPoint) = if (authorizationManager.isAllowed(accessPolicy.accessPolicy)) {
        joinPoint.proceed()
    } else Failure(SecurityException("Access restricted!"))


    @Around("restrictDuringOTA( restrictDuringOTA)")
    fun restrictDuringOtaAdvice(restrictDuringOTA: RestrictDuringOTA, joinPoint: ProceedingJoinPoint) = if (bluetoothManager.connectedBike.value?.isUpdating == false) {
        joinPoint.proceed()
    } else {
        Failure(IllegalStateException("Access restricted during OTA!"))
    }

    @Around("secured( securedMethod)")
    fun aroundAdvice(securedMethod: SecuredMethod, joinPoint: ProceedingJoinPoint) = when (securedMethod.scope) {
        AuthorizationScope.API -> authorizationManager.isAuthorizedAPI()
        AuthorizationScope.PROFILE -> authorizationManager.isAuthorizedProfile()
    }.let {
        val returnType = (joinPoint.signature as MethodSignature).returnType
        // The try also covers the real call, so exceptions from the target method or from the
        // reflective construction below are logged and then rethrown unchanged.
        try {
            if (it) {
                joinPoint.proceed()
            } else {
                // Not authorized: return a stand-in value matching the method's return type
                if (returnType == Result::class.java) {
                    when (securedMethod.scope) {
                        AuthorizationScope.API -> Failure(SecurityException("Cannot use the SDK without a valid authorization token!"))
                        AuthorizationScope.PROFILE -> Failure(SecurityException("Cannot use the SDK without authentication, please log in"))
                    }
                } else if (returnType == ITurboConnect::class.java) {
                    UnauthorizedTurboConnectInstance
                } else {
                    // Any other return type is built through its no-argument constructor.
                    returnType.newInstance()
                }
            }
        } catch (throwable: Throwable) {
            Log.e(throwable)
            throw throwable
        }
    }
}
