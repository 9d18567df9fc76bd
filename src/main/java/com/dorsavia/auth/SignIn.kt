/*
 * Sign-in email plus whether to show the password-reset success dialog.
 */
package com.dorsavia.auth

internal data class SignIn(val emailAddress: String, val showPasswordResetSuccessDialog: Boolean)
