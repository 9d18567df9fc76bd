package app.navigation

import com.dorsavia.core.arch.navigation.NavigationArgumentHolder

/** Holds the argument of the bike event log details screen (the id of the event it shows); each navigation replaces the previous one. */
object EventLogDetailsArgumentHolder : NavigationArgumentHolder<Any?> {
    override var value: Any? = null
}
