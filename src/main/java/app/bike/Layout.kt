/*
 * Wraps one display screen layout as a bike action value.
 */
package app.bike

data class Layout(val layout: DisplayScreenLayout) : BikeAction
