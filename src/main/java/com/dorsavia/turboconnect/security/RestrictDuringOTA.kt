/*
 * Marks a function refused while the connected bike is updating.
 */
package com.dorsavia.turboconnect.security

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RestrictDuringOTA
