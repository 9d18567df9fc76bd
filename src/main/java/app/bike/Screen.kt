/*
 * Wraps a single display screen as a bike action value.
 */
package app.bike

data class Screen(val screen: DisplayScreen) : BikeAction
