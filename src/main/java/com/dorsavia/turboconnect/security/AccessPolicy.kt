/*
 * Marks a function that runs only after a Policy check.
 */
package com.dorsavia.turboconnect.security

import com.dorsavia.turboconnect.model.auth.Policy

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AccessPolicy(val accessPolicy: Policy)
