/*
 * Holds the email address used by the forgot-password flow.
 */
package com.dorsavia.auth

internal data class ForgotPassword(val emailAddress: String)
