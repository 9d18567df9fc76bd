package com.dorsavia.core.arch.navigation

/** Holds the argument that a navigation hands to the screen it opens. */
interface NavigationArgumentHolder<T> {
    var value: T
}
