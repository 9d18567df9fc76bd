package app.navigation

import com.dorsavia.core.arch.navigation.NavigationArgumentHolder

/** Holds the argument of the bike service details screen (the service log it shows); each navigation replaces the previous one. */
object BikeServiceDetailsArgumentHolder : NavigationArgumentHolder<Any?> {
    override var value: Any? = null
}
