package com.dorsavia.android.ui.viewmodels

/** A connected app's row on the connected apps screen: loading, connected (enabled) or not. */
enum class ThirdPartyViewState {
    Loading,
    Enabled,
    Disabled,
}
