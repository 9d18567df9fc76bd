/*
 * Wraps a ComposableLambda so it fits a content slot that also receives a ColumnScope and changed
 * flags.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.navigation.NavBackStackEntry

class BottomSheetContentLambda (
	private val content: ComposableLambda
) : (ColumnScope, NavBackStackEntry, Composer, Int) -> Unit {
	override fun invoke (columnScope: ColumnScope, navBackStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
		// Calls content with the back stack entry, the composer and a fixed changed value of 8,
		// not the incoming changed.
		content(navBackStackEntry, composer, 8)
	}
}
