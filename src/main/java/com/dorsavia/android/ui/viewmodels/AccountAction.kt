/*
 * Defines the account actions as a closed set: a stateless singleton for no action, and a
 * disconnect request that carries one third-party connection.
 */
package com.dorsavia.android.ui.viewmodels

sealed class AccountAction {
    object EmptyAccountAction: AccountAction()

    class DisconnectAccount(val thirdPartyConnection: ThirdPartyConnection) : AccountAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DisconnectAccount) return false

            // Two disconnect requests are equal exactly when their connections are equal.
            return thirdPartyConnection == other.thirdPartyConnection
        }

        override fun hashCode(): Int {
            return thirdPartyConnection.hashCode()
        }

        override fun toString(): String {
            return "DisconnectAccount(thirdPartyConnection=$thirdPartyConnection)"
        }
    }
}
