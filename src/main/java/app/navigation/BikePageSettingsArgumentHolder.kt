package app.navigation

import com.dorsavia.core.arch.navigation.NavigationArgumentHolder

/** Holds the argument of the bike page settings screen (the page it opens); each navigation replaces the previous one. */
object BikePageSettingsArgumentHolder : NavigationArgumentHolder<Any?> {
    override var value: Any? = null
}
