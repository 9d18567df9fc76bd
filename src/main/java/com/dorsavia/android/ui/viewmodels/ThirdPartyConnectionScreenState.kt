/*
 * Holds the screen state for a single third-party connection value.
 */
package com.dorsavia.android.ui.viewmodels

data class ThirdPartyConnectionScreenState(val thirdPartyConnection: ThirdPartyConnection)
