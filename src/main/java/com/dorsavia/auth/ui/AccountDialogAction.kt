/*
 * Sealed set of account dialog actions: dismiss, retry, or an existing account with its email
 * address.
 */
package com.dorsavia.auth.ui

internal sealed class AccountDialogAction {
    object OnDismissClick: AccountDialogAction()
    object OnRetryClick: AccountDialogAction()
    data class AccountAlreadyExists(val emailAddress: String): AccountDialogAction()
}
