/*
 * Marks a function that needs authorization, checked in the API scope by default.
 */
package com.dorsavia.turboconnect.security

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SecuredMethod(val offlineLock: Boolean = false, val scope: AuthorizationScope = AuthorizationScope.API)
