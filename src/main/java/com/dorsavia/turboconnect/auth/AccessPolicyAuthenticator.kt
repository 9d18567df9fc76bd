/*
 * Declares one check of whether a possibly null Policy is allowed.
 */
package com.dorsavia.turboconnect.auth

import com.dorsavia.turboconnect.model.auth.Policy

interface AccessPolicyAuthenticator {
    fun isAllowed(policy: Policy?): Boolean
}
