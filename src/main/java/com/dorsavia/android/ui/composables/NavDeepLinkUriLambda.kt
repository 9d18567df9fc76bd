/*
 * Sets a deep-link builder's URI pattern to the stored string.
 */
package com.dorsavia.android.ui.composables

import androidx.navigation.NavDeepLinkDslBuilder

class NavDeepLinkUriLambda(private val uri: String) : Function1<NavDeepLinkDslBuilder, Unit> {
    override fun invoke(navDeepLink: NavDeepLinkDslBuilder) {
        navDeepLink.uriPattern = uri
    }
}
