/*
 * Fits a ComposableLambda to the navigation content signature, calling it with the back stack
 * entry, the composer and a fixed changed value of 8.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NavBackStackEntry

class NavContentLambda(
	private val content: ComposableLambda
) : (NavBackStackEntry, Composer, Int) -> Unit {
	override fun invoke(navBackStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
		content(navBackStackEntry, composer, 8)
	}
}
