package app.navigation

import com.dorsavia.core.arch.navigation.NavigationArgumentHolder

/** Holds the argument of the enable-system-lock sheet (the step it starts on); each navigation replaces the previous one. */
object BikeSystemLockArgumentHolder : NavigationArgumentHolder<Any?> {
    override var value: Any? = null
}
