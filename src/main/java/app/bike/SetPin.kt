/*
 * Bike action that carries a PIN as a plain string.
 */
package app.bike

data class SetPin(val pin: String) : BikeAction
